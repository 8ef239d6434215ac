/*
 * Binds FeaturedSongsFragment's views and its title string from a layout source. bind gets
 * Resources from the finder's context and builds an InnerUnbinder, whose constructor does the
 * lookups and keeps the target so that unbind can clear it.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.AdView;

import ph.com.galdezo.glyphkaraoke.R;

public class FeaturedSongsFragment$$ViewBinder<T extends FeaturedSongsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends FeaturedSongsFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // Each lookup fails with the given field description if the id is missing or the view has
      // another type, so the layout must contain all three ids.
      target.mvRcylrSongList = finder.findRequiredViewAsType(source, R.id.fs_rv_list, "field 'mvRcylrSongList'", RecyclerView.class);
      target.mvProgress = finder.findRequiredViewAsType(source, R.id.fs_progress, "field 'mvProgress'", ProgressBar.class);
      target.mvAdView = finder.findRequiredViewAsType(source, R.id.fs_ad_view, "field 'mvAdView'", AdView.class);
      target.strFeaturedSongs = res.getString(R.string.scrn_featured_songs);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws here. The string field is not reset; only the three view fields are
      // nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mvRcylrSongList = null;
      target.mvProgress = null;
      target.mvAdView = null;

      this.target = null;
    }
  }
}
