/*
 * Shows the song catalogue as a paged RecyclerView with pull-to-refresh and a banner ad, and sends
 * taps on songs to SongLibraryPresenter. Paging works through setupPagination and the onLoadMore
 * override, which fetches the next page unless initialLoad is set. refreshList and setAllLoaded
 * toggle the inherited loading and allLoaded fields. Picking a song opens an OperatorBillingDialog
 * with request code 2, and a result code of 1 makes the presenter add that song.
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
import ph.com.galdezo.glyphkaraoke.presentation.presenter.SongLibraryPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SingActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.SongsAdapter;
import ph.com.galdezo.glyphkaraoke.presentation.view.dialog.OperatorBillingDialog;

public class SongLibraryFragment extends BaseFragment
  implements SongLibraryPresenter.SongLibraryView, SongsAdapter.ChildClickListener {
  @Inject SongLibraryPresenter presenter;
  @BindView(R.id.solib_rv_list) RecyclerView mvRcylrSongList;
  @BindView(R.id.solib_progress) ProgressBar mvProgress;
  @BindView(R.id.solib_swipe_refresh) SwipeRefreshLayout mvSwipeRefresh;
  @BindView(R.id.solib_ad_view) AdView mvAdView;
  @BindString(R.string.scrn_song_library) String strFeaturedSongs;
  @BindString(R.string.error_no_internet) String strErrNoInternet;
  private OperatorBillingDialog billingDialog;
  /**
   * While this flag is true, the next onLoadMore only clears it and does not fetch, so a full load
   * is not followed at once by a second page.
   */
  private boolean initialLoad = true;
  SongsAdapter adapter;

  public static SongLibraryFragment newInstance() {
    SongLibraryFragment fragment = new SongLibraryFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);

    return fragment;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    adapter = new SongsAdapter(getActivity(), this);
    mvRcylrSongList.setHasFixedSize(true);
    mvRcylrSongList.setLayoutManager(layoutManager);
    mvRcylrSongList.setAdapter(adapter);
    setupPagination(mvRcylrSongList);
    mvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public final void onRefresh() {
        // initialLoad is set around every full reload. The next onLoadMore then only
        // clears the flag instead of fetching a second page on top of the first.
        initialLoad = true;
        adapter.clearSongs();
        presenter.loadSongs(true);
        initialLoad = true;
        mvSwipeRefresh.setRefreshing(false);
      }
    });
    initialLoad = true;
    presenter.loadSongs(true);
    initialLoad = true;

    AdRequest adRequest = new AdRequest.Builder().build();
    mvAdView.loadAd(adRequest);
  }

  @Override public final void showSongs(List<Song> songs) {
    // A full replacement of the list re-arms the flag, like a refresh does.
    initialLoad = true;
    adapter.replaceSongs(songs);
  }

  @Override public final void appendSongs(List<Song> songs) {
    adapter.appendSongs(songs);
  }

  @Override public final void onChildClick(int position) {
    // The position indexes adapter.songs directly, so it must lie within the list the adapter
    // currently holds.
    presenter.selectSong(adapter.songs.get(position));
  }

  @Override public final void showSongPrompt(Song selectedSong) {
    billingDialog = OperatorBillingDialog.newInstance(selectedSong);
    billingDialog.setTargetFragment(this, 2);
    billingDialog.show(getFragmentManager(), "OPERATOR_BILLING_TAG");
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent results) {
    // The song is added only when the billing dialog, request code 2, returns result code 1. Any
    // other result is ignored.
    if (requestCode == 2 && resultCode == 1) presenter.addSong();
  }

  @Override public final void showEmpty() {
    // SingActivity is opened on top of this screen, and this screen is not finished.
    Intent next = new Intent(getActivity(), SingActivity.class);
    startActivity(next);
  }

  @Override public String toString() {
    return strFeaturedSongs;
  }

  @Override protected final int getLayoutId() {
    return R.layout.fragment_song_library;
  }

  @Override protected final void injectDependencies() {
    KaraokeApp.from(getActivity())
              .appComponent
              .plus(new FragmentModule(this))
              .inject(this);
  }

  @Override protected final void attachPresenter() {
    presenter.attach(this);
  }

  @Override protected final void detachPresenter() {
    presenter.detach();
  }

  @Override protected final void destroyPresenter() {
    presenter.unsubscribe();
  }

  @Override public final boolean onBackPressed() {
    // Returns true only when a billing dialog was actually showing and has been dismissed, so
    // every other back press goes on to the activity.
    boolean dismissed = false;

    if ((billingDialog != null) && (billingDialog.getDialog() != null) && (billingDialog.getDialog().isShowing())) {
      billingDialog.dismiss();
      dismissed = true;
    }
    return dismissed;
  }

  @Override public final void showProgress(boolean show, String title, String message) {
    if (show) mvProgress.setVisibility(View.VISIBLE);
    else mvProgress.setVisibility(View.GONE);
  }

  @Override public final void showMessage(String message, int duration) {
    showToast(message, duration);
  }

  @Override public final void onLoadMore() {
    // Example: after loadSongs(true), the first call sees initialLoad true and only clears it. The
    // next call sets loading and asks for the following page with loadSongs(false).
    if (!initialLoad) {
      loading = true;
      presenter.loadSongs(false);
    }
    initialLoad = false;
  }

  @Override public final void refreshList() {
    // Clearing loading lets the pagination listener call onLoadMore again.
    loading = false;
  }

  @Override public final void setAllLoaded(boolean isDone) {
    allLoaded = isDone;
  }

  @Override public void onLowMemory() {
    // The adapter is null until onViewCreated has run, so the trim is skipped before then.
    if (adapter != null) adapter.trimSongs();
    super.onLowMemory();
  }
}
