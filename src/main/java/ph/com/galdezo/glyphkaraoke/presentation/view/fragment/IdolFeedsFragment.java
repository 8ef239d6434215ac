/*
 * Shows a paged feed of recordings with pull-to-refresh, and opens a preview screen for a tapped
 * recording. The injected presenter gets loadIdolFeeds with true at creation and on refresh, and
 * with false from onLoadMore. It answers through showRecordings, appendRecordings,
 * onRecordingsAppended and setAllLoaded, which set the inherited loading and allLoaded fields. The
 * last opened recording is kept, so that on the next onStart the presenter can update it and the
 * list can be redrawn.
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
import ph.com.galdezo.glyphkaraoke.presentation.presenter.IdolFeedsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.PreviewActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.RecordingsAdapter;

public class IdolFeedsFragment extends BaseFragment implements IdolFeedsPresenter.IdolFeedsView, RecordingsAdapter.ChildClickListener {


    public static IdolFeedsFragment newInstance() {
        IdolFeedsFragment fragment = new IdolFeedsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @BindView(R.id.if_rv_list) RecyclerView mvRcylrSongList;
    @BindView(R.id.if_progress) ProgressBar mvProgress;
    @BindView(R.id.if_swipe_refresh) SwipeRefreshLayout mvSwipeRefresh;
    @BindView(R.id.if_ad_view) AdView mvAdView;
    @BindString(R.string.scrn_idol_feeds) String strIdolFeeds;
    @Inject IdolFeedsPresenter presenter;

    RecordingsAdapter adapter;

    private Recording currentRecording;

    /**
     * Makes onLoadMore skip one call after each fresh load: while this is true, onLoadMore only
     * clears it and requests no page.
     */
    boolean firstLoad = true;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_idol_feeds;
    }

    @Override
    protected final void injectDependencies() {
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
    public final boolean onBackPressed() {
        // Back presses are never consumed here.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new RecordingsAdapter(getActivity(), this);
        mvRcylrSongList.setHasFixedSize(true);
        mvRcylrSongList.setLayoutManager(layoutManager);
        mvRcylrSongList.setAdapter(adapter);
        setupPagination(mvRcylrSongList);

        mvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the adapter before asking for a fresh load, and sets firstLoad
                // again so that the next onLoadMore call is skipped; the spinner is hidden at
                // once.
                firstLoad = true;
                adapter.clearRecordings();
                presenter.loadIdolFeeds(true);
                firstLoad = true;
                mvSwipeRefresh.setRefreshing(false);
            }
        });
        firstLoad = true;
        presenter.loadIdolFeeds(true);

        firstLoad = true;

        // Init ads
        AdRequest adRequest = new AdRequest.Builder().build();
        mvAdView.loadAd(adRequest);


    }

    @Override
    public String toString() {
        return strIdolFeeds;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including after coming back from PreviewActivity; the list is
        // redrawn only when updateRecording returns true for the kept recording.
        if (currentRecording != null && presenter.updateRecording(currentRecording)) {
            adapter.notifyDataSetChanged();
        }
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
    public final void showRecordings(List<Recording> recordings) {
        adapter.replaceRecordings(recordings);
    }

    @Override
    public final void appendRecordings(List<Recording> recordings) {
        adapter.appendRecordings(recordings);
    }

    @Override
    public final void onChildClick(int index) {
        // The tapped recording is kept in currentRecording so onStart can pass it to the presenter
        // later. The intent carries false for KEY_USE_LOCAL and the presenter's isMyRecording
        // answer.
        currentRecording = adapter.getRecording(index);
        Intent intent = new Intent(getActivity(), PreviewActivity.class);
        intent.putExtra("KEY_USE_LOCAL", false);
        intent.putExtra("KEY_IS_MINE", presenter.isMyRecording(currentRecording));
        intent.putExtra("KEY_RECORDING", currentRecording);
        startActivity(intent);
    }

    @Override
    public final void onLoadMore() {
        // Example: after onViewCreated firstLoad is true, so the first call only sets it to false;
        // the second call sets loading and asks the presenter for the next page with false.
        if (!firstLoad) {
            loading = true;
            presenter.loadIdolFeeds(false);
        }
        firstLoad = false;
    }

    @Override
    public final void onRecordingsAppended() {
        // Clears the loading flag that onLoadMore set.
        loading = false;
    }

    @Override
    public final void setAllLoaded(boolean isDone) {
        // Stores the presenter's end-of-feed flag in the inherited allLoaded field.
        this.allLoaded = isDone;
    }

    @Override
    public void onLowMemory() {
        // adapter is null before onViewCreated, so trimming is skipped in that case.
        if (null != adapter) {
            adapter.trimRecordings();
        }
        super.onLowMemory();
    }
}
