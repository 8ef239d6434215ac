/*
 * Looks up IdolFeedsFragment's list, progress bar, swipe-refresh layout and ad view in a layout
 * source, reads its title string, and undoes the view bindings on unbind. bind fetches Resources
 * from the finder's context and passes everything to InnerUnbinder. InnerUnbinder's constructor
 * does the work and keeps the target for later clearing.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.AdView;

import ph.com.galdezo.glyphkaraoke.R;

public class IdolFeedsFragment$$ViewBinder<T extends IdolFeedsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends IdolFeedsFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // Each lookup fails with the given field description if the id is missing or the view has
      // another type, so the layout must contain all four ids.
      target.mvRcylrSongList = finder.findRequiredViewAsType(source, R.id.if_rv_list, "field 'mvRcylrSongList'", RecyclerView.class);
      target.mvProgress = finder.findRequiredViewAsType(source, R.id.if_progress, "field 'mvProgress'", ProgressBar.class);
      target.mvSwipeRefresh = finder.findRequiredViewAsType(source, R.id.if_swipe_refresh, "field 'mvSwipeRefresh'", SwipeRefreshLayout.class);
      target.mvAdView = finder.findRequiredViewAsType(source, R.id.if_ad_view, "field 'mvAdView'", AdView.class);
      target.strIdolFeeds = res.getString(R.string.scrn_idol_feeds);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws. strIdolFeeds is not reset; only the four view fields are nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mvRcylrSongList = null;
      target.mvProgress = null;
      target.mvSwipeRefresh = null;
      target.mvAdView = null;

      this.target = null;
    }
  }
}
