/*
 * Collects a mobile number and a verification code: the user enters a number, requests a code,
 * types it in and submits both to AddMobilePresenter. Two text watchers keep the buttons in step
 * with the input using the presenter's static validity checks, and each click disables its button
 * before calling the presenter. The presenter answers through AddMobileView: close sets result
 * code 2 on the host before finishing it, and showProgress toggles an inline progress bar rather
 * than a dialog. An optional message passed to newInstance is shown above the form.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.AddMobilePresenter;

public class AddMobileFragment extends BaseFragment implements AddMobilePresenter.AddMobileView {

    @Inject
    AddMobilePresenter presenter;

    @BindView(R.id.mobile_lbl_message)
    TextView mvTextMessage;

    @BindView(R.id.mobile_et_mobile)
    EditText mvEditMobile;

    @BindView(R.id.mobile_btn_verification_code)
    Button mvBtnGetCode;

    @BindView(R.id.mobile_et_verification_code)
    EditText mvEditVerificationCode;

    @BindView(R.id.mobile_btn_submit)
    Button mvBtnSubmit;

    @BindView(R.id.mobile_progress)
    ProgressBar mvProgress;

    public static AddMobileFragment newInstance(String message) {
        AddMobileFragment fragment = new AddMobileFragment();

        Bundle args = new Bundle();
        // Read back in onViewCreated; a null or empty message leaves the label as the layout sets
        // it.
        args.putString("EXTRA_MESSAGE", message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments is non-null when the fragment was made by newInstance, which always sets a
        // Bundle.
        Bundle args = getArguments();
        if (!TextUtils.isEmpty(args.getString("EXTRA_MESSAGE"))) {
            mvTextMessage.setVisibility(View.VISIBLE);
            mvTextMessage.setText(args.getString("EXTRA_MESSAGE"));
        }

        // Only afterTextChanged does any work; the other two callbacks exist because TextWatcher
        // requires them.
        mvEditMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Get-code depends only on the number, while submit needs both checks to pass. For
                // example, a valid number next to a code that fails isValidVerificationCode
                // enables get-code but leaves submit disabled.
                mvBtnGetCode.setEnabled(AddMobilePresenter.isValidMobileNumber(s.toString()));
                mvBtnSubmit.setEnabled(AddMobilePresenter.isValidMobileNumber(s.toString())
                        && AddMobilePresenter.isValidVerificationCode(mvEditVerificationCode.getText().toString()));
            }
        });

        mvEditVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the code rechecks the number as well, so a valid code alone does not
                // enable submit.
                mvBtnSubmit.setEnabled(AddMobilePresenter.isValidMobileNumber(mvEditMobile.getText().toString())
                        && AddMobilePresenter.isValidVerificationCode(s.toString()));
            }
        });
    }

    @OnClick(R.id.mobile_btn_verification_code)
    public void onGetCodeClicked(Button v) {
        // Disabling the button before the request blocks repeat taps while it runs. The number
        // watcher re-enables it on the next edit that passes the check.
        mvBtnGetCode.setEnabled(false);
        presenter.requestVerificationCode(mvEditMobile.getText().toString());
    }

    @OnClick(R.id.mobile_btn_submit)
    public void onSubmitClicked(Button v) {
        // Disabled for the same reason; it is re-enabled only when a later edit to either field
        // passes both checks.
        mvBtnSubmit.setEnabled(false);
        presenter.submitMobileNumber(mvEditMobile.getText().toString(),
                mvEditVerificationCode.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_mobile;
    }

    @Override
    protected void injectDependencies() {
        KaraokeApp.from(getActivity())
                .appComponent
                .plus(new FragmentModule(this))
                .inject(this);
    }

    @Override
    protected void attachPresenter() {
        presenter.attach(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detach();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void destroyPresenter() {
        presenter.unsubscribe();
    }

    @Override
    public void close() {
        // Result code 2 is set before finish so that it is delivered to whatever started the host
        // activity.
        getActivity().setResult(2);
        getActivity().finish();
    }

    @Override
    public void showProgress(boolean show, String title, String message) {
        // title and message are ignored; only the progress bar's visibility changes.
        if (show)
            mvProgress.setVisibility(View.VISIBLE);
        else
            mvProgress.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message, int duration) {
        showToast(message, duration);
    }
}
