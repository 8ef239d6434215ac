/*
 * Binds AddMobileFragment's message label, mobile and code inputs, get-code and submit buttons and
 * progress bar, and routes clicks on the two buttons to onGetCodeClicked and onSubmitClicked.
 * InnerUnbinder's constructor does each lookup in turn and keeps the two button views. unbind
 * clears their listeners, nulls all six fragment fields and then its own target.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;

public class AddMobileFragment$$ViewBinder<T extends AddMobileFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddMobileFragment> implements Unbinder {
    protected T target;

    private View getCodeView;

    private View submitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mvTextMessage = finder.findRequiredViewAsType(source, R.id.mobile_lbl_message, "field 'mvTextMessage'", TextView.class);
      target.mvEditMobile = finder.findRequiredViewAsType(source, R.id.mobile_et_mobile, "field 'mvEditMobile'", EditText.class);
      // One lookup serves both the field and the click handler, so the error text names both uses
      // if the id is missing.
      view = finder.findRequiredView(source, R.id.mobile_btn_verification_code, "field 'mvBtnGetCode' and method 'onGetCodeClicked'");
      target.mvBtnGetCode = finder.castView(view, R.id.mobile_btn_verification_code, "field 'mvBtnGetCode'");
      getCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onGetCodeClicked(finder.castParam(v, "doClick", 0, "onGetCodeClicked", 0));
        }
      });
      // Lookups run in sequence, so a missing required id throws before later fields are set,
      // leaving the earlier ones already assigned.
      target.mvEditVerificationCode = finder.findRequiredViewAsType(source, R.id.mobile_et_verification_code, "field 'mvEditVerificationCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.mobile_btn_submit, "field 'mvBtnSubmit' and method 'onSubmitClicked'");
      target.mvBtnSubmit = finder.castView(view, R.id.mobile_btn_submit, "field 'mvBtnSubmit'");
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSubmitClicked(finder.castParam(v, "doClick", 0, "onSubmitClicked", 0));
        }
      });
      target.mvProgress = finder.findRequiredViewAsType(source, R.id.mobile_progress, "field 'mvProgress'", ProgressBar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target serves as the bound marker, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mvTextMessage = null;
      target.mvEditMobile = null;
      target.mvBtnGetCode = null;
      target.mvEditVerificationCode = null;
      target.mvBtnSubmit = null;
      target.mvProgress = null;

      // Listeners are detached before the references are dropped, so the views stop calling into
      // the fragment.
      getCodeView.setOnClickListener(null);
      getCodeView = null;
      submitView.setOnClickListener(null);
      submitView = null;

      this.target = null;
    }
  }
}
