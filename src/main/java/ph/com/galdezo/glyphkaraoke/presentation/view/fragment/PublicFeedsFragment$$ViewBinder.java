/*
 * Binds a PublicFeedsFragment's two spinners, list, progress bar, swipe-refresh layout and ad
 * view, plus two string arrays and two strings from resources, and returns an Unbinder that
 * releases the views. bind takes the Resources from the source's context and passes everything to
 * InnerUnbinder, whose constructor performs every lookup; a second unbind throws.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.AdView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import ph.com.galdezo.glyphkaraoke.R;

public class PublicFeedsFragment$$ViewBinder<T extends PublicFeedsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends PublicFeedsFragment> implements Unbinder {
    protected T publicFeedsFragment;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.publicFeedsFragment = target;

      // Each findRequiredViewAsType looks up the id in source and casts it to the given class,
      // using the quoted field name to identify the binding on failure. The spinners must be bound
      // here before onViewCreated fills them with arrTypes and arrSorting.
      target.mvSpinType = finder.findRequiredViewAsType(source, R.id.pfeeds_spin_type, "field 'mvSpinType'", MaterialSpinner.class);
      target.mvSpinTop = finder.findRequiredViewAsType(source, R.id.pfeeds_spin_top, "field 'mvSpinTop'", MaterialSpinner.class);
      target.mvRcylrSongList = finder.findRequiredViewAsType(source, R.id.pfeeds_rv_list, "field 'mvRcylrSongList'", RecyclerView.class);
      target.mvProgress = finder.findRequiredViewAsType(source, R.id.pfeeds_progress, "field 'mvProgress'", ProgressBar.class);
      target.mvSwipeRefresh = finder.findRequiredViewAsType(source, R.id.pfeeds_swipe_refresh, "field 'mvSwipeRefresh'", SwipeRefreshLayout.class);
      target.mvAdView = finder.findRequiredViewAsType(source, R.id.pfeeds_ad_view, "field 'mvAdView'", AdView.class);
      // Resource arrays and strings are read once at bind time and stored in the fragment's
      // fields.
      target.arrTypes = res.getStringArray(R.array.recording_types);
      target.arrSorting = res.getStringArray(R.array.top_sort_array);
      target.strPublicFeeds = res.getString(R.string.scrn_public_feeds);
      target.strErrNoInternet = res.getString(R.string.error_no_internet);
    }

    @Override
    public void unbind() {
      T target = this.publicFeedsFragment;
      // The reference is nulled at the end of unbind, so any repeated call reaches this check and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only view fields are cleared; the arrays and strings stay set, so toString still returns
      // strPublicFeeds after unbinding.
      target.mvSpinType = null;
      target.mvSpinTop = null;
      target.mvRcylrSongList = null;
      target.mvProgress = null;
      target.mvSwipeRefresh = null;
      target.mvAdView = null;

      this.publicFeedsFragment = null;
    }
  }
}
