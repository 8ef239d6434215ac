/*
 * Shows recordings stored on the device, loaded by OfflineRecordingsPresenter, in a RecyclerView
 * above a banner ad. onViewCreated sets up the adapter with this fragment as both the row click
 * listener and the name click listener. onStart asks the presenter to load again, so the list is
 * rebuilt every time the fragment starts, including on return from PreviewActivity. The presenter
 * answers through showRecordings, showProgress and showMessage. Tapping a row opens
 * PreviewActivity with KEY_USE_LOCAL set.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.OfflineRecordingsPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.PreviewActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.RecordingsAdapter;

public class OfflineRecordingsFragment extends BaseFragment
        implements OfflineRecordingsPresenter.OfflineRecordingsView,
        RecordingsAdapter.ChildClickListener,
        RecordingsAdapter.NameClickListener {

    @BindView(R.id.sl_rv_list) RecyclerView mvRcylrSongList;
    @BindView(R.id.sl_progress) ProgressBar mvProgress;
    @BindView(R.id.sl_ad_view) AdView mvAdView;

    /**
     * Filled by injectDependencies through the FragmentModule subcomponent; the presenter hooks
     * and onStart use it.
     */
    @Inject OfflineRecordingsPresenter presenter;

    /**
     * Created in onViewCreated and null before then.
     */
    RecordingsAdapter adapter;

    public static OfflineRecordingsFragment newInstance() {
        OfflineRecordingsFragment fragment = new OfflineRecordingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_offline_recordings;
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
        // Name taps are routed to this fragment too, but onNameClick has an empty body.
        adapter.nameListener = this;
        // This view has no append callback and no pagination setup, so each load replaces the
        // whole list.
        mvRcylrSongList.setHasFixedSize(true);
        mvRcylrSongList.setLayoutManager(manager);
        mvRcylrSongList.setAdapter(adapter);

        AdRequest adReq = new AdRequest.Builder().build();
        mvAdView.loadAd(adReq);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart rather than onViewCreated reloads the list on every start, not just
        // on the first one.
        presenter.loadOfflineRecordings();
    }

    @Override
    public final void showRecordings(List<Recording> recordingList) {
        // Replaces the adapter's contents with the given list.
        adapter.replaceRecordings(recordingList);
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
    public final void onNameClick(int position) {
    }

    @Override
    public final void onChildClick(int position) {
        Intent intent = new Intent(getActivity(), PreviewActivity.class);
        // KEY_USE_LOCAL is true here and false on the online list; KEY_IS_MINE is true on both.
        intent.putExtra("KEY_USE_LOCAL", true);
        intent.putExtra("KEY_IS_MINE", true);
        intent.putExtra("KEY_RECORDING", adapter.getRecording(position));
        startActivity(intent);
    }

}
