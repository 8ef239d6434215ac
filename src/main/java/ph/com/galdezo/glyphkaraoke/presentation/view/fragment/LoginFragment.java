/*
 * Login screen: checks that a screen name and a password are both filled in and that a network is
 * available, then calls apiFacade.login on an io thread and handles the reply on the main thread.
 * A reply carrying an auth key stores the key and the screen name in AppPreferences, shows a
 * success toast and finishes the host activity. Any other reply has its error text toasted. A
 * progress dialog covers the request and is dismissed on both reply and failure. Views and strings
 * come from ButterKnife binding, and the two services from Dagger injection in injectDependencies.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.data.entity.LoginResponse;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.util.NetworkUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.login_et_screenname) EditText mvEditScreenName;
    @BindView(R.id.login_et_password) EditText mvEditPassword;

    @BindString(R.string.msg_login_success) String strLoginSuccessful;
    @BindString(R.string.error_invalid_username_password) String strInvalidUsernamePassword;
    @BindString(R.string.error_no_internet) String strNoInternet;
    @BindString(R.string.msg_logging_in) String strLoggingIn;
    @BindString(R.string.msg_wait) String strPleaseWait;

    /**
     * Receives the auth key and the screen name once a login succeeds; the password is never
     * written here.
     */
    @Inject AppPreferences appPreferences;

    @Inject ApiFacade apiFacade;

    /**
     * A new dialog is created for each login attempt, and the subscriber callbacks dismiss
     * whichever dialog is current when they run.
     */
    ProgressDialog progressDialog;

    /**
     * The request in flight, kept so that onDestroy can unsubscribe it.
     */
    Subscription subscription;

    /**
     * The arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_login;
    }

    /**
     * Builds a subcomponent from the app component with a FragmentModule for this fragment, which
     * fills appPreferences and apiFacade.
     */
    @Override protected final void injectDependencies() {
        KaraokeApp.from(getActivity()).appComponent
                .plus(new FragmentModule(this))
                .inject(this);
    }

    /**
     * Login calls apiFacade directly and has no presenter, so this hook and the two below do
     * nothing.
     */
    @Override
    protected final void attachPresenter() {
    }

    @Override
    protected final void detachPresenter() {
    }

    @Override
    protected final void destroyPresenter() {
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        // A reply arriving after the screen is gone has no activity to show it in.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }


    @OnClick(R.id.login_btn_login)
    public void onLogInClicked(Button view) {
        final String screenName = mvEditScreenName.getText().toString();
        String password = mvEditPassword.getText().toString();

        // If either field is empty, the user gets the invalid-credentials toast and no request is
        // sent. Only emptiness is checked, so a single space passes.
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(password) ) {
            // Checked before the dialog appears, so with no network the user sees only the
            // no-internet toast.
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                // The final true makes the dialog indeterminate, with no progress amount shown.
                progressDialog = ProgressDialog.show(getActivity(), strLoggingIn,
                        strPleaseWait, true);
                // subscribeOn moves the network call off the main thread. observeOn brings the
                // callbacks back to it, because they touch toasts, preferences and the dialog.
                Observable<LoginResponse> observable = apiFacade.login(screenName, password).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                subscription = observable.subscribe(new Subscriber<LoginResponse>() {
                    @Override public void onNext(LoginResponse loginResponse) {
                        // A non-null auth key is what marks success. Otherwise the response's
                        // error text is shown and the form keeps what was typed.
                        if (loginResponse.getAuthKey() != null) {
                            // Two separate edit and commit pairs: the key is written first, then
                            // the screen name captured when the button was pressed.
                            appPreferences.edit().setAuthKey(loginResponse.getAuthKey())
                                    .commit();
                            appPreferences.edit().setScreenName(screenName).commit();
                            Toast.makeText(getActivity(), strLoginSuccessful, Toast.LENGTH_LONG)
                                    .show();
                            // Finishing closes the login screen; the dismiss call after the
                            // if-else still runs afterwards.
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), loginResponse.getError(), Toast.LENGTH_LONG)
                                    .show();
                        }
                        progressDialog.dismiss();
                    }

                    // Nothing is needed here, since onNext already dismisses the dialog.
                    @Override public void onCompleted() {

                    }

                    // A failed request shows its error and dismisses the dialog, leaving the form
                    // as entered.
                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                });
            }
            else {
                Toast.makeText(getActivity(), strNoInternet, Toast.LENGTH_LONG).show();
            }

        }
        else {
            Toast.makeText(getActivity(), strInvalidUsernamePassword, Toast.LENGTH_LONG).show();
        }
    }

}
