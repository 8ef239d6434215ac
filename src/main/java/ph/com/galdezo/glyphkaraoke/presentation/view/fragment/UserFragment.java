/*
 * Shows one user's profile, with avatar, screen name and follow button, above a paged list of that
 * user's recordings and a banner ad. The user id travels in the arguments from newInstance to
 * onViewCreated, where it is handed to the presenter before the first load. The presenter then
 * calls back through the UserView methods to fill the adapter, set the follow state and report the
 * last page. The inherited paging flags loading and allLoaded are set by onLoadMore, hideLoading
 * and setLastPage. Tapping a recording opens PreviewActivity and remembers that recording, so
 * onStart can ask the presenter to update it on return.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.model.User;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.UserPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.PreviewActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.RecordingsAdapter;

public class UserFragment extends BaseFragment implements UserPresenter.UserView, RecordingsAdapter.ChildClickListener, RecordingsAdapter.NameClickListener {

	@Inject
	UserPresenter presenter;
	@BindView(R.id.user_iv_thumb)
	ImageView mvImgThumb;
	@BindView(R.id.user_tv_screenname)
	TextView mvTxtScreenName;
	@BindView(R.id.user_rv_recordings)
	RecyclerView mvRcylrRecordings;
	@BindView(R.id.user_fab_follow)
	FloatingActionButton mvBtnFollow;
	@BindView(R.id.user_swipe_refresh)
	SwipeRefreshLayout mvSwipeRefresh;
	@BindView(R.id.user_ad_view)
	AdView mvAdView;
	/**
	 * Created in onViewCreated and null before that, which is why onLowMemory checks it.
	 */
	RecordingsAdapter adapter;
	/**
	 * The recording opened most recently from the list; it stays null until a row is clicked and
	 * is passed as is to updateRecording on every onStart.
	 */
	private Recording selectedRecording;

	/**
	 * The id goes into the arguments Bundle under ARG_USER_ID, where onViewCreated reads it back.
	 */
	public static UserFragment newInstance(long userId) {
		UserFragment f = new UserFragment();
		Bundle args = new Bundle();
		args.putLong("ARG_USER_ID", userId);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final long userId = getArguments().getLong("ARG_USER_ID");
		// The id has to be on the presenter before the loadUserInfo call further down, which loads
		// this user.
		presenter.userId = userId;
		// Set up the adapter
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		// The fragment serves as the row click listener here; the name listener is assigned
		// separately on the next line.
		adapter = new RecordingsAdapter(getActivity(), this);
		adapter.nameListener = this;
		mvRcylrRecordings.setHasFixedSize(true);
		mvRcylrRecordings.setLayoutManager(linearLayoutManager);
		mvRcylrRecordings.setAdapter(adapter);
		setupPagination(mvRcylrRecordings);
		mvSwipeRefresh.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Emptying the adapter also makes onLoadMore skip paging until the reloaded first
				// page arrives.
				adapter.clearRecordings();
				presenter.loadUserInfo();
				// The refresh spinner is stopped at once rather than when the reload finishes.
				mvSwipeRefresh.setRefreshing(false);
			}
		});
		presenter.loadUserInfo();
		final AdRequest adRequest = new AdRequest.Builder().build();
		mvAdView.loadAd(adRequest);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The whole list is redrawn only when the presenter reports that the recording opened last
		// has changed.
		if (presenter.updateRecording(selectedRecording)) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final boolean onBackPressed() {
		// The back press is always reported as not handled by this fragment.
		return false;
	}

	@Override
	public void showRecordings(List<Recording> recordings) {
		adapter.replaceRecordings(recordings);
	}

	@Override
	public void onChildClick(int position) {
		final Recording recording = adapter.getRecording(position);
		selectedRecording = recording;
		final Intent intent = new Intent(getActivity(), PreviewActivity.class);
		intent.putExtra("KEY_USE_LOCAL", false);
		// The preview is told whether the recording belongs to the current user, as the presenter
		// decides.
		intent.putExtra("KEY_IS_MINE", presenter.isMyRecording(recording));
		intent.putExtra("KEY_RECORDING", recording);
		startActivity(intent);
	}

	@Override
	public void onNameClick(int position) {
	}

	@Override
	public void showUser(User user) {
		Picasso.with(getActivity().getApplicationContext())
				.load(user.avatar)
				.into(mvImgThumb, null);
		mvTxtScreenName.setText(user.screenName);
		// While the presenter is still loading, the follow button is left untouched; otherwise it
		// is shown with the icon that matches user.following.
		if (!presenter.loading) {
			mvBtnFollow.setVisibility(View.VISIBLE);
			if (user.following) {
				mvBtnFollow.setImageResource(R.drawable.btn_following);
			} else {
				mvBtnFollow.setImageResource(R.drawable.btn_follow);
			}
		}
	}

	@Override
	public void appendRecordings(List<Recording> recordings) {
		adapter.appendRecordings(recordings);
	}

	@Override
	public void setFollowed(boolean isFollowed) {
		// This applies the same rule as showUser to the follow state the presenter reports, for
		// example after toggleFollow.
		if (!presenter.loading) {
			mvBtnFollow.setVisibility(View.VISIBLE);
			if (isFollowed) {
				mvBtnFollow.setImageResource(R.drawable.btn_following);
			} else {
				mvBtnFollow.setImageResource(R.drawable.btn_follow);
			}
		}
	}

	@OnClick(R.id.user_fab_follow)
	public void onFollowClicked(FloatingActionButton button) {
		presenter.toggleFollow();
	}

	@Override
	public void onLoadMore() {
		// The first page comes from loadUserInfo, so an empty list asks for none.
		if (adapter.getItemCount() == 0) return;
		// This marks a page request as in flight; the presenter clears it through hideLoading.
		loading = true;
		presenter.loadRecordings(false);
	}

	@Override
	public void hideLoading() {
		loading = false;
	}

	@Override
	public void setLastPage(boolean isLastPage) {
		allLoaded = isLastPage;
	}

	@Override
	public void showProgress(boolean show, String title, String message) {
		if (show) {
			showProgressDialog(title, message);
		} else {
			dismissProgressDialog();
		}
	}

	@Override
	public void showMessage(String message, int duration) {
		showToast(message, duration);
	}

	@Override
	protected void injectDependencies() {
		// Builds a subcomponent from the application component with a FragmentModule for this
		// fragment, then injects the presenter field.
		KaraokeApp.from(getActivity())
				.appComponent
				.plus(new FragmentModule(this))
				.inject(this);
	}

	@Override
	protected void attachPresenter() {
		presenter.attach(this);
	}

	@Override
	protected void detachPresenter() {
		presenter.detach();
	}

	@Override
	protected void destroyPresenter() {
		presenter.unsubscribe();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_user;
	}

	@Override
	public void onLowMemory() {
		// The adapter is still null if memory runs low before onViewCreated has run.
		if (adapter != null) {
			adapter.trimRecordings();
		}
		super.onLowMemory();
	}
}
