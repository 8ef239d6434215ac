/*
 * Wires the billing dialog's views, click handlers and strings from a layout source into the
 * dialog's fields, and undoes the view part on unbind. bind gets the Resources from the source's
 * Context and passes everything to InnerUnbinder, whose constructor does all lookups at once. The
 * unbinder it returns must be unbound exactly once. It keeps the two clickable views so that their
 * listeners can be removed later.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;

public class OperatorBillingDialog$$ViewBinder<T extends OperatorBillingDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  /**
   * Holds the target and the two views that carry click listeners. target also marks whether the
   * bindings are live, and unbind sets it to null.
   */
  protected static class InnerUnbinder<T extends OperatorBillingDialog> implements Unbinder {
    protected T target;

    private View cellnumButtonView;

    private View pinButtonView;

    protected InnerUnbinder(final T target, final Finder finder, Object source, Resources res) {
      this.target = target;

      View view;
      // Each findRequired call fails with the quoted description in its message when the id is
      // absent from source or the view has another type, so the layout must contain every id bound
      // here.
      target.tvCellnum = finder.findRequiredViewAsType(source, R.id.ob_tv_cellnum, "field 'tvCellnum'", TextView.class);
      target.tvCellnumPromo = finder.findRequiredViewAsType(source, R.id.ob_tv_cellnum_promo, "field 'tvCellnumPromo'", TextView.class);
      target.etCellnum = finder.findRequiredViewAsType(source, R.id.ob_et_cellnum, "field 'etCellnum'", EditText.class);
      // The cell-number button is fetched once, cast into btnCellnum, and kept in
      // cellnumButtonView so unbind can detach its listener.
      view = finder.findRequiredView(source, R.id.ob_btn_cellnum, "field 'btnCellnum' and method 'onSendCellnumClicked'");
      target.btnCellnum = finder.castView(view, R.id.ob_btn_cellnum, "field 'btnCellnum'");
      cellnumButtonView = view;
      // The debouncing listener drops a repeat click that arrives before it re-arms on the main
      // thread, so a double tap sends one request; castParam hands the clicked view to the handler
      // as a Button.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSendCellnumClicked(finder.<Button>castParam(p0, "doClick", 0, "onSendCellnumClicked", 0));
        }
      });
      target.progCellnum = finder.findRequiredViewAsType(source, R.id.ob_prog_cellnum, "field 'progCellnum'", ProgressBar.class);
      target.etPin = finder.findRequiredViewAsType(source, R.id.ob_et_pin, "field 'etPin'", EditText.class);
      view = finder.findRequiredView(source, R.id.ob_btn_pin, "field 'btnPin' and method 'onSendPinClicked'");
      target.btnPin = finder.castView(view, R.id.ob_btn_pin, "field 'btnPin'");
      pinButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSendPinClicked(finder.<Button>castParam(p0, "doClick", 0, "onSendPinClicked", 0));
        }
      });
      target.progPin = finder.findRequiredViewAsType(source, R.id.ob_prog_pin, "field 'progPin'", ProgressBar.class);
      target.promoContainer = finder.findRequiredViewAsType(source, R.id.ob_promo_container, "field 'promoContainer'", RelativeLayout.class);
      target.promoSuccess = finder.findRequiredViewAsType(source, R.id.ob_promo_success, "field 'promoSuccess'", TextView.class);
      // The three strings are read once at bind time, and unbind does not clear them, unlike the
      // views.
      target.ineligibleNumber = res.getString(R.string.msg_op_billing_cellnum_unpromo);
      target.promoMessage = res.getString(R.string.msg_op_billing_cellnum_promo);
      target.invalidNumber = res.getString(R.string.error_invalid_number);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvCellnum = null;
      target.tvCellnumPromo = null;
      target.etCellnum = null;
      target.btnCellnum = null;
      target.progCellnum = null;
      target.etPin = null;
      target.btnPin = null;
      target.progPin = null;
      target.promoContainer = null;
      target.promoSuccess = null;

      // Removing the listeners drops the anonymous classes' hold on target, so the dialog is not
      // kept reachable through its old views.
      cellnumButtonView.setOnClickListener(null);
      cellnumButtonView = null;
      pinButtonView.setOnClickListener(null);
      pinButtonView = null;

      this.target = null;
    }
  }
}
