/*
 * Binds SplashActivity's three views and its no-internet string into its fields. bind gets the
 * context and resources from the source and returns an InnerUnbinder, and that unbinder's
 * constructor does all the lookups. unbind clears the view fields and the stored target, and it
 * may be called only once per binding.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // Each required lookup fails when the id is absent or the view has another type, and the
      // quoted field name labels that failure.
      target.mvImgSplash = finder.findRequiredViewAsType(source, R.id.splash_iv_image, "field 'mvImgSplash'", ImageView.class);
      target.mvTextVersion = finder.findRequiredViewAsType(source, R.id.splash_tv_version, "field 'mvTextVersion'", TextView.class);
      target.mvProgress = finder.findRequiredViewAsType(source, R.id.splash_progress, "field 'mvProgress'", ProgressBar.class);

      // The string is read once at bind time from the source's resources.
      target.strErrorInternet = res.getString(R.string.error_no_internet);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one has already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only the views are cleared here, so strErrorInternet keeps its value after unbind.
      target.mvImgSplash = null;
      target.mvTextVersion = null;
      target.mvProgress = null;

      this.target = null;
    }
  }
}
