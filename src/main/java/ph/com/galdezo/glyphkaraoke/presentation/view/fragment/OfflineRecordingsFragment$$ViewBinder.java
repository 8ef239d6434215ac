/*
 * Binds OfflineRecordingsFragment's list, progress bar and ad view, and nulls them on unbind. No
 * strings are bound, so bind skips the Resources lookup and InnerUnbinder takes only target,
 * finder and source. Unbinding a second time throws IllegalStateException.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.AdView;

import ph.com.galdezo.glyphkaraoke.R;

public class OfflineRecordingsFragment$$ViewBinder<T extends OfflineRecordingsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {

    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OfflineRecordingsFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The sl_ ids differ from the mr_ ids of the online list, so each fragment binds its own
      // layout.
      target.mvRcylrSongList = finder.findRequiredViewAsType(source, R.id.sl_rv_list, "field 'mvRcylrSongList'", RecyclerView.class);
      target.mvProgress = finder.findRequiredViewAsType(source, R.id.sl_progress, "field 'mvProgress'", ProgressBar.class);
      target.mvAdView = finder.findRequiredViewAsType(source, R.id.sl_ad_view, "field 'mvAdView'", AdView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means bindings were already cleared; this.target is nulled last to mark
      // that.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mvRcylrSongList = null;
      target.mvProgress = null;
      target.mvAdView = null;

      this.target = null;
    }
  }
}
