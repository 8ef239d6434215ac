/*
 * Logs a user in with an email, a numeric Facebook id and an access token, and on success stores
 * the returned User's fields in AppPreferences before telling the view. login hands the ApiFacade
 * request to the inherited interactor with a LoginSubscriber. That subscriber's callbacks reach
 * the view only while it is attached. A failed login calls preferences.clear(). A successful one
 * writes each field, sets the newly-logged-in flag and then calls onLoginSuccess.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.widget.Toast;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.User;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

@FragmentScope
public class FBLoginPresenter extends PresenterMVP<FBLoginPresenter.FBLoginView> {

    private final ApiFacade apiFacade;
    private final AppPreferences preferences;

    @Inject
    public FBLoginPresenter(ApiFacade apiFacade, AppPreferences preferences) {
        this.apiFacade = apiFacade;
        this.preferences = preferences;
    }

    /**
     * fbId must be decimal text: Long.parseLong turns "12345" into 12345L, and throws
     * NumberFormatException for non-numeric text or null before any request is made.
     */
    public void login(String email, String fbId, String fbAccessToken) {
        interactor.execute(apiFacade.loginToSongIdols(email, Long.parseLong(fbId), fbAccessToken), new LoginSubscriber());
    }

    private final class LoginSubscriber extends DefaultSubscriber<User> {

        @Override
        public void onError(Throwable e) {

            e.printStackTrace();
            // Runs whether or not a view is attached, so preferences are cleared even after the
            // screen has gone.
            preferences.clear();

            if(isViewAttached()) {
                view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
                view.showProgress(false, null, null);
            }
        }

        @Override
        public void onNext(User user) {
            if(isViewAttached()) {

                // All saving sits inside the attached check, so a reply that arrives after the
                // view detaches stores nothing. fbId is written back as a string, the same form
                // login accepts.
                preferences.edit().setUserId(user.id).commit();
                preferences.edit().setScreenName(user.screenName).commit();
                preferences.edit().setEmail(user.email).commit();
                preferences.edit().setFbId(Long.toString(user.fbId)).commit();
                preferences.edit().setAvatar(user.avatar).commit();
                preferences.edit().setMobileNumber(user.mobileNumber).commit();

                view.showMessage("Login successful!", Toast.LENGTH_LONG);
                // Committed before onLoginSuccess, so the flag is already stored when the view
                // reacts to the login.
                preferences.edit().setNewlyLoggedIn(true).commit();
                view.onLoginSuccess();

                view.showProgress(false, null, null);
            }
        }
    }

    public interface FBLoginView extends ViewMVP {
        void onLoginSuccess();
    }
}
