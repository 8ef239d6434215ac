/*
 * Shows a list of songs loaded through PublicSongsPresenter, with a progress bar, pull-to-refresh
 * and a banner ad. The BaseFragment hooks overridden here fill presenter, attach it to this view,
 * detach it and unsubscribe it. The presenter talks back through showProgress, showMessage,
 * showSongs and showSingScreen. onViewCreated builds the adapter and asks for the first load, so
 * showSongs and onChildClick depend on adapter having been set there. Tapping a row hands the song
 * at that position back to the presenter.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PublicSongsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SingActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.SongsAdapter;

public class PublicSongsFragment extends BaseFragment implements PublicSongsPresenter.PublicSongsView,
        SongsAdapter.ChildClickListener {

    @BindString(R.string.scrn_public_songs) String strPublicSongs;

    @BindString(R.string.error_no_internet) String strErrNoInternet;


    @BindView(R.id.pubs_ad_view) AdView mvAdView;
    @BindView(R.id.pubs_rv_list) RecyclerView mvRcylrSongList;
    @BindView(R.id.pubs_progress) ProgressBar mvProgress;
    @BindView(R.id.pubs_swipe_refresh) SwipeRefreshLayout mvSwipeRefresh;


    @Inject PublicSongsPresenter presenter;


    SongsAdapter adapter;


    public static PublicSongsFragment newInstance() {

        PublicSongsFragment fragment = new PublicSongsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected final int getLayoutId() {

        return R.layout.fragment_public_songs;
    }

    @Override
    protected final void injectDependencies() {

        // Builds a fragment-level component from the app component with a module around this
        // fragment, then injects presenter; the presenter hooks below dereference it, so this has
        // to run before them.
        KaraokeApp.from(getActivity()).appComponent.plus(new FragmentModule(this)).inject(this);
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
    public final boolean onBackPressed() { return false; }


    @Override
    public final void showProgress(boolean show, String message, String subtitle) {

        if (show) {
            mvProgress.setVisibility(View.VISIBLE);
        } else {
            mvProgress.setVisibility(View.GONE);
        }

    }

    @Override
    public final void showMessage(String message, int duration) {

        showToast(message, duration); }

    @Override
    public final void showSingScreen() {

        startActivity(new Intent(getActivity(), SingActivity.class));
    }

    @Override
    public String toString() {

        // Returns the bound screen title, so it is null until the binder has run.
        return strPublicSongs;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

        super.onViewCreated(v, savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new SongsAdapter(getActivity(), this);

        // Tells RecyclerView that changes to the adapter's content do not change the list's own
        // size.
        mvRcylrSongList.setHasFixedSize(true);
        mvRcylrSongList.setLayoutManager(linearLayoutManager);
        mvRcylrSongList.setAdapter(adapter);

        mvSwipeRefresh.setOnRefreshListener(() -> {
            // Old rows are cleared before the reload, and the pull spinner is hidden right after
            // the request is made, not when the songs arrive in showSongs.
            adapter.clearSongs();
            presenter.loadFeaturedSongs();
            mvSwipeRefresh.setRefreshing(false);
        });

        presenter.loadFeaturedSongs();

        AdRequest adRequest = new AdRequest.Builder().build();
        mvAdView.loadAd(adRequest);

    }

    @Override
    public final void showSongs(List<Song> songs) {

        // Swaps in the whole new list rather than appending to it.
        adapter.replaceSongs(songs);
    }

    @Override
    public final void onChildClick(int position) {

        // position indexes adapter.songs directly, so it must fall within the list the adapter
        // currently holds.
        presenter.addSong(adapter.songs.get(position));
    }

}
