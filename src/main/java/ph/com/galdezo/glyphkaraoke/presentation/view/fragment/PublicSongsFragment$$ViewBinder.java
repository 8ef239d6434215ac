/*
 * Wires a PublicSongsFragment to its views and strings. bind reads the Resources from the context
 * behind source and passes everything to InnerUnbinder. Its constructor looks up four required
 * views by id, casts each one to its field's type and copies two string resources into the
 * fragment. The returned Unbinder keeps the fragment so unbind can clear the view fields later.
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

public class PublicSongsFragment$$ViewBinder<T extends PublicSongsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends PublicSongsFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.mvRcylrSongList = finder.findRequiredViewAsType(source, R.id.pubs_rv_list, "field 'mvRcylrSongList'", RecyclerView.class);
      target.mvProgress = finder.findRequiredViewAsType(source, R.id.pubs_progress, "field 'mvProgress'", ProgressBar.class);
      target.mvSwipeRefresh = finder.findRequiredViewAsType(source, R.id.pubs_swipe_refresh, "field 'mvSwipeRefresh'", SwipeRefreshLayout.class);
      target.mvAdView = finder.findRequiredViewAsType(source, R.id.pubs_ad_view, "field 'mvAdView'", AdView.class);
      target.strPublicSongs = res.getString(R.string.scrn_public_songs);
      target.strErrNoInternet = res.getString(R.string.error_no_internet);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already nulled and throws, so each bind allows exactly one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only the four view fields are cleared; strPublicSongs and strErrNoInternet keep their
      // values after unbind.
      target.mvRcylrSongList = null;
      target.mvProgress = null;
      target.mvSwipeRefresh = null;
      target.mvAdView = null;

      this.target = null;
    }
  }
}
