/*
 * Wires an AccountFragment's layout views into its fields and routes clicks on the mobile-number
 * text and the submit button to the fragment's handlers. bind creates an InnerUnbinder whose
 * constructor does every lookup and listener setup at once. The unbinder keeps the two clicked
 * views so unbind can detach their listeners and clear the fragment's view fields, after which a
 * second unbind throws.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.AdView;

import ph.com.galdezo.glyphkaraoke.R;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AccountFragment> implements Unbinder {
    protected T target;

    private View mobileView;

    private View submitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws at bind time if the id is absent from the layout, instead of
      // leaving a null field; the quoted text names the member in that error.
      target.mvImgAvatar = finder.findRequiredViewAsType(source, R.id.acct_iv_avatar, "field 'mvImgAvatar'", ImageView.class);
      target.mvTextEmail = finder.findRequiredViewAsType(source, R.id.acct_tv_email, "field 'mvTextEmail'", TextView.class);
      target.mvEditScreenName = finder.findRequiredViewAsType(source, R.id.acct_et_screenname, "field 'mvEditScreenName'", EditText.class);
      view = finder.findRequiredView(source, R.id.acct_tv_mobile, "field 'mvTextMobile' and method 'onMobileClicked'");
      target.mvTextMobile = finder.castView(view, R.id.acct_tv_mobile, "field 'mvTextMobile'");
      // Held here so unbind can still reach the view to clear its listener after the fragment's
      // field has been nulled.
      mobileView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onMobileClicked(finder.castParam(v, "doClick", 0, "onMobileClicked", 0));
        }
      });
      target.mvAdView = finder.findRequiredViewAsType(source, R.id.acct_ad_view, "field 'mvAdView'", AdView.class);
      view = finder.findRequiredView(source, R.id.acct_btn_submit, "method 'onSubmitClicked'");
      // The submit button has no field on the fragment and is bound only for its click handler, so
      // this reference is the only place it is kept.
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSubmitClicked(finder.castParam(v, "doClick", 0, "onSubmitClicked", 0));
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target doubles as the bound marker: it is nulled at the end, so calling unbind a second
      // time throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mvImgAvatar = null;
      target.mvTextEmail = null;
      target.mvEditScreenName = null;
      target.mvTextMobile = null;
      target.mvAdView = null;

      // Removing the listeners stops the views from holding the anonymous listeners that reference
      // the fragment.
      mobileView.setOnClickListener(null);
      mobileView = null;
      submitView.setOnClickListener(null);
      submitView = null;

      this.target = null;
    }
  }
}
