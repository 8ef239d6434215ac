/*
 * Shows the user's account screen, with avatar, email, editable screen name and mobile number read
 * from AppPreferences, plus a banner ad. The submit click passes the trimmed screen name to
 * AccountPresenter, which reports back through the AccountView callbacks close, showProgress and
 * showMessage. Tapping the mobile number opens AddMobileActivity. onViewCreated depends on the
 * injected preferences already being set, and the attach, detach and destroy hooks forward the
 * BaseFragment lifecycle to the presenter.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.AccountPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.AddMobileActivity;

public class AccountFragment extends BaseFragment implements AccountPresenter.AccountView {

    @Inject
    AccountPresenter presenter;

    @Inject
    AppPreferences preferences;

    @BindView(R.id.acct_iv_avatar)
    ImageView mvImgAvatar;

    @BindView(R.id.acct_tv_email)
    TextView mvTextEmail;

    @BindView(R.id.acct_et_screenname)
    EditText mvEditScreenName;

    @BindView(R.id.acct_tv_mobile)
    TextView mvTextMobile;

    @BindView(R.id.acct_ad_view)
    AdView mvAdView;

    /**
     * No arguments are stored; the empty Bundle only gives the fragment a non-null argument set.
     */
    public static AccountFragment newInstance() {
        AccountFragment fragment = new AccountFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No callback is passed, so whether the avatar loads or fails is not observed here.
        Picasso.with(getActivity().getApplicationContext())
                .load(preferences.getAvatar())
                .into(mvImgAvatar, null);
        // The email is read directly from the underlying preferences under key PREF_EMAIL, unlike
        // the other values, which go through getters. A missing key gives null, which setText
        // shows as empty text.
        mvTextEmail.setText(preferences.prefs.getString("PREF_EMAIL", null));
        mvEditScreenName.setText(preferences.getScreenName());
        mvTextMobile.setText(preferences.getMobileNumber());
        // The mobile view is made clickable and enabled only when no number is stored. Otherwise
        // it keeps the state the layout gives it.
        if (TextUtils.isEmpty(preferences.getMobileNumber())) {
            mvTextMobile.setClickable(true);
            mvTextMobile.setEnabled(true);
        }

        AdRequest adRequest =
                new AdRequest.Builder().build();
        mvAdView.loadAd(adRequest);
    }

    @OnClick(R.id.acct_tv_mobile)
    public void onMobileClicked(TextView v) {
        Intent i = new Intent(getActivity(), AddMobileActivity.class);
        getActivity().startActivity(i);
    }

    @OnClick(R.id.acct_btn_submit)
    public void onSubmitClicked(Button v) {
        // Trimming turns input of only spaces into an empty string; this method does no validation
        // before handing the value to the presenter.
        String screenName = mvEditScreenName.getText().toString().trim();
        presenter.updateScreenName(screenName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void injectDependencies() {
        // Builds a fragment-scoped subcomponent from the application component and injects this
        // fragment's @Inject fields.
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
    protected void destroyPresenter() {
        presenter.unsubscribe();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void close() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void showProgress(boolean show, String title, String message) {
        if (show) {
            showProgressDialog(title, message);
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void showMessage(String message, int duration) {
        showToast(message, duration);
    }
}
