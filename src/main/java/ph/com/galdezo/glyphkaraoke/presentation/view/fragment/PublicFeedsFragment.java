/*
 * Shows a paged list of public recordings that the user can filter by type and sort with two
 * spinners, refresh by swiping, and open in PreviewActivity. It is the view for
 * PublicFeedsPresenter: refreshRecordings(true) restarts the list, with results arriving through
 * showRecordings, while refreshRecordings(false) fetches the next page, delivered through
 * appendRecordings. Paging state lives in BaseFragment's loading and allLoaded flags, which
 * onLoadMore, hideLoading, setAllLoaded and onItemSelected update. The skipLoad flag makes the
 * next onLoadMore after each full refresh do nothing.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PublicFeedsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.PreviewActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.RecordingsAdapter;

public class PublicFeedsFragment extends BaseFragment implements MaterialSpinner.OnItemSelectedListener,
        PublicFeedsPresenter.PublicFeedsView, RecordingsAdapter.ChildClickListener {

	@BindString(R.string.scrn_public_feeds)             String strPublicFeeds;
	@BindString(R.string.error_no_internet)             String strErrNoInternet;
	@BindArray(R.array.recording_types)                 String[] arrTypes;
	@BindArray(R.array.top_sort_array)                  String[] arrSorting;

	@BindView(R.id.pfeeds_spin_type)        MaterialSpinner     mvSpinType;
	@BindView(R.id.pfeeds_spin_top)         MaterialSpinner     mvSpinTop;
	@BindView(R.id.pfeeds_rv_list)          RecyclerView        mvRcylrSongList;
	@BindView(R.id.pfeeds_swipe_refresh)    SwipeRefreshLayout  mvSwipeRefresh;
	@BindView(R.id.pfeeds_progress)         ProgressBar         mvProgress;
	@BindView(R.id.pfeeds_ad_view)          AdView              mvAdView;

	@Inject PublicFeedsPresenter presenter;
	@Inject AppPreferences preferences;

	/**
	 * Unset until onViewCreated, which is why onLowMemory checks it for null.
	 */
	RecordingsAdapter recordingsAdapter;
	/**
	 * The recording last opened from the list; onStart hands it to the presenter and redraws the
	 * list when the presenter returns true. It is null until the first tap.
	 */
	private Recording selectedRecording = null;
	/**
	 * When true, the next onLoadMore only clears the flag instead of fetching a page; it starts
	 * true and is set again around each full refresh.
	 */
	boolean skipLoad = true;

	public static PublicFeedsFragment newInstance() {
		PublicFeedsFragment fragment = new PublicFeedsFragment();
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

		mvSpinType.setItems(arrTypes);
		mvSpinType.setOnItemSelectedListener(this);

		mvSpinTop.setItems(arrSorting);
		mvSpinTop.setOnItemSelectedListener(this);

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recordingsAdapter = new RecordingsAdapter(getActivity(), this);

		mvRcylrSongList.setHasFixedSize(true);
		mvRcylrSongList.setLayoutManager(layoutManager);
		mvRcylrSongList.setAdapter(recordingsAdapter);
		setupPagination(mvRcylrSongList);

		mvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public final void onRefresh() {
				// skipLoad is set both before and after the refresh request, so whatever happens
				// to it during the call, the next onLoadMore is skipped.
				skipLoad = true;
				recordingsAdapter.clearRecordings();
				presenter.refreshRecordings(true);
				skipLoad = true;
				// The swipe indicator is stopped right away rather than when results arrive.
				mvSwipeRefresh.setRefreshing(false);
			}
		});

		// The spinners start at the filter and sort positions kept in AppPreferences.
		mvSpinType.setSelectedIndex(preferences.getLastFilterPos());
		mvSpinTop.setSelectedIndex(preferences.getLastSortPos());

		skipLoad = true;
		presenter.refreshRecordings(true);
		skipLoad = true;

		AdRequest adRequest = new AdRequest.Builder().build();
		mvAdView.loadAd(adRequest);
	}

	@Override
	public void onStart() {
		super.onStart();
		// selectedRecording is null when nothing has been opened yet; the list is redrawn only
		// when updateRecording returns true.
		if (presenter.updateRecording(selectedRecording)) {
			recordingsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * PublicFeedsView Implementation
	 */
	@Override
	public final void showRecordings(List<Recording> recordings) {
		recordingsAdapter.replaceRecordings(recordings);
	}

	@Override
	public final void appendRecordings(List<Recording> recordings) {
		recordingsAdapter.appendRecordings(recordings);
	}

	/**
	 * OnItemSelectedListener Implementation
	 */
	@Override
	public final void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
		// A filter or sort change resets the end-of-list flag so paging can resume. The short 0
		// marks a type filter and 1 a sort order; for example, picking the third sort entry calls
		// selectFilterOrSort(1, 2).
		allLoaded = false;
		switch (spinner.getId()) {
			case R.id.pfeeds_spin_type:
				presenter.selectFilterOrSort((short) 0, position);
				break;
			case R.id.pfeeds_spin_top:
				presenter.selectFilterOrSort((short) 1, position);
				break;
		}
	}

	/**
	 * ChildClickListener Implementation
	 */
	@Override
	public final void onChildClick(int position) {
		// The tapped recording is stored before PreviewActivity starts, so that onStart, run on
		// return, can refresh it.
		selectedRecording = recordingsAdapter.getRecording(position);

		Intent intent = new Intent(getActivity(), PreviewActivity.class);
		intent.putExtra("KEY_USE_LOCAL", false);
		intent.putExtra("KEY_IS_MINE", presenter.isMyRecording(selectedRecording));
		intent.putExtra("KEY_RECORDING", selectedRecording);
		startActivity(intent);
	}

	@Override
	public final void onLoadMore() {
		// Example: after onViewCreated skipLoad is true, so the first onLoadMore only sets it to
		// false, and the second sets loading and asks for the next page.
		if (skipLoad)   skipLoad = false;
		else {
			loading = true;
			presenter.refreshRecordings(false);
		}
	}

	@Override
	public final void hideLoading() {
		// Clears the loading flag that onLoadMore set, once the presenter reports through this
		// view method.
		loading = false;
	}

	@Override
	public final void setAllLoaded(boolean isDone) {
		// allLoaded keeps this value until the next filter or sort change resets it to false; a
		// swipe refresh leaves it unchanged.
		allLoaded = isDone;
	}

	@Override
	public final boolean onBackPressed() {
		// Back is never consumed by this fragment.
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
	public String toString() {
		// Returns the string bound from scrn_public_feeds, while getTitle below returns a fixed
		// literal and needs no instance.
		return strPublicFeeds;
	}
	public static String getTitle() {
		return "Public Feeds";
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_public_feeds;
	}

	@Override
	protected final void injectDependencies() {
		// Builds a fragment-level component with a FragmentModule for this fragment and fills
		// presenter and preferences, which stay null until this runs.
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
	public void onLowMemory() {
		// The trim is skipped before onViewCreated has created the adapter; the superclass call
		// runs either way.
		if (recordingsAdapter != null)  recordingsAdapter.trimRecordings();
		super.onLowMemory();
	}
}
