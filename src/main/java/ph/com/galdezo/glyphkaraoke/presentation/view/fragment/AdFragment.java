/*
 * Shows a single hard-coded ad with a text and a store link. OK opens the link in another app and
 * then triggers the host's back handling, while Close only triggers back handling. The fragment
 * has no presenter, so its presenter hooks are empty, and the ad is built only once the view
 * exists.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.data.entity.GlyphAd;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;

public class AdFragment extends BaseFragment {

    @BindView(R.id.ad_btn_close)
    Button btnClose;

    @BindView(R.id.ad_tv_text)
    TextView textAd;

    @BindView(R.id.ad_btn_ok)
    Button btnOk;

    GlyphAd ad;

    public static AdFragment newInstance() {
        AdFragment fragment = new AdFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad is created only in onViewCreated, so ad stays null until the view exists;
        // onOkClick relies on this order.
        ad = new GlyphAd("Dial ***** for more!!!",
                "https://play.google.com/store/apps/developer?id=Example%20Developer");
        textAd.setText(ad.getText());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ad;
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

    }

    @Override
    protected void detachPresenter() {

    }

    @Override
    protected void destroyPresenter() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @OnClick(R.id.ad_btn_close)
    public void onCloseClick(Button v) {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.ad_btn_ok)
    public void onOkClick(Button v) {
        // ACTION_VIEW lets the system choose an app for the link. If none can handle it,
        // startActivity throws and the back step below does not run.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getUrl()));
        startActivity(i);
        // Triggers the host's back handling after the link is launched, the same step Close uses.
        getActivity().onBackPressed();
    }
}
