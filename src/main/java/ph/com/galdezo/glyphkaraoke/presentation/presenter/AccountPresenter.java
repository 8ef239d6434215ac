/*
 * Lets the user change the screen name. updateScreenName skips a value equal to the saved name and
 * rejects an empty one with a message. Otherwise it sends the name to the server through the
 * interactor, with the current Facebook access token, while progress shows. SubmitInfoSubscriber
 * then saves the server's name, hides progress and closes the view; on failure it shows the error
 * and hides progress.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.widget.Toast;

import com.facebook.AccessToken;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.User;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

@FragmentScope
public class AccountPresenter extends PresenterMVP<AccountPresenter.AccountView> {

    private final AppPreferences preferences;
    private final ApiFacade apiFacade;

    @Inject
    public AccountPresenter(AppPreferences preferences, ApiFacade apiFacade) {
        this.preferences = preferences;
        this.apiFacade = apiFacade;
    }

    /**
     * value must be non-null because equals is called on it. The check is exact, so a name that
     * differs only in case or spacing is still sent.
     */
    public final void updateScreenName(String value) {
        if (!value.equals(preferences.getScreenName())) {
            if (!value.equals("")) {
                String token = AccessToken.getCurrentAccessToken().getToken();
                if (isViewAttached()) {
                    view.showProgress(true, "Update account information",
                            "Submitting changes...");
                    interactor.execute(apiFacade.updateScreenName(token, value), new SubmitInfoSubscriber());
                }
            } else {
                view.showMessage("Invalid screen name", Toast.LENGTH_SHORT);
            }
        }
    }


    public interface AccountView extends ViewMVP {
        void close();
    }

    private final class SubmitInfoSubscriber extends DefaultSubscriber<User> {
        @Override
        public void onNext(User user) {
            if (isViewAttached()) {
                view.showMessage("Successfully updated", Toast.LENGTH_SHORT);
                // Saves the screenName from the server's User rather than the typed value, so the
                // stored name matches what the server returned.
                preferences.edit().setScreenName(user.screenName).commit();
                view.showProgress(false, null, null);
                view.close();
            }
        }
        @Override
        public void onError(Throwable e) {
            if (isViewAttached()) {
                view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
                view.showProgress(false, null, null);
            }
        }
    }
}
