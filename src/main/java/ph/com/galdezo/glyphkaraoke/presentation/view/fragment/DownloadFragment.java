/*
 * Screen that downloads either the promo or the featured song set, shows its progress and then
 * returns to the home screen. After the view is created, it reads the promo flag from its
 * arguments and asks for storage write permission. The download starts only once that permission
 * is granted and a network is available. The presenter's downloader reports back through the
 * DownloadView methods: a total count, per-song item text, main and secondary progress, completion
 * and errors. Finishing, or a missing network, starts HomeActivity with the same promo flag and
 * closes this activity.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.DownloadPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.HomeActivity;
import ph.com.galdezo.glyphkaraoke.util.NetworkUtil;
import ph.com.galdezo.glyphkaraoke.util.PermissionUtil;

public class DownloadFragment extends BaseFragment implements DownloadPresenter.DownloadView {

    @BindView(R.id.download_tv_progress)
    TextView mvTextProgress;
    @BindView(R.id.download_pb_progress)
    ProgressBar mvProgress;

    @BindView(R.id.download_tv_progress2ndary)
    TextView mvTextProgress2ndary;
    @BindView(R.id.download_pb_progress2ndary)
    ProgressBar mvProgress2ndary;

    @BindView(R.id.download_tv_item)
    TextView mvTextItem;

    @BindView(R.id.download_ad_view)
    AdView mvAdView;

    @Inject
    DownloadPresenter presenter;

    @BindString(R.string.permission_storage) String strPermissionStorage;
    @BindString(R.string.msg_count_object) String strCountObject;
    @BindString(R.string.error_no_internet) String strErrNoInternet;
    private boolean promoMode;

    /**
     * The flag travels in the arguments Bundle under "HAS_PROMO"; onViewCreated reads it back and
     * returnToHome passes it on as an intent extra.
     */
    public static DownloadFragment newInstance(boolean promoMode){
        DownloadFragment fragment = new DownloadFragment();
        Bundle args = new Bundle();
        args.putBoolean("HAS_PROMO", promoMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void attachPresenter() {
        presenter.attach(this);
    }

    @Override
    protected final void detachPresenter() {
        presenter.detach();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_download;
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are set only by newInstance, so a fragment created another way has null
        // arguments here.
        promoMode = getArguments().getBoolean("HAS_PROMO");

        // A true return starts the download now; otherwise it starts from
        // onRequestPermissionsResult, which handles the same request code 6.
        if (PermissionUtil.requestPermission(getActivity().getApplicationContext(), this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, 6,
                strPermissionStorage)) {
            startDownload();
        }

        // The ad loads whatever the permission outcome.
        AdRequest adRequest = new AdRequest.Builder().build();
        mvAdView.loadAd(adRequest);
    }

    private void startDownload() {
        // Without a network the download is skipped, a long toast is shown and the screen goes
        // straight back to home.
        if(NetworkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
            mvProgress.setProgress(0);
            mvTextProgress.setText(strCountObject);

            mvProgress2ndary.setProgress(0);
            // The secondary bar counts percent, so its max is 100; the main bar's max comes later
            // from showDownloadsCount.
            mvProgress2ndary.setMax(100);
            mvTextProgress2ndary.setText("0%");

            // The presenter is registered as both listeners before a download begins, so the first
            // callbacks reach it.
            presenter.songDownloader.setDownloadListener(presenter);
            presenter.songDownloader.setSongProgressListener(presenter);
            if (promoMode) {
                presenter.songDownloader.downloadPromoSongs();
            } else {
                presenter.songDownloader.downloadFeaturedSongs();
            }

        } else{
            Toast.makeText(getActivity(), strErrNoInternet, Toast.LENGTH_LONG).show();
            returnToHome();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 6 matches the request code passed to PermissionUtil.requestPermission; other codes
        // are ignored.
        switch (requestCode) {
            case 6: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Any denied entry asks again and returns, so the download starts only when
                    // every result is granted; an empty array from a cancelled request also asks
                    // again.
                    for(int result : grantResults) {
                        if(result != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtil.requestPermission(getActivity().getApplicationContext(),
                                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    6, strPermissionStorage);
                            return;
                        }
                    }
                    startDownload();
                } else {
                    PermissionUtil.requestPermission(getActivity().getApplicationContext(), this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            6, strPermissionStorage);
                }
                break;
            }
        }
    }

    private void returnToHome() {
        Intent returnIntent = new Intent(getActivity(), HomeActivity.class);
        returnIntent.putExtra("HAS_PROMO", promoMode);
        startActivity(returnIntent);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Downloads are cancelled only when the activity finishes, and before super.onDestroy
        // unsubscribes the presenter.
        if (getActivity().isFinishing()) presenter.songDownloader.cancelAllDownloads();
        super.onDestroy();
    }

    @Override
    public final void showProgress(boolean show, String tag, String message) {
    }

    @Override
    public final void showMessage(String message, int length) {
        showToast(message, length);
    }

    @Override
    public final void showDownloadsCount(int count) {
        mvProgress.setMax(count);
        // Resets the text to zero of the new total, e.g. count 12 gives "0/12".
        mvTextProgress.setText("0/" + count);
    }

    @Override
    public final void showSongMedia(Song song) {
        // Uses the Resources cached by BaseFragment in onViewCreated, which is null again after
        // onDestroyView.
        mvTextItem.setText(String.format(Locale.US,
                resources.getString(R.string.msg_title_by_artist),
                song.title, song.artist));
    }

    @Override
    public final void showSongThumbnail(Song song) {
        mvTextItem.setText(String.format(Locale.US,
                resources.getString(R.string.msg_title_thumbnail), song.title));
    }

    @Override
    public final void showSongLyrics(Song song) {
        mvTextItem.setText(String.format(Locale.US,
                resources.getString(R.string.msg_title_lyrics), song.title));
    }

    @Override
    public final void showMainProgress(int size, int maxSize) {
        // The bar is capped at maxSize but the text is not: size 12 with maxSize 10 sets the bar
        // to 10 and shows "12/10".
        mvProgress.setProgress(Math.min(size, maxSize));
        mvTextProgress.setText(size + "/" + maxSize);
    }

    @Override
    public final void showSecondaryProgress(int percentage, int maxPercentage) {
        // Same capping: 130 of 100 fills the bar yet shows "130%".
        mvProgress2ndary.setProgress(Math.min(percentage, maxPercentage));
        mvTextProgress2ndary.setText(percentage + "%");
    }

    @Override
    public final void showMainCompleted() {
        // After setting the completed text, this immediately starts HomeActivity and finishes the
        // current activity.
        mvTextItem.setText(R.string.msg_completed);
        returnToHome();
    }

    @Override
    public final void showSecondaryCompleted() {
        // Resets the secondary bar to 0% for the next item.
        mvTextProgress2ndary.setText("0%");
        mvProgress2ndary.setProgress(0);
    }

    @Override
    public final void showError(int errorCode, String errorMsg) {
        // Resets the secondary bar, then shows the message both as the item text and in a short
        // toast together with the error code.
        mvTextProgress2ndary.setText("0%");
        mvProgress2ndary.setProgress(0);
        mvTextItem.setText(errorMsg);
        showToast("DL fail: " + errorCode + " : " + errorMsg, Toast.LENGTH_SHORT);
    }
}
