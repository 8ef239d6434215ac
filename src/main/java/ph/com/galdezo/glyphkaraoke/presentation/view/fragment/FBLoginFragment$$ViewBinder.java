/*
 * Connects an FBLoginFragment to its layout. bind gets Resources from the source's context, and
 * the InnerUnbinder constructor assigns the login button, text and progress bar by id, plus five
 * strings from resources. Unbinding later nulls only the three view fields and leaves the strings
 * in place.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.res.Resources;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.login.widget.LoginButton;

import ph.com.galdezo.glyphkaraoke.R;

public class FBLoginFragment$$ViewBinder<T extends FBLoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends FBLoginFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // The quoted field name appears in the error raised for a required view that is missing or
      // of the wrong type.
      target.fbLoginButton = finder.findRequiredViewAsType(source, R.id.fb_login_button, "field 'fbLoginButton'", LoginButton.class);
      target.fbLoginText = finder.findRequiredViewAsType(source, R.id.fb_login_text, "field 'fbLoginText'", TextView.class);
      target.fbProgress = finder.findRequiredViewAsType(source, R.id.fb_login_progress, "field 'fbProgress'", ProgressBar.class);
      // Each string is resolved once here, at bind time.
      target.strErrorGrantEmail = res.getString(R.string.error_grant_email);
      target.strErrorLoginContinue = res.getString(R.string.error_login_continue);
      target.strLoginToCommunity = res.getString(R.string.msg_join_community);
      target.strTitleSongIdolsLogin = res.getString(R.string.title_si_login);
      target.strMsgLoggingIn = res.getString(R.string.msg_logging_in);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.fbLoginButton = null;
      target.fbLoginText = null;
      target.fbProgress = null;

      this.target = null;
    }
  }
}
