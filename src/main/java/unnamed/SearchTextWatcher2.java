/*
 * Reacts to search-box edits on the series category screen, acting only in onTextChanged. Mode 0
 * filters the category list by the first search view's text. Any other mode either filters the
 * loaded streams locally or, when the activity searches everything, debounces a full search
 * through the activity's main handler and its loader field.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.R;

import java.util.ArrayList;

public final class SearchTextWatcher2 implements TextWatcher{
	public final int mode;
	public final SeriesCategoryActivity activity;

	public SearchTextWatcher2(SeriesCategoryActivity activity, int searchMode){
		this.mode = searchMode;
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable){
		int i = this.mode;
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after){
		int currentMode = this.mode;
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count){
		switch(this.mode){
			case 0: {
				SeriesCategoryActivity activity = this.activity;

				String categorySearchString = activity.searchView.getText().toString();
				SeriesCategoryFragment categoryAdapter = activity.seriesCategoryFragment;

				categoryAdapter.getClass();

				// This branch filters with the untrimmed text, unlike the other branch, which
				// trims it first.
				ItemFilter itemFilter = new ItemFilter(categoryAdapter, 11);

				itemFilter.filter(categorySearchString);
				break;
			}

			default: {
				SeriesCategoryActivity seriesActivity = this.activity;
				String searchTerm = StringUtils.getTrimmedText(seriesActivity.searchView2);
				if(seriesActivity.isSearchAll){
					MultiTaskRunnable r = seriesActivity.loader;
					Handler h = seriesActivity.mainHandler;
					// Cancels the previously scheduled search, so only the last edit within the
					// delay runs.
					if(r != null){
						h.removeCallbacks(r);
					}
					// An empty term runs no search: the counter is bumped, results are cleared and
					// the hint message replaces the list.
					if(searchTerm.isEmpty()){
						seriesActivity.counter++;
						seriesActivity.allStreams.clear();
						seriesActivity.displayedStreams = new ArrayList<>();
						seriesActivity.streamsAdapter.setItems(seriesActivity.displayedStreams, false);
						seriesActivity.simpleProgressBar.setVisibility(View.GONE);
						seriesActivity.noStreams.setText(seriesActivity.getString(R.string.search_series_hint));
						seriesActivity.noStreams.setVisibility(View.VISIBLE);
					}else{
						// Debounce the search by one second
						MultiTaskRunnable searchRunnable = new MultiTaskRunnable(28, this, searchTerm);
						// Stored on the activity so the next edit can cancel it through
						// removeCallbacks above. Typing "a" then "b" within one second therefore
						// runs only the search for "ab".
						seriesActivity.loader = searchRunnable;
						h.postDelayed(searchRunnable, 1000);
					}
				}else{
					// Without search-all, the trimmed term filters the current adapter items
					// through ItemFilter mode 10 instead of starting a new search.
					SeriesStreamsAdapter adapter = seriesActivity.streamsAdapter;
					adapter.getClass();
					ItemFilter itemFilter = new ItemFilter(adapter, 10);
					itemFilter.filter(searchTerm);
				}
				break;
			}
		}
	}
}
