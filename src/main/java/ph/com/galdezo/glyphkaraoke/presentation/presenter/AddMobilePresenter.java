/*
 * Drives a two-step mobile number flow: requestVerificationCode asks the server to text a code,
 * then submitMobileNumber sends the number with that code. Both calls use the current Facebook
 * access token and start only while a view is attached. On success the number is saved and the
 * view closes; errors show the exception message.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.AccessToken;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.entity.MobileNumberResponse;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

@FragmentScope
public class AddMobilePresenter extends PresenterMVP<AddMobilePresenter.AddMobileView> {

    /**
     * Holds the number from the latest submitMobileNumber call so SubmitMobileSubscriber can save
     * it once the server accepts it. It is null before any submit.
     */
    private String mMobileNumber = null;
    private final AppPreferences preferences;
    private final ApiFacade apiFacade;

    @Inject
    public AddMobilePresenter(AppPreferences preferences, ApiFacade apiFacade) {
        this.preferences = preferences;
        this.apiFacade = apiFacade;
    }

    /**
     * Accepts only non-empty, all-digit strings longer than 10 characters. "12345678901" (11
     * digits) passes, "1234567890" (10) fails, and a leading + fails the digit check.
     */
    public static boolean isValidMobileNumber(String number) {
        return !TextUtils.isEmpty(number) && number.length() > 10 && TextUtils.isDigitsOnly(number);
    }

    /**
     * Checks length only: 5 or more characters pass, so "1234" fails and "abcde" passes.
     */
    public static boolean isValidVerificationCode(String code) {
        return !TextUtils.isEmpty(code) && code.length() > 4;
    }

    public final void requestVerificationCode(String countryCode) {
        if (isViewAttached()) {
            view.showProgress(true, null, null);
            String token = AccessToken.getCurrentAccessToken().getToken();
            interactor.execute(apiFacade.getVerificationCode(token, countryCode), new GetCodeSubscriber());
        }
    }

    public final void submitMobileNumber(String number, String code) {
        if (isViewAttached()) {
            view.showProgress(true, null, null);
            // Stored before the request goes out so the success callback knows which number was
            // sent.
            mMobileNumber = number;
            String token = AccessToken.getCurrentAccessToken().getToken();
            interactor.execute(apiFacade.submitMobileNumber(token, number, code), new SubmitMobileSubscriber());
        }
    }

    public interface AddMobileView extends ViewMVP {
        void close();
    }

    /**
     * Raw-typed subscriber. The reply's content is ignored, and its arrival only triggers the
     * notice about the text message.
     */
    private final class GetCodeSubscriber extends DefaultSubscriber {
        @Override
        public void onNext(Object response) {
            if (isViewAttached()) {
                view.showMessage("You will receive a text message with the verification code", Toast.LENGTH_LONG);
                view.showProgress(false, null, null);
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

    private final class SubmitMobileSubscriber extends DefaultSubscriber<MobileNumberResponse> {
        @Override
        public void onNext(MobileNumberResponse response) {
            if (isViewAttached()) {
                // Saves the number only after a successful reply, and only while a view is
                // attached. The message shown is the server's success text.
                preferences.edit().setMobileNumber(mMobileNumber).commit();
                view.showMessage(response.getSuccess(), Toast.LENGTH_LONG);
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
