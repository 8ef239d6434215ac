/*
 * Binds SongLibraryFragment's list, progress bar, swipe-refresh layout and ad view, plus two
 * strings, using ButterKnife's Finder. The InnerUnbinder constructor throws if any required id is
 * missing from the layout. unbind clears only the four view fields and leaves the strings in
 * place, and a second unbind call throws IllegalStateException.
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

public class SongLibraryFragment$$ViewBinder<T extends SongLibraryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends SongLibraryFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.mvRcylrSongList = finder.findRequiredViewAsType(source, R.id.solib_rv_list, "field 'mvRcylrSongList'", RecyclerView.class);
      target.mvProgress = finder.findRequiredViewAsType(source, R.id.solib_progress, "field 'mvProgress'", ProgressBar.class);
      target.mvSwipeRefresh = finder.findRequiredViewAsType(source, R.id.solib_swipe_refresh, "field 'mvSwipeRefresh'", SwipeRefreshLayout.class);
      target.mvAdView = finder.findRequiredViewAsType(source, R.id.solib_ad_view, "field 'mvAdView'", AdView.class);
      // strFeaturedSongs becomes the fragment's toString value. strErrNoInternet is bound here,
      // but the fragment shown does not read it.
      target.strFeaturedSongs = res.getString(R.string.scrn_song_library);
      target.strErrNoInternet = res.getString(R.string.error_no_internet);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Nulling target marks the bindings as cleared, which makes this check fail on any later
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mvRcylrSongList = null;
      target.mvProgress = null;
      target.mvSwipeRefresh = null;
      target.mvAdView = null;

      this.target = null;
    }
  }
}
