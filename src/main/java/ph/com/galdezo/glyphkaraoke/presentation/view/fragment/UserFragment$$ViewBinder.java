/*
 * Binds the views of a UserFragment's layout into the fragment's fields and wires the follow
 * button's clicks to onFollowClicked. bind returns an InnerUnbinder whose constructor looks up
 * every view in source and assigns it to the target. Later, unbind nulls those same fields and
 * removes the click listener. Between the two calls the unbinder holds the target and the
 * follow-button view, and unbind can succeed only once.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.AdView;

import ph.com.galdezo.glyphkaraoke.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends UserFragment> implements Unbinder {
		protected T target;

		/**
		 * The follow button is kept apart from the target's field so unbind can still reach it to
		 * remove its listener after that field is cleared.
		 */
		private View view;

		protected InnerUnbinder(final T target, final Finder finder, Object source) {
			this.target = target;

			target.mvImgThumb = finder.findRequiredViewAsType(source, R.id.user_iv_thumb, "field 'mvImgThumb'", ImageView.class);
			target.mvTxtScreenName = finder.findRequiredViewAsType(source, R.id.user_tv_screenname, "field 'mvTxtScreenName'", TextView.class);
			target.mvRcylrRecordings = finder.findRequiredViewAsType(source, R.id.user_rv_recordings, "field 'mvRcylrRecordings'", RecyclerView.class);
			// The view is fetched as a plain View first, so the same reference feeds both the
			// typed field and the click listener.
			view = finder.findRequiredView(source, R.id.user_fab_follow, "field 'mvBtnFollow' and method 'onFollowClicked'");
			target.mvBtnFollow = finder.castView(view, R.id.user_fab_follow, "field 'mvBtnFollow'");
			// DebouncingOnClickListener filters repeated clicks before calling doClick.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					// castParam turns the clicked view into the FloatingActionButton that
					// onFollowClicked takes as its only parameter.
					target.onFollowClicked(finder.<FloatingActionButton>castParam(v, "doClick", 0, "onFollowClicked", 0));
				}
			});
			target.mvSwipeRefresh = finder.findRequiredViewAsType(source, R.id.user_swipe_refresh, "field 'mvSwipeRefresh'", SwipeRefreshLayout.class);
			target.mvAdView = finder.findRequiredViewAsType(source, R.id.user_ad_view, "field 'mvAdView'", AdView.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			// A null target means unbind already ran, so a second call throws instead of clearing
			// the fields again.
			if (target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}

			target.mvImgThumb = null;
			target.mvTxtScreenName = null;
			target.mvRcylrRecordings = null;
			target.mvBtnFollow = null;
			target.mvSwipeRefresh = null;
			target.mvAdView = null;

			// Removing the listener drops the anonymous class's references to target and finder.
			view.setOnClickListener(null);
			view = null;

			this.target = null;
		}
	}
}
