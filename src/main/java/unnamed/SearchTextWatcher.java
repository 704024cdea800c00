/*
 * Routes each edit of a search field to the screen it was built for. Only onTextChanged acts; the
 * before and after callbacks return without work. The constructor chosen sets either activity or
 * catchUp and leaves the other null, and onTextChanged tests catchUp first. On the movie screen
 * the debounced paths share one Handler and keep the pending task on the activity, so a later edit
 * can cancel it.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filterable;

import com.belsatec.player.Activities.CatchUpActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.R;

import java.util.ArrayList;

/**
 * Type 0 filters the category list at once; any other type runs a debounced movie search. On the
 * catch-up screen type 0 filters its channel list and type 1 its category list.
 */
public final class SearchTextWatcher implements TextWatcher{
    public final int type;
    public final MovieStreamActivity activity;
    public final CatchUpActivity catchUp;
    public SearchTextWatcher(MovieStreamActivity activity, int type){
        this.type = type;
        this.activity = activity;
        this.catchUp = null;
    }

    public SearchTextWatcher(CatchUpActivity catchUp, int type){
        this.type = type;
        this.activity = null;
        this.catchUp = catchUp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch(type){
            default:return;
            case 0:break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (catchUp != null) {
            // Any type other than 0 selects the category adapter; filtering runs through the
            // adapter's own Filter with the untrimmed text.
            Filterable list = type == 0 ? catchUp.streamAdapter : catchUp.categoryAdapter;
            list.getFilter().filter(s);
            return;
        }
        switch(type){
            case 0:
                MovieStreamActivity activity = this.activity;
                // Type 0 reads the query from searchCategory rather than from s, so it reflects
                // that field even if another field fired the event.
                String query = activity.searchCategory.getText().toString();
                new AdapterFilter(activity.categoryAdapter, 8).filter(query);
                break;
            default:
                MovieStreamActivity activity1 = this.activity;
                // Input is ignored while favourites (-2) or recently watched (-3) is shown.
                if (activity1.currentCategoryId == -2 || activity1.currentCategoryId == -3) return;
                // Trimming makes a whitespace-only entry count as empty, e.g. "  ab " becomes
                // "ab".
                String query2 = s.toString().trim();
                // Two modes: in the search-only ALL mode the server is asked after 1000 ms;
                // otherwise the stored movies are queried after 250 ms.
                // Each new edit cancels the pending task, so only the last edit runs.
                if (activity1.searchAllMode) {
                    if (activity1.multiTaskRunnable != null) activity1.mainHandler.removeCallbacks(activity1.multiTaskRunnable);
                    if (query2.isEmpty()) {
                        // The pending server search was cancelled just above, so emptying the
                        // field stops it too; counter is bumped, cached results and the list are
                        // emptied, and the hint replaces them.
                        activity1.counter++;
                        MovieStreamActivity.cachedMovies.clear();
                        activity1.movieAdapter.setItems(new ArrayList<>(), false, false);
                        activity1.noStreamText.setVisibility(View.GONE);
                        activity1.noStreamText.setText(activity1.getString(R.string.search_movies_hint));
                        activity1.noStreamText.setVisibility(View.VISIBLE);
                        return;
                    }
                    activity1.multiTaskRunnable = new MultiTaskRunnable(22, this, query2);
                    activity1.mainHandler.postDelayed(activity1.multiTaskRunnable, 1000);
                } else{
                    // Only this path writes searchQuery, before posting; its task is given this
                    // watcher but not the query, unlike the server path, which passes query2
                    // directly.
                    activity1.searchQuery = query2;
                    if (activity1.runnableDispatcher != null) activity1.mainHandler.removeCallbacks(activity1.runnableDispatcher);
                    activity1.runnableDispatcher = new RunnableDispatcher(22, this);
                    activity1.mainHandler.postDelayed(activity1.runnableDispatcher, 250);
                }
        }
    }

    private void handleTextChange(int start, int before, int count, CharSequence s) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch(type){
            default:return;
            case 0: break;
        }
    }

    private void handleEditable(Editable s) {
    }

    private void handleTextChangeRange(int start, int before, int count, CharSequence s) {
    }

    private void handleEditableChange(Editable s) {
    }

}
