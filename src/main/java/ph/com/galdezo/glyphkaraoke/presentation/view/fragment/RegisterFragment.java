/*
 * Registration screen that checks form input and sends it to the server through ApiFacade; the
 * presenter hooks do nothing. onSubmitClicked checks the email, then the password pair, then the
 * screen name, and stops with a toast at the first one that fails; only then does it check the
 * network. If both the verification code and the mobile number are filled, it registers with the
 * SMS code, otherwise with the email. Each request shows a blocking progress dialog, runs on an io
 * thread and delivers its result on the main thread. The latest subscription is kept so onDestroy
 * can cancel it.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.regex.Pattern;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.data.entity.RegistrationResponse;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.util.NetworkUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterFragment extends BaseFragment {

    /**
     * Matches one or more letters, digits, plus, underscore, dot or dash, then an at sign, then at
     * least one character of any kind: "a@b" passes, "a@" fails. CASE_INSENSITIVE makes no
     * difference because both cases are already listed.
     */
    public static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[A-Za-z0-9+_.-]+@(.+)$", Pattern.CASE_INSENSITIVE);

    @BindString(R.string.error_invalid_email) String strInvalidEmail;
    @BindString(R.string.error_invalid_password) String strInvalidPassword;
    @BindString(R.string.error_invalid_screen_name) String strInvalidScreenName;
    @BindString(R.string.error_password_length) String strPasswordRequiredLength;

    @BindString(R.string.error_no_internet) String strNoInternet;

    @BindString(R.string.msg_register) String strRegistering;
    @BindString(R.string.msg_wait) String strPleaseWait;

    @BindView(R.id.reg_et_email) EditText mvEditEmailAddress;
    @BindView(R.id.reg_et_screenname) EditText mvEditScreenName;
    @BindView(R.id.reg_et_password) EditText mvEditPassword;
    @BindView(R.id.reg_et_confirm_password) EditText mvEditConfirmPassword;
    @BindView(R.id.reg_ll_code_container) LinearLayout mvLLayoutWithCode;
    @BindView(R.id.reg_et_verification_code) EditText mvEditVerificationCode;
    @BindView(R.id.reg_et_mobile_number) EditText mvEditMobileNumber;


    @Inject ApiFacade apiFacade;


    /**
     * Set each time a request starts and dismissed from that request's callbacks.
     */
    ProgressDialog progressDialog;

    /**
     * Holds the latest request so onDestroy can cancel it; null until the first request is sent.
     */
    Subscription subscription;


    public static RegisterFragment newInstance() {

        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected final int getLayoutId() {

        return R.layout.fragment_register;
    }

    @Override
    protected final void injectDependencies() {

        // Same injection path as the other fragments; here it fills apiFacade.
        KaraokeApp.from(getActivity()).appComponent.plus(new FragmentModule(this)).inject(this);
    }

    @Override
    protected final void attachPresenter() {

        // no-op
    }

    @Override
    protected final void detachPresenter() {

        // no-op
    }

    @Override
    protected final void destroyPresenter() {

        // no-op
    }

    @Override
    public final boolean onBackPressed() { return false; }

    @Override
    public void onDestroy() {
        // A reply arriving after the screen is gone has no activity to show it in.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }


    @OnClick(R.id.reg_btn_has_code)
    public void onHasCodeClicked(Button button) {

        // Only reveals the code and mobile fields and never hides them again. Their contents
        // decide the path in onSubmitClicked whether they are visible or not.
        mvLLayoutWithCode.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.reg_btn_submit)
    public void onSubmitClicked(Button button) {

        String email = mvEditEmailAddress.getText().toString();

        if (TextUtils.isEmpty(email) || !EMAIL_PATTERN.matcher(email).find()) {
            Toast.makeText(getActivity(), strInvalidEmail, Toast.LENGTH_LONG).show();
            return;
        }


        String password = mvEditPassword.getText().toString();
        String confirmPassword = mvEditConfirmPassword.getText().toString();

        // Fails when the password has fewer than five characters or differs from the confirmation:
        // "abcd" fails on length, and "abcde" against "abcdf" fails on the mismatch. Both toasts
        // are shown for either cause.
        if (TextUtils.isEmpty(password) || password.length() < 5
                || !password.equals(confirmPassword)) {
            Toast.makeText(getActivity(), strInvalidPassword, Toast.LENGTH_LONG).show();
            Toast.makeText(getActivity(), strPasswordRequiredLength, Toast.LENGTH_LONG).show();
            return;
        }


        String screenName = mvEditScreenName.getText().toString();

        if (TextUtils.isEmpty(screenName)) {
            Toast.makeText(getActivity(), strInvalidScreenName, Toast.LENGTH_LONG).show();
            return;
        }

        // The network is checked only after every field check passes, so input errors are still
        // reported while offline.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {

            String verificationCode = mvEditVerificationCode.getText().toString();
            String mobileNumber = mvEditMobileNumber.getText().toString();

            // Both fields must be non-empty to take the SMS path; if only one is filled, the code
            // falls through to email registration.
            if (!TextUtils.isEmpty(verificationCode) && !TextUtils.isEmpty(mobileNumber)) {

                progressDialog = ProgressDialog.show(getActivity(), strRegistering, strPleaseWait, true);

                // Integer.parseInt throws NumberFormatException for text that is not a whole
                // number within int range, such as "12a" or "9999999999".
                int nVerificationCode = Integer.parseInt(verificationCode);
                // The request runs off the main thread, and the callbacks come back on it, which
                // the toast and dialog calls need.
                Observable<RegistrationResponse> observable = apiFacade.registerFromSMS(mobileNumber,
                        nVerificationCode, screenName, password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

                subscription = observable.subscribe(new Subscriber<RegistrationResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Shows the exception's message, then dismisses the dialog so the form can
                        // be used again.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(RegistrationResponse registrationResponse) {

                        // The error text is the default message; a non-null success string
                        // replaces it and marks the request as successful.
                        String message = registrationResponse.getError();
                        boolean success = false;
                        if (registrationResponse.getSuccess() != null) {
                            message = registrationResponse.getSuccess();
                            success = true;
                        }
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        if (success) {
                            // On success the host activity is closed, so the user leaves this
                            // screen.
                            getActivity().finish();
                        }

                        progressDialog.dismiss();
                    }
                });
            } else {
                progressDialog = ProgressDialog.show(getActivity(), strRegistering, strPleaseWait, true);

                // The email path sends the email in place of the mobile number and code; it also
                // runs whenever the code fields are left blank.
                Observable<RegistrationResponse> observable = apiFacade.registerFromWeb(email, screenName, password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

                subscription = observable.subscribe(new Subscriber<RegistrationResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(RegistrationResponse registrationResponse) {

                        // Same reply handling as the SMS path: the success text wins over the
                        // error text and closes the activity.
                        String message = registrationResponse.getError();
                        boolean success = false;
                        if (registrationResponse.getSuccess() != null) {
                            message = registrationResponse.getSuccess();
                            success = true;
                        }
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        if (success) {
                            getActivity().finish();
                        }

                        progressDialog.dismiss();
                    }
                });
            }
        } else {
            // Nothing is sent while offline, and no dialog is opened.
            Toast.makeText(getActivity(), strNoInternet, Toast.LENGTH_LONG).show();
        }
    }



}
