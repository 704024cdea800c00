/*
 * Implements several unrelated callback interfaces in one class: each constructor records a kind
 * number, and one target field holds the object the callbacks act on. Every method that reads
 * target casts it to the type it needs, so an instance works only with the methods that match what
 * its constructor stored. Some constructors build the target themselves, such as a LinkedHashSet
 * or a preferences editor, while others take it from the caller. The callbacks cover a series item
 * menu, layout-manager measurements, bridging a Play services Task into a coroutine, a Play update
 * check and saving a proxy profile.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.app.SearchFragment;
import androidx.leanback.app.VerticalGridFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.yarolegovich.discretescrollview.DiscreteScrollLayoutManager;
import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.vpnFiles.ProxyProfile;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

public final class MultiCallback implements FetchImpl2, OnCompleteListener, OnSuccessListener, Continuation, ItemActionListener {
  /**
   * The list, context, no-argument and fragment constructors fix this at 27, 12, 5 and 6.
   */
  public final int kind;
  /**
   * The type of this slot depends on the constructor; calling a method that expects a different
   * type throws ClassCastException.
   */
  public Object target;

  /**
   * Choice 0 plays the episode, 1 opens season details and 2 deletes the saved episode; any other
   * value does nothing. target must be a PlayerStreamTask whose own target is a ClickContext
   * carrying the adapter.
   */
  public void onItemAction(int selected) {
    PlayerStreamTask container = (PlayerStreamTask) target;
    ClickContext button = (ClickContext) container.target;
    SeriesStreamsAdapter adapter = (SeriesStreamsAdapter) button.adapter;
    SeriesStreamsGetterSetter series = (SeriesStreamsGetterSetter) container.streams;
    int position = container.index;

    if (selected == 0) {
      ArrayList<EpisodeGetterSetter> watched = new DatabaseHelper2(adapter.activity).getEpisodes(adapter.username);
      // There is no break, so the last match wins: for episode IDs [5, 9, 5] and getNum() 5, the
      // position becomes 2. With no match, the task's index is kept.
      for (int i = 0; i < watched.size(); i++) {
        if (watched.get(i).getEpisodeID() == series.getNum()) position = i;
      }
      // Set before startActivity so that the static list matches the position put in the intent.
      SeriesEpisodeAdapter.episodes = watched;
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

      SeriesStreamsAdapter.items.remove(position);
      adapter.notifyDataSetChanged();
      adapter.host.setSeriesFavorite(series.getSeries_id(), false);

      SeriesCategoryActivity host = adapter.activity;
      Toast.makeText(host, host.getString(R.string.msg_record_deleted), Toast.LENGTH_SHORT).show();
      if (SeriesStreamsAdapter.items.isEmpty()) {
        TextView empty = host.findViewById(R.id.tv_noStream);
        empty.setText(host.getString(R.string.no_record_found));
        empty.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Decorated left edge minus the left margin: a decorated left of 40 and a margin of 8 give 32.
   */
  public int getStartOffset(View view) {
    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
    return ((RecyclerView.LayoutManager) target).getDecoratedLeft(view) - lp.leftMargin;
  }

  public void onPageSelected(int position) {
    if (position == 0) {
      VerticalGridFragment gridFragment = (VerticalGridFragment) target;
      gridFragment.getClass();
      throw null;
    }
  }

  public int getDecoratedEnd() {
    return ((RecyclerView.LayoutManager) target).getPaddingLeft();
  }

  /**
   * Synchronized on this instance; target is the set made by the no-argument constructor.
   */
  public synchronized void removeListener(Object listener) {
    ((LinkedHashSet) target).remove(listener);
  }

  /**
   * If any download is queued, downloading or paused and its file path contains the app_name
   * string, a wait toast is shown. Otherwise the download-limit dialog opens with the activity's
   * pending text and last episode. Entries with a null file are skipped.
   */
  @Override
  public void onResult(Object downloads) {
    List<Download> downloadDatas = (List<Download>) downloads;
    SeasonActivity activity = (SeasonActivity) target;

    boolean isDownloading = false;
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
  public void onComplete(Task task) {
    // Finish the coroutine with the task's outcome.
    Exception e = task.getException();
    // The exception is checked before cancellation. A canceled task with no exception cancels with
    // no cause, and only a success passes the raw result, which Kotlin reads as a successful
    // Result.
    if (e == null) {
      if (task.isCanceled()) {
        ((CancellableContinuation) target).cancel(null);
      } else {
        ((CancellableContinuation) target).resumeWith(task.getResult());
      }
    } else {
      ((CancellableContinuation) target).resumeWith(ResultKt.createFailure(e));
    }
  }

  public void onConnected(Bundle connectionHint) {
  }

  public void onConnectionSuspended(int cause) {
  }

  /**
   * Acts only for the first caller that flips fallbackUsed from false to true; any later call does
   * nothing.
   */
  @Override
  public void onSuccess(Object result) {
    AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
    SplashActivity activity = (SplashActivity) target;
    if (activity.fallbackUsed.compareAndSet(false, true)) {
      // Both conditions are required; an available update that does not allow the flexible type
      // skips the dialog and goes straight on.
      if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
          && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
        activity.clearTouchBlock();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.msg_update_available_play_store));
        builder.setCancelable(false);
        if (AppUtils2.cancelableDialogs) {
          builder.setCancelable(true);
        }
        builder.setPositiveButton(activity.getString(R.string.action_update_now), new UpdateChoiceListener(activity, 1));
        builder.setNegativeButton(activity.getString(R.string.action_skip), new UpdateChoiceListener(activity, 0));
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(activity.getString(R.string.title_update_available));
        alertDialog.show();
      } else {
        activity.proceedAfterUpdateCheck();
      }
    }
  }

  /**
   * Width minus right padding, so a width of 1080 with right padding 24 gives 1056; the left
   * padding is not subtracted.
   */
  public int getScrollRange() {
    RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
    return layoutManager.getWidth() - layoutManager.getPaddingRight();
  }

  public void onQueryChanged(String newQuery) {
    SearchFragment host = (SearchFragment) target;
    // getClass() here only throws NullPointerException when target is null; the query itself is
    // not used.
    host.getClass();
  }

  public void removeAllViews() {
    final int count = ((DiscreteScrollLayoutManager) target).getChildCount();
    // Walks from the last child to the first so that each removal leaves the indices still to
    // visit unchanged; going upward from 0 would skip every other child.
    for (int i = count - 1; i >= 0; i--) {
      ((DiscreteScrollLayoutManager) target).removeViewAt(i);
    }
  }

  public View getChildViewAt(int index) {
    return ((RecyclerView.LayoutManager) target).getChildAt(index);
  }

  @Override
  public Object then(Task task) {
    ArrayList arrayList = new ArrayList();
    arrayList.addAll((List) target);
    return NullChecks.fromList(arrayList);
  }

  /**
   * Writes ten profile fields under fixed proxy_selected_ keys, then commits them synchronously;
   * target must be the editor from the Context constructor.
   */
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
    editor.commit();
  }

  public int getEndOffset(View view) {
    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
    return ((RecyclerView.LayoutManager) target).getDecoratedRight(view) + lp.rightMargin;
  }

  public MultiCallback(int id) {
    this.kind = id;
  }

  public MultiCallback(int id, Object owner) {
    this.kind = id;
    this.target = owner;
  }

  public MultiCallback(List list) {
    kind = 27;
    target = list;
  }

  public MultiCallback(Context context) {
    kind = 12;
    // Opens the ProxyPreference file in private mode and keeps its editor for saveProxyProfile.
    target = context.getSharedPreferences("ProxyPreference", Context.MODE_PRIVATE).edit();
  }

  public MultiCallback() {
    kind = 5;
    target = new LinkedHashSet<>();
  }

  public MultiCallback(RowsSupportFragment rowsSupportFragment) {
    kind = 6;
    // Rejects null up front instead of failing later at a cast.
    if (rowsSupportFragment == null) {
      throw new IllegalArgumentException("Fragment can't be null");
    } else {
      this.target = rowsSupportFragment;
    }
  }

}
