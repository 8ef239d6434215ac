/*
 * Lists the user's recordings from MyRecordingsPresenter in a paged RecyclerView, with
 * swipe-to-refresh and a banner ad. onViewCreated wires up the adapter, pagination and refresh,
 * then asks the presenter for the first page. The presenter answers through showRecordings,
 * appendRecordings, showProgress, showMessage, onRecordingsAppended and setAllLoaded. Tapping a
 * row remembers that recording and opens PreviewActivity. When the fragment starts again, the
 * presenter may update that recording, and if it does the adapter is redrawn. The BaseFragment
 * hooks attach, detach and unsubscribe the presenter.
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
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.MyRecordingsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.PreviewActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.RecordingsAdapter;

public class MyRecordingsFragment extends BaseFragment
        implements MyRecordingsPresenter.MyRecordingsView, RecordingsAdapter.ChildClickListener {

    @BindView(R.id.mr_rv_list) RecyclerView mvRcylrSongList;
    @BindView(R.id.mr_progress) ProgressBar mvProgress;
    @BindView(R.id.mr_swipe_refresh) SwipeRefreshLayout mvSwipeRefresh;
    @BindView(R.id.mr_ad_view) AdView mvAdView;

    @BindString(R.string.error_no_internet) String strErrNoInternet;
    @BindString(R.string.title_my_local_recordings) String strLocalRecordings;

    /**
     * Filled by injectDependencies; every presenter call in this class relies on it.
     */
    @Inject MyRecordingsPresenter presenter;
    RecordingsAdapter adapter;

    /**
     * The last tapped recording, kept so that onStart can hand it back to the presenter after
     * PreviewActivity returns. It is null until a row is tapped.
     */
    private Recording selectedRecording;

    /**
     * Set whenever a first page is requested, so that the next onLoadMore call is swallowed
     * instead of asking for another page.
     */
    boolean isInitialLoad = true;

    public static MyRecordingsFragment newInstance() {
        MyRecordingsFragment fragment = new MyRecordingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_my_recordings;
    }

    @Override
    protected final void injectDependencies() {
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
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new RecordingsAdapter(getActivity(), this);
        mvRcylrSongList.setHasFixedSize(true);
        mvRcylrSongList.setLayoutManager(manager);
        mvRcylrSongList.setAdapter(adapter);
        setupPagination(mvRcylrSongList);

        // A refresh empties the adapter and reloads from the first page. The swipe spinner is
        // stopped at once rather than when the load ends.
        mvSwipeRefresh.setOnRefreshListener(() -> {
            isInitialLoad = true;
            adapter.clearRecordings();
            presenter.loadMyRecordings(true);
            isInitialLoad = true;
            mvSwipeRefresh.setRefreshing(false);
        });

        isInitialLoad = true;
        // true asks for the first page; onLoadMore passes false for the pages after it.
        presenter.loadMyRecordings(true);

        isInitialLoad = true;

        AdRequest adReq = new AdRequest.Builder().build();
        mvAdView.loadAd(adReq);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The whole list is redrawn only when the presenter reports that it changed the remembered
        // recording. Before any tap, selectedRecording is passed as null.
        if (presenter.updateRecording(selectedRecording)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showRecordings(List<Recording> recordingList) {
        // Replaces the list contents for a first page; appendRecordings adds to them for later
        // pages.
        adapter.replaceRecordings(recordingList);
    }

    @Override
    public final void appendRecordings(List<Recording> recordingList) {
        adapter.appendRecordings(recordingList);
    }

    @Override
    public final void showProgress(boolean show, String msg, String key) {
        if (show) {
            mvProgress.setVisibility(View.VISIBLE);
        }
        else {
            mvProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showMessage(String msg, int length) {
        showToast(msg, length);
    }

    @Override
    public final void onChildClick(int position) {
        // Remembered before leaving so that onStart can refresh this row on return.
        selectedRecording = adapter.getRecording(position);
        Intent intent = new Intent(getActivity(), PreviewActivity.class);
        // KEY_USE_LOCAL is false here and true on the offline screen; KEY_IS_MINE is true on both.
        intent.putExtra("KEY_USE_LOCAL", false);
        intent.putExtra("KEY_IS_MINE", true);
        intent.putExtra("KEY_RECORDING", selectedRecording);
        startActivity(intent);
    }

    @Override
    public final void onLoadMore() {
        // the first scroll callback after a fresh load is skipped
        if (!isInitialLoad) {
            // loading stays true until the presenter calls onRecordingsAppended.
            loading = true;
            presenter.loadMyRecordings(false);
        }
        // Cleared on every call, so only one callback is skipped per fresh load. For example, the
        // refresh sets the flag true, the first callback is dropped, and the second one loads the
        // next page.
        isInitialLoad = false;
    }

    @Override
    public final void onRecordingsAppended() {
        loading = false;
    }

    @Override
    public final void setAllLoaded(boolean refreshing) {
        // Stores the presenter's flag in allLoaded unchanged.
        allLoaded = refreshing;
    }

    @Override
    public void onLowMemory() {
        // adapter is null until onViewCreated has run, hence the check.
        if (adapter != null) adapter.trimRecordings();
        super.onLowMemory();
    }

    @Override
    public String toString() {
        return strLocalRecordings;
    }
}
