/*
 * Loads the user's recordings from RecordingRepository in pages of 14 and either shows them as a
 * new list or appends them in the view. loadMyRecordings sends the current access token and the
 * inherited page number through the interactor. After a successful reply, MyRecordingsSubscriber
 * flags the last page, advances page and updates the view. updateRecording passes a recording to
 * the RecordingUpdater, whose recording a refresh sets to null.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.widget.Toast;

import com.facebook.AccessToken;

import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.model.RecordingsHolder;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.updater.RecordingUpdater;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

/**
 * Pages through the user's own recordings; page holds the next page number to request.
 */
@FragmentScope
public class MyRecordingsPresenter extends PresenterMVP<MyRecordingsPresenter.MyRecordingsView> {

    private final RecordingRepository recordingRepository;
    public final RecordingUpdater recordingUpdater;

    @Inject
    public MyRecordingsPresenter(RecordingRepository recordingRepository, RecordingUpdater recordingUpdater) {
        this.recordingRepository = recordingRepository;
        this.recordingUpdater = recordingUpdater;
    }

    public void loadMyRecordings(boolean isRefresh) {
        if(isViewAttached()) {
            if (isRefresh) {
                // Only a refresh resets page. A load-more call (false) requests whatever page the
                // last reply left, e.g. 2 once the first page of a refresh has arrived.
                page = 1;
                recordingUpdater.setRecording(null);
                view.setAllLoaded(false);
                view.showProgress(true, null ,null);
            }
            // The refresh flag doubles as the subscriber's first-load flag, picking showRecordings
            // over appendRecordings.
            interactor.execute(recordingRepository.getMyRecordings(AccessToken.getCurrentAccessToken().getToken(), page, 14)
                    , new MyRecordingsSubscriber(isRefresh));
        }
    }

    public boolean updateRecording(final Recording recording) {
        return recordingUpdater.updateRecording(recording);
    }

    private final class MyRecordingsSubscriber extends DefaultSubscriber<RecordingsHolder> {

        public MyRecordingsSubscriber(boolean isRefresh) {
            super(isRefresh);
        }

        @Override
        public void onNext(RecordingsHolder wrapper) {
            if(isViewAttached()) {

                // Checked before page++, so it compares the page just answered: with a total
                // count of 2, the reply for page 2 passes true.
                if(page >= wrapper.getTotalCount())
                    view.setAllLoaded(true);

                // Advanced only on success; a failed request leaves page unchanged, so the next
                // load retries that page.
                page++;

                if (mIsFirstLoad) {
                    view.showRecordings(wrapper.getRecordings());
                    view.showProgress(false, null, null);
                } else {
                    // Appending does not hide progress, because only a refresh calls
                    // showProgress(true).
                    view.appendRecordings(wrapper.getRecordings());
                    view.onRecordingsAppended();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if(isViewAttached()) {
                view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
                view.showProgress(false, null, null);
                // Called on failure too, so the view gets this signal whichever way the request
                // ends.
                view.onRecordingsAppended();
            }
        }
    }

    public interface MyRecordingsView extends ViewMVP {
        void showRecordings(List<Recording> recordings);
        void setAllLoaded(boolean allLoaded);
        void onRecordingsAppended();
        void appendRecordings(List<Recording> recordings);
    }
}
