/*
 * Loads the idol feed from RecordingRepository in pages of 14 recordings and sends them to the
 * view. A refresh replaces the list; later pages are appended. loadIdolFeeds builds the request
 * from the current access token and the inherited page counter. IdolFeedsSubscriber advances that
 * counter after each successful reply and flags the view once the last page is reached. A
 * RecordingUpdater is reset on refresh and used by updateRecording. isMyRecording compares a
 * recording's owner with the user id saved in AppPreferences.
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
 * Pages through idol feed recordings, using page as the page number sent with each request.
 */
@FragmentScope
public class IdolFeedsPresenter extends PresenterMVP<IdolFeedsPresenter.IdolFeedsView> {

    public final AppPreferences preferences;
    private final RecordingRepository recordingRepository;
    public final RecordingUpdater recordingUpdater;

    @Inject
    public IdolFeedsPresenter(AppPreferences preferences, RecordingRepository recordingRepository, RecordingUpdater recordingUpdater) {
        this.preferences = preferences;
        this.recordingRepository = recordingRepository;
        this.recordingUpdater = recordingUpdater;
    }

    public void loadIdolFeeds(boolean isRefresh) {
        if(isViewAttached()) {
            if (isRefresh) {
                // A refresh restarts at page 1 and clears both the updater's recording and the
                // all-loaded flag. A non-refresh call reuses page as the last reply left it, e.g.
                // page 3 after two successful loads following a refresh.
                page = 1;
                recordingUpdater.setRecording(null);
                view.setAllLoaded(false);
                view.showProgress(true, null ,null);
            }
            // 14 is the page size. The refresh flag becomes the subscriber's first-load flag,
            // which chooses between replacing and appending the list.
            interactor.execute(recordingRepository.getIdolFeeds(AccessToken.getCurrentAccessToken().getToken(), page, 14)
                    , new IdolFeedsSubscriber(isRefresh));
        }
    }

    public boolean updateRecording(final Recording recording) {
        return recordingUpdater.updateRecording(recording);
    }

    public boolean isMyRecording(final Recording recording) {
        // True only when the recording's userId equals the id stored in preferences.
        return recording.userId == preferences.getUserId();
    }

    private final class IdolFeedsSubscriber extends DefaultSubscriber<RecordingsHolder> {

        /**
         * Receives loadIdolFeeds' isRefresh value and hands it to the superclass; onNext branches
         * on it as mIsFirstLoad.
         */
        public IdolFeedsSubscriber(boolean isFirstLoad) {
            super(isFirstLoad);
        }

        @Override
        public void onNext(RecordingsHolder wrapper) {
            if(isViewAttached()) {

                // Compared before the increment, so it tests the page just returned. With a total
                // count of 3, the reply to page 3 passes true and page becomes 4.
                if(page >= wrapper.getTotalCount())
                    view.setAllLoaded(true);

                // Only a successful reply moves page on, so after an error the next load asks for
                // the same page again.
                page++;

                if (mIsFirstLoad) {
                    view.showRecordings(wrapper.getRecordings());
                    view.showProgress(false, null, null);
                } else {
                    view.appendRecordings(wrapper.getRecordings());
                    view.onRecordingsAppended();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if(isViewAttached()) {
                // Both showProgress(false) and onRecordingsAppended are called, so the view is
                // told the request ended whether it was a refresh or a page append.
                view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
                view.showProgress(false, null, null);
                view.onRecordingsAppended();
            }
        }
    }

    public interface IdolFeedsView extends ViewMVP {
        void showRecordings(List<Recording> recordings);
        void setAllLoaded(boolean allLoaded);
        void onRecordingsAppended();
        void appendRecordings(List<Recording> recordings);
    }
}
