/*
 * Facebook login screen that turns a granted login into an app login through the presenter. The
 * login button is tied to this fragment and asks for the email permission. Its result comes back
 * through onActivityResult into the CallbackManager, which calls loginCallback. On success a Graph
 * "me" request fetches id, name and email, and when an email is present the token, id and email go
 * to presenter.login under a progress dialog. The presenter answers through showProgress,
 * showMessage and onLoginSuccess, and onLoginSuccess closes the host activity.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;

import javax.inject.Inject;

import org.json.JSONObject;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.FBLoginPresenter;

public class FBLoginFragment extends BaseFragment implements FBLoginPresenter.FBLoginView {

    @Inject
    FBLoginPresenter presenter;

    @BindView(R.id.fb_login_button) LoginButton fbLoginButton;
    @BindView(R.id.fb_login_text) TextView fbLoginText;
    @BindView(R.id.fb_login_progress) ProgressBar fbProgress;

    @Inject AppPreferences appPreferences;
    @Inject CallbackManager callbackManager;

    @BindString(R.string.title_si_login) String strTitleSongIdolsLogin;
    @BindString(R.string.msg_logging_in) String strMsgLoggingIn;
    @BindString(R.string.msg_join_community) String strLoginToCommunity;

    @BindString(R.string.error_grant_email) String strErrorGrantEmail;
    @BindString(R.string.error_login_continue) String strErrorLoginContinue;


    public static FBLoginFragment newInstance() {
        FBLoginFragment fragment = new FBLoginFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs each time the view is created, before any login result, so stored preferences are
        // cleared whenever this screen's view is built.
        appPreferences.clear();

        // Setting the fragment routes the login activity result to this fragment's
        // onActivityResult rather than to the activity's.
        fbLoginButton.setFragment(this);
        fbLoginButton.setReadPermissions("email");
        LoginManager loginManager = fbLoginButton.getLoginManager();
        loginManager.registerCallback(callbackManager, loginCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is required: without it the CallbackManager never calls loginCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created with the fragment but registered only in onViewCreated; its methods touch the bound
     * views, so they need the view to still be bound.
     */
    private final FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public final void onSuccess(final LoginResult loginResult) {
            // Swaps the button for the progress text and bar while the profile request runs.
            fbLoginButton.setVisibility(View.GONE);
            fbLoginText.setText(strMsgLoggingIn);
            fbProgress.setVisibility(View.VISIBLE);

            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public final void onCompleted(JSONObject jsonObject, GraphResponse response) {
                    // A failed request brings no object; its error is shown as a login error.
                    if (jsonObject == null) {
                        // Reuses this callback's own onError, which restores the button and shows
                        // the message.
                        onError(new FacebookException(response.getError().getErrorMessage()));
                        return;
                    }
                    String email = jsonObject.optString("email");
                    // optString gives an empty string when the field is absent, e.g. when email
                    // was declined; the login is then requested again with the email permission.
                    if(TextUtils.isEmpty(email)) {
                        showToast(strErrorGrantEmail, Toast.LENGTH_LONG);
                        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email"));

                    } else{
                        String id = jsonObject.optString("id");
                        // The dialog is dismissed through showProgress with show false.
                        showProgressDialog(strTitleSongIdolsLogin, strMsgLoggingIn);
                        presenter.login(loginResult.getAccessToken().getToken(), id, email);
                    }
                }
            });
            Bundle parameters = new Bundle();
            // Limits the request to these three fields; only id and email are read afterward.
            parameters.putString("fields", "id,name,email");
            request.setParameters(parameters);
            // Runs asynchronously; onCompleted fires when the response arrives.
            request.executeAsync();
        }

        @Override
        public final void onCancel() {
            // Cancel and error both restore the button, the invitation text and a hidden progress
            // bar, so the user can try again.
            showToast(strErrorLoginContinue, Toast.LENGTH_LONG);
            fbLoginButton.setVisibility(View.VISIBLE);
            fbLoginText.setText(strLoginToCommunity);
            fbProgress.setVisibility(View.GONE);
        }

        @Override
        public final void onError(FacebookException error) {
            error.printStackTrace();
            showToast(error.getMessage(), Toast.LENGTH_LONG);
            fbLoginButton.setVisibility(View.VISIBLE);
            fbLoginText.setText(strLoginToCommunity);
            fbProgress.setVisibility(View.GONE);
        }
    };

    @Override
    public final void onLoginSuccess() {
        // Closing the host activity ends the login flow.
        getActivity().finish();
    }

    @Override
    public final void showProgress(boolean show, String tag, String message) {
        // A true show opens a new blocking dialog; false dismisses the current one only if it is
        // showing.
        if (show) showProgressDialog(tag, message);
        else dismissProgressDialog();
    }

    @Override
    public final void showMessage(String message, int length) {
        showToast(message, length);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_fb_login;
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }

    @Override
    protected final void injectDependencies() {
        KaraokeApp.from(getActivity()).appComponent.plus(new FragmentModule(this)).inject(this);
    }

    @Override
    protected final void destroyPresenter() {
        presenter.unsubscribe();
    }

    @Override
    protected final void attachPresenter() {
        presenter.attach(this);
    }

    @Override
    protected final void detachPresenter() {
        presenter.detach();
    }

}
