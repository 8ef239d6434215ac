/*
 * Binds AdFragment's close button, ad text and OK button to its fields and sends clicks on the two
 * buttons to onCloseClick and onOkClick. The InnerUnbinder made by bind does the lookups in its
 * constructor and keeps both buttons. unbind then removes their click listeners, nulls the
 * fragment's three fields and marks itself cleared.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;

public class AdFragment$$ViewBinder<T extends AdFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AdFragment> implements Unbinder {
    protected T target;

    private View closeView;

    private View okView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.ad_btn_close, "field 'btnClose' and method 'onCloseClick'");
      target.btnClose = finder.castView(view, R.id.ad_btn_close, "field 'btnClose'");
      closeView = view;
      // The debouncing listener ignores further clicks until the current one has been handled,
      // which keeps a quick double tap from calling the handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // castParam checks that the clicked view matches the handler's Button parameter before
          // the call is made.
          target.onCloseClick(finder.castParam(v, "doClick", 0, "onCloseClick", 0));
        }
      });
      target.textAd = finder.findRequiredViewAsType(source, R.id.ad_tv_text, "field 'textAd'", TextView.class);
      view = finder.findRequiredView(source, R.id.ad_btn_ok, "field 'btnOk' and method 'onOkClick'");
      target.btnOk = finder.castView(view, R.id.ad_btn_ok, "field 'btnOk'");
      okView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onOkClick(finder.castParam(v, "doClick", 0, "onOkClick", 0));
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnClose = null;
      target.textAd = null;
      target.btnOk = null;

      closeView.setOnClickListener(null);
      closeView = null;
      okView.setOnClickListener(null);
      okView = null;

      this.target = null;
    }
  }
}
