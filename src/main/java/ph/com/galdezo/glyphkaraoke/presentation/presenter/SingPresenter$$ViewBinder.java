/*
 * Fills the four string fields of a SingPresenter from the resources of the context found for the
 * source. It binds no views, so it returns an empty unbinder with nothing to release.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;

public class SingPresenter$$ViewBinder<T extends SingPresenter> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    bindToTarget(target, finder.getContext(source).getResources());
    return Unbinder.EMPTY;
  }

  /**
   * Looks up each string by resource id and assigns it straight to the presenter's package-visible
   * field.
   */
  protected static void bindToTarget(SingPresenter target, Resources res) {
    target.strFinishingTouch = res.getString(R.string.title_finishing_touch);
    target.strWait = res.getString(R.string.wait_time);
    target.strReady = res.getString(R.string.btn_ready);
    target.strSing = res.getString(R.string.btn_sing);
  }
}
