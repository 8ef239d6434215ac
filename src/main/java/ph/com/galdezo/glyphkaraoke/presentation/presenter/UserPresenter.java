/*
 * Drives a user profile screen: it loads a user's info, pages through that user's recordings and
 * toggles following, passing each result to a UserView. Every request goes through
 * interactor.execute with the current access token and userId, and a private subscriber reports
 * back to the view only while a view is attached. A successful info load starts a reloaded
 * recordings fetch, so recordings always come after the user is shown. page, interactor and view
 * come from PresenterMVP. userId starts at -1 and is sent as is, so it needs setting before a
 * load.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.widget.Toast;

import com.facebook.AccessToken;

import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.model.RecordingsHolder;
import ph.com.galdezo.glyphkaraoke.presentation.model.User;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.updater.RecordingUpdater;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

@FragmentScope
public class UserPresenter extends PresenterMVP<UserPresenter.UserView> {

    /**
     * Callbacks the presenter drives, on top of the progress and message display that ViewMVP
     * provides.
     */
    public interface UserView extends ViewMVP {

        void showUser(User user);

        void setLastPage(boolean isLast);

        void showRecordings(List<Recording> recordingList);

        void appendRecordings(List<Recording> recordingList);

        void hideLoading();

        void setFollowed(boolean isFollowed);
    }

    private final ApiFacade api;

    public final AppPreferences preferences;
    public final RecordingUpdater recordingUpdater;

    /**
     * Id of the profile being shown; every request sends it, including the -1 it starts with.
     */
    public long userId = -1;

    public boolean loading = false;

    @Inject
    public UserPresenter(final ApiFacade api,
                         final AppPreferences preferences,
                         final RecordingUpdater recordingUpdater) {

        this.api = api;
        this.preferences = preferences;
        this.recordingUpdater = recordingUpdater;
    }

    /**
     * Shows progress and requests the user's info; UserInfoSubscriber hides the progress and
     * chains into loadRecordings(true).
     */
    public void loadUserInfo() {

        if (isViewAttached()) {
            view.showProgress(true,
                    "View idol",
                    "Getting information...");

            interactor.execute(api.getUserInfo(AccessToken.getCurrentAccessToken().getToken(), userId),
                            new UserInfoSubscriber());
        }
    }

    /**
     * Paged fetch of this user's recordings, 14 per page. page is the next page number to
     * request; only onNext advances it.
     */
    public void loadRecordings(final boolean isReload) {
        if (isViewAttached()) {
            if (isReload) {
                // restart paging from the first page
                page = 1;
                // Clearing the shared held recording makes updateRecording return false for every
                // item until a new recording is set.
                recordingUpdater.recording = null;
                view.setLastPage(false);
            }

            // A failed request leaves page untouched, so the next call asks for the same page
            // again.
            interactor.execute(api.getUserRecordings(AccessToken.getCurrentAccessToken().getToken(), userId, page, 14),
                            new UserRecordingsSubscriber(isReload));
        }
    }

    /**
     * Sends a follow request for userId; FollowUserSubscriber sets the followed state from the
     * server's reply string.
     */
    public void toggleFollow() {
        if (isViewAttached()) {
            view.showProgress(true,
                    "Follow/Unfollow",
                    "Requesting...");

            interactor.execute(api.followUser(AccessToken.getCurrentAccessToken().getToken(), userId),
                            new FollowUserSubscriber());
        }
    }

    /**
     * Delegates to the shared RecordingUpdater; true means the given list item was overwritten
     * with the held recording's fields.
     */
    public boolean updateRecording(final Recording recording) {
        return recordingUpdater.updateRecording(recording);
    }

    /**
     * Compares the recording owner's id with the signed-in user's id kept in preferences.
     */
    public boolean isMyRecording(final Recording recording) {
        return recording.userId == preferences.getUserId();
    }

    /**
     * Handles the user-info reply; on success it swaps the progress for the user and reloads
     * recordings from page 1.
     */
    private final class UserInfoSubscriber extends DefaultSubscriber<User> {

        @Override
        public void onNext(final User response) {
            if (isViewAttached()) {
                view.showProgress(false, null, null);
                view.showUser(response);
                // Recordings load only after user info arrives, and always as a reload, so paging
                // restarts at page 1.
                loadRecordings(true);
            }
        }

        @Override
        public void onError(final Throwable e) {
            if (isViewAttached()) {
                view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
                view.showProgress(false, null, null);
            }
        }
    }

    /**
     * Handles one page of recordings; isReload is handed to DefaultSubscriber, whose mIsFirstLoad
     * chooses between replacing the list and appending to it.
     */
    private final class UserRecordingsSubscriber extends DefaultSubscriber<RecordingsHolder> {

        public UserRecordingsSubscriber(boolean isReload) {
            super(isReload);
        }

        @Override
        public void onNext(final RecordingsHolder response) {
            if (isViewAttached()) {
                // Worked example: with page 3 and totalCount 3, the view is told this is the last
                // page, and page then becomes 4.
                if (page >= response.totalCount) {
                    view.setLastPage(true);
                }
                // Advances before the page is handed to the view, so a load the view starts from
                // there fetches the following page.
                page++;
                // A first load replaces the whole list; later pages are appended, and only then is
                // the paging indicator hidden.
                if (mIsFirstLoad) {
                    view.showRecordings(response.recordings);
                } else {
                    view.appendRecordings(response.recordings);
                    view.hideLoading();
                }
            }
        }

        /**
         * Hides both the progress dialog and the paging indicator, since either kind of load may
         * have started this request.
         */
        @Override
        public void onError(final Throwable e) {
            if (isViewAttached()) {
                view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
                view.showProgress(false, null, null);
                view.hideLoading();
            }
        }
    }

    /**
     * Handles the follow toggle reply, a plain string that is shown to the user as is.
     */
    private final class FollowUserSubscriber extends DefaultSubscriber<String> {

        @Override
        public void onNext(final String response) {
            if (isViewAttached()) {
                view.showMessage(response, Toast.LENGTH_LONG);
                view.showProgress(false, null, null);

                // Only the exact string FOLLOWED marks the user as followed; any other reply,
                // including a differently cased one, marks them not followed.
                view.setFollowed(response.equals("FOLLOWED"));
            }
        }

        @Override
        public void onError(final Throwable e) {
            if (isViewAttached()) {
                view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
                view.showProgress(false, null, null);
            }
        }
    }
}
