/*
 * Binds a PromoSongsFragment's list, progress bar and ad view, plus one string resource, to its
 * fields, and returns an Unbinder that clears them later. bind reads the Resources from the
 * source's context and passes everything to InnerUnbinder, whose constructor does every lookup.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.AdView;

import ph.com.galdezo.glyphkaraoke.R;

public class PromoSongsFragment$$ViewBinder<T extends PromoSongsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends PromoSongsFragment> implements Unbinder {
    protected T promoSongsFragment;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.promoSongsFragment = target;

      // Each findRequiredViewAsType looks up the id in source and casts it to the given class; the
      // quoted field name identifies the binding if the lookup fails.
      target.mvRcylrSongList = finder.findRequiredViewAsType(source, R.id.ps_rv_list, "field 'mvRcylrSongList'", RecyclerView.class);
      target.mvProgress = finder.findRequiredViewAsType(source, R.id.ps_progress, "field 'mvProgress'", ProgressBar.class);
      target.mvAdView = finder.findRequiredViewAsType(source, R.id.ps_ad_view, "field 'mvAdView'", AdView.class);
      target.strPromoSongs = res.getString(R.string.scrn_featured_songs);
    }

    @Override
    public void unbind() {
      T target = this.promoSongsFragment;
      // The reference is cleared at the end of unbind, so a second call lands here and throws
      // instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only the view fields are nulled; strPromoSongs keeps its value, so toString still works
      // after unbinding.
      target.mvRcylrSongList = null;
      target.mvProgress = null;
      target.mvAdView = null;

      this.promoSongsFragment = null;
    }
  }
}
