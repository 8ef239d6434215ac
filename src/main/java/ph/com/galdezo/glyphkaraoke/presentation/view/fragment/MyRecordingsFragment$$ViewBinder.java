/*
 * Binds MyRecordingsFragment's list, progress bar, swipe-refresh layout and ad view, plus two
 * strings from resources, and clears the four view fields on unbind. bind fetches Resources
 * through the finder's context and hands them to InnerUnbinder, whose constructor performs each
 * lookup. A required view missing from the layout makes its lookup fail right there instead of
 * leaving a null field. Unbinding twice throws IllegalStateException.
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

import ph.com.galdezo.glyphkaraoke.R;

public class MyRecordingsFragment$$ViewBinder<T extends MyRecordingsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends MyRecordingsFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.mvRcylrSongList = finder.findRequiredViewAsType(source, R.id.mr_rv_list, "field 'mvRcylrSongList'", RecyclerView.class);
      target.mvProgress = finder.findRequiredViewAsType(source, R.id.mr_progress, "field 'mvProgress'", ProgressBar.class);
      target.mvSwipeRefresh = finder.findRequiredViewAsType(source, R.id.mr_swipe_refresh, "field 'mvSwipeRefresh'", SwipeRefreshLayout.class);
      target.mvAdView = finder.findRequiredViewAsType(source, R.id.mr_ad_view, "field 'mvAdView'", AdView.class);
      // Both strings are read once at bind time and stay set after unbind; only the view fields
      // are cleared.
      target.strLocalRecordings = res.getString(R.string.title_my_local_recordings);
      target.strErrNoInternet = res.getString(R.string.error_no_internet);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; this.target is cleared last to mark that.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mvRcylrSongList = null;
      target.mvProgress = null;
      target.mvSwipeRefresh = null;
      target.mvAdView = null;

      this.target = null;
    }
  }
}
