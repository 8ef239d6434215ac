/*
 * Connects a DownloadFragment to its inflated layout. bind reads the context's Resources and
 * builds an InnerUnbinder, whose constructor assigns the six view fields by id and the three
 * string fields from resources. The returned Unbinder later nulls only the view fields, so the
 * strings stay on the fragment.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.res.Resources;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.AdView;

import ph.com.galdezo.glyphkaraoke.R;

public class DownloadFragment$$ViewBinder<T extends DownloadFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends DownloadFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // The quoted text names the target field in the error reported when this required view
      // cannot be found or cast to the given type.
      target.mvTextProgress = finder.findRequiredViewAsType(source, R.id.download_tv_progress, "field 'mvTextProgress'", TextView.class);
      target.mvProgress = finder.findRequiredViewAsType(source, R.id.download_pb_progress, "field 'mvProgress'", ProgressBar.class);
      target.mvTextProgress2ndary = finder.findRequiredViewAsType(source, R.id.download_tv_progress2ndary, "field 'mvTextProgress2ndary'", TextView.class);
      target.mvProgress2ndary = finder.findRequiredViewAsType(source, R.id.download_pb_progress2ndary, "field 'mvProgress2ndary'", ProgressBar.class);
      target.mvTextItem = finder.findRequiredViewAsType(source, R.id.download_tv_item, "field 'mvTextItem'", TextView.class);
      target.mvAdView = finder.findRequiredViewAsType(source, R.id.download_ad_view, "field 'mvAdView'", AdView.class);
      // Strings are read once at bind time from the same Resources, not looked up again later.
      target.strPermissionStorage = res.getString(R.string.permission_storage);
      target.strCountObject = res.getString(R.string.msg_count_object);
      target.strErrNoInternet = res.getString(R.string.error_no_internet);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first one already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mvTextProgress = null;
      target.mvProgress = null;
      target.mvTextProgress2ndary = null;
      target.mvProgress2ndary = null;
      target.mvTextItem = null;
      target.mvAdView = null;

      // Clearing target drops the reference to the fragment and marks these bindings as released.
      this.target = null;
    }
  }
}
