package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.app.SearchFragment;
import androidx.leanback.app.VerticalGridFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.yarolegovich.discretescrollview.DiscreteScrollLayoutManager;
import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.vpnFiles.ProxyProfile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.WeakHashMap;

/**
 * One class serves many callback interfaces; kind records which role an instance was built for,
 * and target holds the object each method casts to for that role. Calling a method whose cast does
 * not match target throws ClassCastException.
 */
public final class MultiCallback
    implements BoundsCheckCallback, SearchResultsCallback, QueryTextListener, InterruptionCheck,
        ResourceReadyListener, FragmentCallback, SlotListener, ChildLaidOutListener, ViewPredicate,
        SearchUpdateCallback, FetchImpl2, TaskCompleteListener, TaskSuccessListener,
        ApiClientState, ConnectionStateCallbacks, ConnectionResultListener, ContinuationFunction {
  public final int kind;
  public Object target;

  @Override
  public void onOptionSelected(int selected) {
    SeriesOptionTarget container = (SeriesOptionTarget) target;
    ClickContext button = (ClickContext) container.item;
    SeriesStreamsAdapter adapter = (SeriesStreamsAdapter) button.adapter;
    SeriesStreamsGetterSetter series = (SeriesStreamsGetterSetter) container.series;
    int position = container.position;

    // 0 plays the episode, 1 opens the season screen, 2 deletes the stored episode; other values
    // do nothing.
    if (selected == 0) {
      Intent play = new Intent(adapter.activity, PlayerActivity.class);
      play.putExtra("id", series.getNum());
      play.putExtra("isLive", false);
      play.putExtra("name", series.getName());
      play.putExtra("type", "series");
      play.putExtra("LiveCheck", "Nothing");
      play.putExtra("position", position);
      adapter.activity.startActivity(play);
    } else if (selected == 1) {
      Intent details = new Intent(adapter.activity, SeasonActivity.class);
      details.putExtra("seriesID", series.getSeries_id());
      details.putExtra("catId", series.getCategory_id());
      details.putExtra("name", series.getName());
      details.putExtra("cover", series.getCover());
      adapter.activity.startActivity(details);
    } else if (selected == 2) {
      DatabaseHelper2 db = new DatabaseHelper2(adapter.activity);
      db.getReadableDatabase()
          .execSQL("DELETE  FROM Episode_Table Where EpisodeID=?", new Object[] {series.getNum()});

      // Removal is by index, so position must still match the shared list or the wrong row is
      // removed.
      SeriesStreamsAdapter.items.remove(position);
      adapter.notifyDataSetChanged();
      adapter.host.updateSeriesState(series.getSeries_id(), false);

      SeriesCategoryActivity host = adapter.activity;
      Toast.makeText(host, host.getString(R.string.msg_record_deleted), Toast.LENGTH_SHORT).show();
      // When the last row is deleted, the empty-state text is shown in place of the list.
      if (SeriesStreamsAdapter.items.isEmpty()) {
        TextView empty = host.findViewById(R.id.tv_noStream);
        empty.setText(host.getString(R.string.no_record_found));
        empty.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onConnectionFailed(ConnectionOutcome result, ApiDescriptor api, boolean has_resolution) {
  }


  @Override
  public ApiCall requireConnection(ApiCall api) {
    throw new IllegalStateException("GoogleApiClient is not connected yet.");
  }


  @Override
  public void connect() {
    ApiClientHost client = (ApiClientHost) target;
    client.lock.lock();
    try {
      // State is replaced and begun under the lock, then waiters are woken so they see the
      // connecting state.
      client.state = new ConnectingState(client, client.clientSettings, client.apiFlags, client.availability, client.clientBuilder, client.lock, client.context);
      client.state.begin();
      client.condition.signalAll();
    } finally {
      client.lock.unlock();
    }
  }

  @Override
  public void disconnectClients() {
    ApiClientHost client = (ApiClientHost) target;
    for (ApiConnection connection : (Collection<ApiConnection>) client.clients.values()) {
      connection.disconnect();
    }
    // Runs after every client is disconnected, leaving no requested set behind.
    client.owner.requestedSet = Collections.emptySet();
  }

  @Override
  public boolean disconnect() {
    return true;
  }

  @Override
  public boolean matches(View v) {
    // Every kind other than 16 treats the view as a pager and advances it by one.
    switch (kind) {
      default:
        int currentItem = ((ViewPager2) v).getCurrentItem();
        currentItem++;
        ViewPager2 vp = (ViewPager2) ((ImageRequestBuilder) target).pager;
        if (vp.v) {
          vp.d(currentItem);
        }
        return true;
      case 16:
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        if (behavior.s(v)) {
          WeakHashMap cache = ViewCacheRegistry.cache;
          // Offset is negative when swiped towards the start in LTR or the end in RTL; e.g. a
          // 300px view in LTR with direction 1 moves by +300.
          boolean rightToLeft = v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
          int direction = behavior.d;
          // Slide the view out towards the side it was swiped to.
          ViewCacheRegistry.offsetHorizontally(
              direction == 0 && rightToLeft || direction == 1 && !rightToLeft
                  ? -v.getWidth()
                  : v.getWidth(),
              v);
          v.setAlpha(0.0f);

          DatabaseHolder listener = behavior.b;
          if (listener != null) {
            listener.onDismiss(v);
          }
          return true;
        } else {
          return false;
        }
    }
  }

  @Override
  public void refreshSearch() {
    SearchFragment fragment = (SearchFragment) target;
    fragment.k |= 2;
    fragment.a();
  }

  @Override
  public boolean fadeInView(Object obj, ViewImageTarget target2) {
    View view = target2.imageView;
    if (view != null) {
      view.clearAnimation();
      IntBase config = (IntBase) this.target;
      Animation animation = new AlphaAnimation(0.0f, 1.0f);
      animation.setDuration(config.durationMillis);
      view.startAnimation(animation);
    }
    // Always false, so the caller still sets the image itself; this only adds a fade-in.
    return false;
  }

  @Override
  public int getStartOffset(View view) {
    LayoutParamsBase lp = (LayoutParamsBase) view.getLayoutParams();
    // Subtracting the left margin makes the start cover the margin, e.g. 40 minus 8 gives 32.
    return ((RecyclerView.LayoutManager) target).D(view) - lp.leftMargin;
  }

  @Override
  public void refreshLayout() {
    ((androidx.fragment.app.w) target).a();
  }

  @Override
  public boolean isInterrupted() {
    return ((InterruptFlag) target).interrupted;
  }

  @Override
  public void onPageSelected(int position) {
    if (position == 0) {
      VerticalGridFragment gridFragment = (VerticalGridFragment) target;
      gridFragment.getClass();
      // Reaching position 0 always throws a NullPointerException.
      throw null;
    }
  }

  @Override
  public void refreshSearchView() {
    SearchFragment fragment = (SearchFragment) target;
    fragment.k |= 2;
    fragment.a();
  }

  @Override
  public int getDecoratedEnd() {
    return ((RecyclerView.LayoutManager) target).L();
  }

  /**
   * Synchronized so removal does not race other synchronized access on this instance.
   */
  public synchronized void removeListener(RegisteredListener listener) {
    ((LinkedHashSet) target).remove(listener);
  }

  @Override
  public void onResult(Object obj) {
    List<Download> downloadDatas = (List<Download>) obj;
    SeasonActivity activity = (SeasonActivity) target;

    boolean isDownloading = false;
    // Stops at the first queued, running or paused download whose file path contains the app name;
    // an empty list shows the limit dialog.
    for (int i = 0; i < downloadDatas.size(); i++) {
      if ((downloadDatas.get(i).getStatus() == DownloadStatus.QUEUED
              || downloadDatas.get(i).getStatus() == DownloadStatus.DOWNLOADING
              || downloadDatas.get(i).getStatus() == DownloadStatus.PAUSED)
          && downloadDatas.get(i).getFile() != null
          && downloadDatas
              .get(i)
              .getFile()
              .contains(activity.getString(com.karumi.dexter.R.string.app_name))) {
        isDownloading = true;
        break;
      }
    }
    if (isDownloading)
      Toast.makeText(
              activity,
              activity.getString(R.string.player_wait_downloads_complete),
              Toast.LENGTH_SHORT)
          .show();
    else
      SeasonActivity.showDownloadLimitDialog(
          activity,
          activity.pendingText,
          activity.lastEpisode);
  }

  @Override
  public void saveBundle(Bundle bundle) {
    ConnectionCoordinator helperImpl = (ConnectionCoordinator) target;
    helperImpl.lock.lock();
    try {
      Bundle oldState = helperImpl.pendingBundle;
      // The first bundle is kept as is; later ones are merged into it, and a null bundle adds
      // nothing.
      if (oldState == null) {
        helperImpl.pendingBundle = bundle;
      } else if (bundle != null) {
        oldState.putAll(bundle);
      }
      helperImpl.currentResult = ConnectionOutcome.SUCCESS;
      ConnectionCoordinator.maybeComplete(helperImpl);
    } finally {
      helperImpl.lock.unlock();
    }
  }

  @Override
  public void onComplete(TaskHandle task) {
    // Finish the coroutine with the task's outcome.
    Exception e = task.getFailure();
    if (e == null) {
      // With no failure, a cancelled task cancels the continuation instead of resuming it with a
      // result.
      if (((TaskImpl) task).canceled) {
        ((ContinuationHandle) target).cancel(null);
      } else {
        ((ContinuationHandle) target).resumeWith(task.getOutcome());
      }
    } else {
      ((ContinuationHandle) target).resumeWith(ResultFailures.createFailure(e));
    }
  }

  @Override
  public void onConnected(Bundle connectionHint) {
  }

  @Override
  public void onConnectionSuspended(int cause) {
  }

  @Override
  public void onSuccess(Object result) {
    AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
    SplashActivity activity = (SplashActivity) target;
    // compareAndSet lets only the first call act; later results are ignored.
    if (activity.fallbackUsed.compareAndSet(false, true)) {
      if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
          && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
        activity.clearFullscreenFlag();
        DialogBuilder builder = new DialogBuilder(activity);
        DialogParams params = builder.params;
        params.message = activity.getString(R.string.msg_update_available_play_store);
        params.cancelable = false;
        // The flag can only make the dialog cancelable, never undo it.
        if (AppFlags.cancelableDialogs) {
          params.cancelable = true;
        }
        params.positiveText = activity.getString(R.string.action_update_now);
        params.positiveListener = new UpdateChoiceListener(activity, 1);
        params.negativeText = activity.getString(R.string.action_skip);
        params.negativeListener = new UpdateChoiceListener(activity, 0);
        UpdateDialog alertDialog = builder.create();
        alertDialog.setTitle(activity.getString(R.string.title_update_available));
        alertDialog.show();
      } else {
        activity.proceed();
      }
    }
  }

  @Override
  public int getScrollRange() {
    RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
    return layoutManager.n - layoutManager.M();
  }

  @Override
  public void onQueryChanged(String newQuery) {
    SearchFragment host = (SearchFragment) target;
    host.getClass();
  }

  @Override
  public void onDisconnect(int cause, boolean expected) {
    ConnectionCoordinator helperImpl = (ConnectionCoordinator) target;
    helperImpl.lock.lock();
    try {
      // A successful remote connection turns the first disconnect into a suspension and returns
      // early, skipping the reset below.
      if (!helperImpl.suspended) {
        ConnectionOutcome remote = helperImpl.remoteResult;
        if (remote != null && remote.isSuccess()) {
          helperImpl.suspended = true;
          helperImpl.callbacks.onConnectionSuspended(cause);
          return;
        }
      }
      // Otherwise all results are cleared so the next connection starts fresh.
      helperImpl.suspended = false;
      helperImpl.localClient.onSuspended(cause, expected);
      helperImpl.remoteResult = null;
      helperImpl.currentResult = null;
    } finally {
      helperImpl.lock.unlock();
    }
  }

  public void removeAllViews() {
    final int count = ((DiscreteScrollLayoutManager) target).getChildCount();
    // Iterates from the last index down so removals do not shift the indices still to visit.
    for (int i = count - 1; i >= 0; i--) {
      ((DiscreteScrollLayoutManager) target).removeViewAt(i);
    }
  }

  @Override
  public View getChildViewAt(int index) {
    return ((RecyclerView.LayoutManager) target).x(index);
  }

  @Override
  public Object then(TaskHandle task) {
    ArrayList arrayList = new ArrayList();
    // Copies the list so later changes to target do not affect the returned result.
    arrayList.addAll((List) target);
    return NullChecks.fromList(arrayList);
  }

  public void removeChildAt(int i) {
    RecyclerView recyclerView = (RecyclerView) target;
    final View child = recyclerView.getChildAt(i);
    // A missing child is still removed by index, with no cleanup first.
    if (child != null) {
      recyclerView.r(child);
      child.clearAnimation();
    }
    recyclerView.removeViewAt(i);
  }

  public void saveProxyProfile(ProxyProfile profile) {
    SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
    editor.putInt("proxy_selected_profile_id", profile.getId());
    editor.putString("proxy_selected_profile_name", profile.getProfileName());
    editor.putString("proxy_selected_proxy_type", profile.getProxyType());
    editor.putString("proxy_selected_host", profile.getHost());
    editor.putInt("proxy_selected_port", profile.getPort());
    editor.putString("proxy_selected_username", profile.getUsername());
    editor.putString("proxy_selected_password", profile.getPassword());
    editor.putString("proxy_selected_source", profile.getSource());
    editor.putString("proxy_selected_country", profile.getCountry());
    editor.putString("proxy_selected_logo", profile.getLogo());
    // commit writes synchronously on the calling thread.
    editor.commit();
  }

  @Override
  public int getEndOffset(View view) {
    LayoutParamsBase lp = (LayoutParamsBase) view.getLayoutParams();
    // Adding the right margin extends the end past it, e.g. 200 plus 8 gives 208.
    return ((RecyclerView.LayoutManager) target).G(view) + lp.rightMargin;
  }

  @Override
  public void setConnectionResult(ConnectionOutcome result) {
    ConnectionCoordinator helperImpl = (ConnectionCoordinator) target;
    helperImpl.lock.lock();
    try {
      helperImpl.currentResult = result;
      ConnectionCoordinator.maybeComplete(helperImpl);
    } finally {
      helperImpl.lock.unlock();
    }
  }

  public void dispatchFinish() {
    // Does nothing once the referenced task has been garbage collected.
    FinishableTask v = (FinishableTask) ((WeakReference<?>) target).get();
    if (v == null) {
      return;
    }

    FinishableTask.finish(v);
  }

  public MultiCallback(int id) {
    this.kind = id;
  }

  public MultiCallback(int id, Object obj) {
    this.kind = id;
    this.target = obj;
  }

  /**
   * These constructors fix kind: 27 for a list, 12 for the proxy preferences editor, 5 for a
   * listener set, 6 for a rows fragment.
   */
  public MultiCallback(List list) {
    kind = 27;
    target = list;
  }

  public MultiCallback(Context context) {
    kind = 12;
    // Opens the editor once; each saveProxyProfile call commits through it.
    target = context.getSharedPreferences("ProxyPreference", Context.MODE_PRIVATE).edit();
  }

  public MultiCallback() {
    kind = 5;
    target = new LinkedHashSet<>();
  }

  public MultiCallback(RowsSupportFragment rowsSupportFragment) {
    kind = 6;
    // Rejects null at construction, so later casts of target cannot meet null.
    if (rowsSupportFragment == null) {
      throw new IllegalArgumentException("Fragment can't be null");
    } else {
      this.target = rowsSupportFragment;
    }
  }

}
