/*
 * Binds LoginFragment's two text fields, its login button click and five strings from its view and
 * resources, and undoes the view part on unbind. bind gets Resources through the finder's context
 * and passes them to InnerUnbinder, whose constructor does every lookup at once. The returned
 * unbinder holds the target and the button so that unbind can later null the fields and remove the
 * click listener. Calling unbind a second time throws IllegalStateException.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the same button it was set on.
     */
    private View loginButtonView;

    protected InnerUnbinder(final T target, final Finder finder, Object source, Resources res) {
      this.target = target;

      View view;
      target.mvEditScreenName = finder.findRequiredViewAsType(source, R.id.login_et_screenname, "field 'mvEditScreenName'", EditText.class);
      target.mvEditPassword = finder.findRequiredViewAsType(source, R.id.login_et_password, "field 'mvEditPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.login_btn_login, "method 'onLogInClicked'");
      loginButtonView = view;
      // ButterKnife's debouncing listener merges taps that arrive in quick succession into one
      // call. doClick casts the clicked view to Button before passing it to onLogInClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLogInClicked(finder.<Button>castParam(p0, "doClick", 0, "onLogInClicked", 0));
        }
      });
      // Strings are read once here and stay set after unbind, which clears only the views.
      target.strLoginSuccessful = res.getString(R.string.msg_login_success);
      target.strInvalidUsernamePassword = res.getString(R.string.error_invalid_username_password);
      target.strNoInternet = res.getString(R.string.error_no_internet);
      target.strLoggingIn = res.getString(R.string.msg_logging_in);
      target.strPleaseWait = res.getString(R.string.msg_wait);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: null means unbind already ran, and it is cleared last
      // below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mvEditScreenName = null;
      target.mvEditPassword = null;

      loginButtonView.setOnClickListener(null);
      loginButtonView = null;

      this.target = null;
    }
  }
}
