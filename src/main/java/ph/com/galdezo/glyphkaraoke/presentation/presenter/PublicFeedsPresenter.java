/*
 * Fetches the public recordings feed one page at a time. The saved sort position picks the API
 * call and its ordering column, and the saved filter position picks the recording type.
 * refreshRecordings starts either a fresh load from page 1 or the next page. A private subscriber
 * then advances the page counter and either replaces or appends the list on the view.
 * selectFilterOrSort changes one position, reloads, and persists the choice. Requests and view
 * updates happen only while a view is attached.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.widget.Toast;

import com.facebook.AccessToken;

import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.model.RecordingsHolder;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.updater.RecordingUpdater;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

/**
 * Loads the public recording feed page by page with the filter and sort restored from preferences.
 * The inherited page field holds the next page to request; it starts at 1 and advances on each
 * successful page.
 */
@FragmentScope
public class PublicFeedsPresenter extends PresenterMVP<PublicFeedsPresenter.PublicFeedsView>{
	private final int pageSize = 10;
	/**
	 * These are compile-time constants, so they can serve as the switch case labels. A
	 * sortPosition other than 0, 1 or 2 matches no case, and no request is sent.
	 */
	private final int sortNewest = 0;
	private final int sortByLikes = 1;
	private final int sortByScore = 2;

	private final int defaultFilter = 0;
	/**
	 * Indexed by filterPosition, so valid positions are 0 to 5. Position 0 sends a null recording
	 * type. Any other position throws ArrayIndexOutOfBoundsException when the request is built.
	 */
	private final String[] filterTypes = { null, "karaoke" , "dubsmash", "lyrics", "duet", "mobile" };

	private final RecordingRepository recordingRepository;

	private int filterPosition = 0;
	private int sortPosition = 0;
	public final AppPreferences preferences;
	public final RecordingUpdater recordingUpdater;

	@Inject
	public PublicFeedsPresenter(RecordingRepository recordingRepository, AppPreferences preferences, RecordingUpdater recordingUpdater) {
		this.recordingRepository = recordingRepository;
		this.preferences = preferences;
		this.recordingUpdater = recordingUpdater;
		// Both positions are read from preferences only once, here. After that, selectFilterOrSort
		// keeps the field and the stored value in step.
		filterPosition = preferences.getLastFilterPos();
		sortPosition = preferences.getLastSortPos();
	}

	/**
	 * Used for the likes and score sorts, which share the top-recordings call and differ only in
	 * the column name passed in.
	 */
	private void loadRecordings(String accessToken, int page, String orderByColumnName,
								String recordingType, boolean isFirstLoad) {
		if (isViewAttached()) {
			interactor.execute(recordingRepository.apiFacade
					.getTopRecordings(accessToken, page, 14, orderByColumnName, recordingType),
					new RecordingsSubscriber(isFirstLoad));
		}
	}

	public void refreshRecordings(boolean isFirstLoad) {
		if (isViewAttached()) {
			// A first load restarts paging at 1, clears the updater's recording, clears the
			// all-loaded flag and shows the full-screen progress. Other loads reuse the page left
			// by the last successful response.
			if (isFirstLoad) {
				page = 1;
				recordingUpdater.recording = null;
				view.setAllLoaded(false);
				view.showProgress(true, null, null);
			}

			switch (sortPosition) {
				case sortNewest: {
					// Requires a logged-in Facebook session, because getCurrentAccessToken returns
					// null when no token is present.
					String accessToken = AccessToken.getCurrentAccessToken().getToken();
					String recordingType = filterTypes[filterPosition];
					if (isViewAttached()) {
						interactor.execute(recordingRepository.apiFacade
								.getNewRecordings(accessToken, page, 14, recordingType),
								new RecordingsSubscriber(isFirstLoad));
					}
					break;
				}
				case sortByLikes: loadRecordings(AccessToken.getCurrentAccessToken().getToken(), page, "likes", filterTypes[filterPosition], isFirstLoad); break;
				case sortByScore: loadRecordings(AccessToken.getCurrentAccessToken().getToken(), page, "score", filterTypes[filterPosition], isFirstLoad); break;
			}
		}
	}

	/**
	 * Type 0 sets the filter and type 1 sets the sort. Any other type only resets page. The
	 * refresh runs before the commit, but it already reads the updated field.
	 */
	public void selectFilterOrSort(short type, int position) {
		page = 1;
		switch (type) {
			case 0:
				filterPosition = position;
				refreshRecordings(true);
				preferences.edit().saveLastFilterPos(position).commit();
			break;
			case 1:
				sortPosition = position;
				refreshRecordings(true);
				preferences.edit().saveLastSortPos(position).commit();
			break;
		}
	}

	public boolean updateRecording(final Recording recording) {
		return recordingUpdater.updateRecording(recording);
	}

	public boolean isMyRecording(final Recording recording) {
		// A recording is the user's own when its userId equals the id stored in preferences.
		return recording.userId == preferences.getUserId();
	}

	/**
	 * Receives one page of results. isFirstLoad decides whether the view's list is replaced or
	 * extended.
	 */
	private final class RecordingsSubscriber extends DefaultSubscriber<RecordingsHolder> {

		public RecordingsSubscriber(boolean isFirstLoad) {
			super(isFirstLoad);
		}

		@Override
		public void onNext(RecordingsHolder recordingsHolder) {
			if (isViewAttached()) {
				// The page counter is compared before it is incremented. For example, page 3 with
				// totalCount 3 calls setAllLoaded(true), and page then becomes 4.
				if (page >= recordingsHolder.totalCount) view.setAllLoaded(true);
				// The page advances even after everything is loaded. The view's all-loaded flag is
				// what signals that no more pages remain.
				page++;

				if (mIsFirstLoad) {
					view.showRecordings(recordingsHolder.recordings);
					view.showProgress(false, null, null);
				} else {
					view.appendRecordings(recordingsHolder.recordings);
					view.hideLoading();
				}
			}
		}

		@Override
		public void onError(Throwable e) {
			// page is not advanced here, so a retry asks for the same page. Both indicators are
			// hidden because either kind of load may have failed.
			if (isViewAttached()) {
				view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
				view.showProgress(false, null, null);
				view.hideLoading();
			}
		}
	}

	public interface PublicFeedsView extends ViewMVP {
		void setAllLoaded(boolean allLoaded);
		void showRecordings(List<Recording> recordings);
		void appendRecordings(List<Recording> recordings);
		void hideLoading();
	}
}
