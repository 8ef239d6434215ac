/*
 * Shows a list of promoted songs with a banner ad and lets the user pick one to sing. The fragment
 * is the view for PromoSongsPresenter: onViewCreated wires the list to a SongsAdapter and asks for
 * songs, which come back through showSongs. A tap goes to presenter.selectSong, and the presenter
 * answers with confirmSong, which shows an OperatorBillingDialog targeted at this fragment with
 * request code 2. A result code of 1 makes the presenter add the song, after which onSongAdded
 * opens SingActivity. The billingDialog field is shared by confirmSong, onBackPressed and
 * onSaveInstanceState.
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
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PromoSongsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SingActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.SongsAdapter;
import ph.com.galdezo.glyphkaraoke.presentation.view.dialog.OperatorBillingDialog;

import timber.log.Timber;

public class PromoSongsFragment extends BaseFragment implements PromoSongsPresenter.PromoSongsView, SongsAdapter.ChildClickListener {

	@BindString(R.string.scrn_featured_songs)   String strPromoSongs;

	@BindView(R.id.ps_rv_list)      RecyclerView    mvRcylrSongList;
	@BindView(R.id.ps_progress)     ProgressBar     mvProgress;
	@BindView(R.id.ps_ad_view)      AdView          mvAdView;

	@Inject PromoSongsPresenter presenter;

	private SongsAdapter songsAdapter;
	private OperatorBillingDialog billingDialog;

	public static PromoSongsFragment newInstance() {
		PromoSongsFragment fragment = new PromoSongsFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Fragment Framework API
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The adapter is created before loadPromoSongs is called, so a reply through showSongs
		// finds an adapter to fill.
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		songsAdapter = new SongsAdapter(getActivity(), this);

		mvRcylrSongList.setHasFixedSize(true);
		mvRcylrSongList.setLayoutManager(layoutManager);
		mvRcylrSongList.setAdapter(songsAdapter);

		presenter.loadPromoSongs();

		AdRequest adRequest = new AdRequest.Builder().build();
		mvAdView.loadAd(adRequest);
	}

	/**
	 * PromoSongsView Implementation
	 */
	@Override
	public final void showSongs(List<Song> songs) {
		songsAdapter.replaceSongs(songs);
	}

	@Override
	public final void onChildClick(int position) {
		// The position indexes the adapter's songs list directly, so it must lie within the list
		// the adapter is showing at that moment.
		presenter.selectSong(songsAdapter.songs.get(position));
	}

	@Override
	public final void confirmSong(Song song) {
		// The dialog is kept in a field so that onBackPressed and onSaveInstanceState can reach it
		// later.
		billingDialog = OperatorBillingDialog.newInstance(song);
		// Request code 2 must match the code checked in onActivityResult, which receives the
		// dialog's result through this target fragment.
		billingDialog.setTargetFragment(this, 2);
		billingDialog.show(getFragmentManager(), "OPERATOR_BILLING_TAG");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// result 1 from the billing dialog (request 2) adds the selected song
		if (requestCode == 2) {
			// Any other request code or result code is ignored, so the song is not added.
			if (resultCode == 1) {
				presenter.addSelectedSong();
			}
		}
	}

	@Override
	public final void onSongAdded() {
		startActivity(new Intent(getActivity(), SingActivity.class));
	}

	@Override
	public String toString() {
		// Returns the string bound from scrn_featured_songs; getTitle below returns a fixed
		// literal instead and needs no instance or bound views.
		return strPromoSongs;
	}
	public static String getTitle() {
		return "Featured Songs";
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_promo_songs;
	}

	@Override
	protected final void injectDependencies() {
		// Builds a fragment-level component from the application's component with a FragmentModule
		// for this fragment, then fills presenter; presenter stays null until this runs.
		KaraokeApp.from(getActivity()).appComponent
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
	public final boolean onBackPressed() {
		// Back is consumed only when a dialog exists and is currently showing; otherwise false
		// lets the caller handle the press.
		if (billingDialog != null) {
			if (billingDialog.getDialog() != null && billingDialog.getDialog().isShowing()) {
				billingDialog.dismiss();
				return true;
			}
		}
		return false;
	}

	@Override
	public final void showProgress(boolean show, String tag, String message) {
		// tag and message are ignored; only the progress bar's visibility changes.
		if (show)   mvProgress.setVisibility(View.VISIBLE);
		else        mvProgress.setVisibility(View.GONE);
	}

	@Override
	public final void showMessage(String message, int length) {
		showToast(message, length);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// billingDialog is null until a song is confirmed, and getDialog can also be null; either
		// case raises a NullPointerException that is logged and swallowed so state saving
		// continues.
		try {
			if (billingDialog.getDialog().isShowing()) {
				billingDialog.cancelPendingCallbacks();
			}
		}
		catch (NullPointerException e) {
			Timber.w(e, "[PromoSongsFragment] NullPointer onSaveInstanceState");
		}

		// The superclass call runs in every case, after any pending dialog callbacks are
		// cancelled.
		super.onSaveInstanceState(outState);
	}
}
