/*
 * Connects a RegisterFragment to its view tree. Seven required input and container views are
 * looked up by id and cast to their field types. Two buttons get click listeners that forward to
 * onHasCodeClicked and onSubmitClicked, and seven string resources are copied into the fragment.
 * InnerUnbinder keeps the fragment and both button views so unbind can null the fields and detach
 * the listeners; each bind allows exactly one unbind.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends RegisterFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove this button's listener; the fragment has no field for either
     * button.
     */
    private View hasCodeButton;

    private View submitButton;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // Reused for both buttons: each button is fetched, stored in its own field and then given
      // its listener.
      View view;
      target.mvEditEmailAddress = finder.findRequiredViewAsType(source, R.id.reg_et_email, "field 'mvEditEmailAddress'", EditText.class);
      target.mvEditScreenName = finder.findRequiredViewAsType(source, R.id.reg_et_screenname, "field 'mvEditScreenName'", EditText.class);
      target.mvEditPassword = finder.findRequiredViewAsType(source, R.id.reg_et_password, "field 'mvEditPassword'", EditText.class);
      target.mvEditConfirmPassword = finder.findRequiredViewAsType(source, R.id.reg_et_confirm_password, "field 'mvEditConfirmPassword'", EditText.class);
      target.mvLLayoutWithCode = finder.findRequiredViewAsType(source, R.id.reg_ll_code_container, "field 'mvLLayoutWithCode'", LinearLayout.class);
      target.mvEditVerificationCode = finder.findRequiredViewAsType(source, R.id.reg_et_verification_code, "field 'mvEditVerificationCode'", EditText.class);
      target.mvEditMobileNumber = finder.findRequiredViewAsType(source, R.id.reg_et_mobile_number, "field 'mvEditMobileNumber'", EditText.class);
      view = finder.findRequiredView(source, R.id.reg_btn_has_code, "method 'onHasCodeClicked'");
      hasCodeButton = view;
      // Butterknife's DebouncingOnClickListener ignores further clicks until a re-enable it posts
      // to the main thread has run, so a fast double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // castParam casts the clicked view to Button for the handler's parameter; the method
          // names and indexes passed with it only go into the error message if the cast fails.
          target.onHasCodeClicked((Button) finder.castParam(clickedView, "doClick", 0, "onHasCodeClicked", 0));
        }
      });
      view = finder.findRequiredView(source, R.id.reg_btn_submit, "method 'onSubmitClicked'");
      submitButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onSubmitClicked((Button) finder.castParam(clickedView, "doClick", 0, "onSubmitClicked", 0));
        }
      });
      // Each string is read once here, from the resources of the context the views came from; it
      // does not change later with the configuration.
      target.strInvalidEmail = res.getString(R.string.error_invalid_email);
      target.strInvalidPassword = res.getString(R.string.error_invalid_password);
      target.strInvalidScreenName = res.getString(R.string.error_invalid_screen_name);
      target.strPasswordRequiredLength = res.getString(R.string.error_password_length);
      target.strNoInternet = res.getString(R.string.error_no_internet);
      target.strRegistering = res.getString(R.string.msg_register);
      target.strPleaseWait = res.getString(R.string.msg_wait);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws here, before any field is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mvEditEmailAddress = null;
      target.mvEditScreenName = null;
      target.mvEditPassword = null;
      target.mvEditConfirmPassword = null;
      target.mvLLayoutWithCode = null;
      target.mvEditVerificationCode = null;
      target.mvEditMobileNumber = null;

      // Listeners are removed before the references are dropped so the buttons stop calling into
      // the fragment; the string fields stay set.
      hasCodeButton.setOnClickListener(null);
      hasCodeButton = null;
      submitButton.setOnClickListener(null);
      submitButton = null;

      this.target = null;
    }
  }
}
