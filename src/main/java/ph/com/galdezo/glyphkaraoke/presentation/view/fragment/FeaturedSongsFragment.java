/*
 * Shows a list of featured songs, routes a chosen song through a billing dialog, and then opens
 * the singing screen. The presenter is injected through the app component and asked to load songs
 * once the list is set up. It reaches this fragment through showProgress, showMessage, showSongs,
 * showSong and onSongAdded. A row tap asks the presenter to select that song. showSong opens the
 * dialog with this fragment as target, and a matching dialog result asks the presenter to add the
 * selected song.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.FeaturedSongsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PaymentHelper;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SingActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.SongsAdapter;
import ph.com.galdezo.glyphkaraoke.presentation.view.dialog.OperatorBillingDialog;

public class FeaturedSongsFragment extends BaseFragment implements FeaturedSongsPresenter.FeaturedSongsView, SongsAdapter.ChildClickListener {


    /**
     * Every instance gets an empty argument Bundle, so getArguments returns a bundle rather than
     * null.
     */
    public static FeaturedSongsFragment newInstance() {
        FeaturedSongsFragment fragment = new FeaturedSongsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @BindView(R.id.fs_rv_list) RecyclerView mvRcylrSongList;
    @BindView(R.id.fs_progress) ProgressBar mvProgress;
    @BindView(R.id.fs_ad_view) AdView mvAdView;
    @BindString(R.string.scrn_featured_songs) String strFeaturedSongs;
    @Inject FeaturedSongsPresenter presenter;

    private SongsAdapter songsAdapter;
    private OperatorBillingDialog billingDialog;
    private PaymentHelper paymentHelper;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_featured_songs;
    }

    @Override
    protected final void injectDependencies() {
        // Builds a subcomponent with a FragmentModule for this fragment and injects into it;
        // presenter stays null until this has run.
        KaraokeApp.from(getActivity())
                .appComponent
                .plus(new FragmentModule(this))
                .inject(this);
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
    protected final void destroyPresenter() {
        presenter.unsubscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The adapter gets this fragment as its click listener, so row taps arrive in
        // onChildClick.
        songsAdapter = new SongsAdapter(getActivity(), this);
        mvRcylrSongList.setHasFixedSize(true);
        mvRcylrSongList.setLayoutManager(layoutManager);
        mvRcylrSongList.setAdapter(songsAdapter);
        // Loading is requested only after songsAdapter exists, because showSongs writes into it.
        presenter.loadFeaturedSongs();

        // Init payment helper
        paymentHelper = new PaymentHelper();

        // Init ads
        AdRequest adRequest = new AdRequest.Builder().build();
        mvAdView.loadAd(adRequest);
    }

    @Override
    public String toString() {
        // Returns the bound title resource; getScreenTitle below returns a fixed literal instead.
        return strFeaturedSongs;
    }

    public static String getScreenTitle() {
        return "Featured Songs";
    }

    @Override
    public final boolean onBackPressed() {
        boolean dismissed = false;
        // Returns true only when the billing dialog exists, has its Dialog and is showing, and
        // dismisses it in that case; otherwise the back press is left to the caller.
        if (null != billingDialog && billingDialog.getDialog() != null && billingDialog.getDialog().isShowing()) {
            billingDialog.dismiss();
            dismissed = true;
        }
        return dismissed;
    }

    @Override
    public final void showProgress(boolean enabled, String title, String message) {
        if (enabled) {
            mvProgress.setVisibility(View.VISIBLE);
        } else {
            mvProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showMessage(String message, int type) {
        showToast(message, type);
    }

    @Override
    public final void showSongs(List<Song> songs) {
        songsAdapter.replaceSongs(songs);
    }

    @Override
    public final void onChildClick(int index) {
        // index is a position in the adapter's song list; an index outside it throws from
        // List.get.
        presenter.selectSong(songsAdapter.songs.get(index));
    }

    @Override
    public final void showSong(Song song) {
        billingDialog = OperatorBillingDialog.newInstance(song);
        // The request code set here is the one onActivityResult checks for the dialog's answer.
        billingDialog.setTargetFragment(this, 2);
        billingDialog.show(getFragmentManager(), "OPERATOR_BILLING_TAG");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with result code 1 adds the selected song; every other result is
        // ignored.
        if (requestCode == 2 && resultCode == 1) {
            presenter.addSelectedSong();
        }
    }

    @Override
    public final void onSongAdded() {
        startActivity(new Intent(getActivity(), SingActivity.class));
    }

}
