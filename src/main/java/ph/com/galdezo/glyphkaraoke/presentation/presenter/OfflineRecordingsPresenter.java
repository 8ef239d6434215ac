/*
 * Fetches recordings from RecordingRepository.getRecordings, which takes no token or page, and
 * shows them in the view as one list. loadOfflineRecordings shows progress and starts the request
 * through the inherited interactor. OfflineRecordingsSubscriber then shows the recordings or an
 * error message and hides progress, but only while the view is still attached.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.widget.Toast;

import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

@FragmentScope
public class OfflineRecordingsPresenter extends PresenterMVP<OfflineRecordingsPresenter.OfflineRecordingsView> {

    private final RecordingRepository recordingRepository;

    @Inject
    public OfflineRecordingsPresenter(RecordingRepository recordingRepository) {
        this.recordingRepository = recordingRepository;
    }

    public void loadOfflineRecordings() {
        // With no view attached, nothing is requested and no progress is shown.
        if(isViewAttached()) {
            view.showProgress(true, null, null);
            interactor.execute(recordingRepository.getRecordings(), new OfflineRecordingsSubscriber());
        }
    }

    private final class OfflineRecordingsSubscriber extends DefaultSubscriber<List<Recording>> {

        @Override
        public void onError(Throwable e) {
            if(isViewAttached()) {
                view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
                view.showProgress(false, null, null);
            }
        }

        @Override
        public void onNext(List<Recording> recordings) {
            // If the view detached during the request, the result is dropped and nothing is shown.
            if(isViewAttached()) {
                view.showRecordings(recordings);
                view.showProgress(false, null, null);
            }
        }
    }

    public interface OfflineRecordingsView extends ViewMVP {
        void showRecordings(List<Recording> recordings);
    }
}
