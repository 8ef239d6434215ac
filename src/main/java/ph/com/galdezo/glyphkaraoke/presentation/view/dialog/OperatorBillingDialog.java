/*
 * Shows a full-screen, untitled dialog where the user enters a mobile number and then a PIN for a
 * song, and passes each step to an injected OperatorBillingPresenter. Button clicks go to
 * requestBilling and validateBilling, and the presenter answers through the view methods here,
 * which toggle spinners, input states and promo texts. A result reaches the target fragment only
 * through proceedToSong. The resultSent flag decides whether closing the dialog also calls the
 * presenter's onClose. presenter is null until onViewCreated injects and attaches it, and
 * onDestroyView detaches it.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.OperatorBillingPresenter;

import timber.log.Timber;

public class OperatorBillingDialog extends DialogFragment implements OperatorBillingPresenter.OperatorBillingView {

    private Unbinder unbinder;

    /**
     * Set just before proceedToSong dismisses, so the onDismiss that follows skips
     * presenter.onClose; it stays false for any other way of closing.
     */
    private boolean resultSent     = false;
    /**
     * True while tvCellnumPromo shows the ineligible-number text; the cell-number watcher reads it
     * to restore the promo text on the next edit.
     */
    private boolean ineligibleShown = false;

    @BindView(R.id.ob_tv_cellnum)
    TextView tvCellnum;
    @BindView(R.id.ob_tv_cellnum_promo)
    TextView tvCellnumPromo;
    @BindView(R.id.ob_et_cellnum)
    EditText etCellnum;
    @BindView(R.id.ob_btn_cellnum)
    Button   btnCellnum;
    @BindView(R.id.ob_prog_cellnum)
    ProgressBar progCellnum;
    @BindView(R.id.ob_et_pin)
    EditText etPin;
    @BindView(R.id.ob_btn_pin)
    Button   btnPin;
    @BindView(R.id.ob_prog_pin)
    ProgressBar progPin;
    @BindView(R.id.ob_promo_container)
    RelativeLayout promoContainer;
    @BindView(R.id.ob_promo_success)
    TextView       promoSuccess;

    @BindString(R.string.msg_op_billing_cellnum_promo)
    String promoMessage;
    @BindString(R.string.msg_op_billing_cellnum_unpromo)
    String ineligibleNumber;
    @BindString(R.string.error_invalid_number)
    String invalidNumber;

    @Inject
    OperatorBillingPresenter presenter;

    /**
     * Packs the song into the arguments under KEY_SONG, which onViewCreated reads back; the song
     * must not be null, because its rating is read there.
     */
    public static OperatorBillingDialog newInstance(Song song) {
        OperatorBillingDialog fragment = new OperatorBillingDialog();
        Bundle                args     = new Bundle();
        args.putParcelable("KEY_SONG", song);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_operator_billing, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come before attach and setSong, since presenter is null until this line
        // fills it.
        KaraokeApp.from(getActivity()).appComponent.plus(new FragmentModule(this)).inject(this);

        presenter.attach(this);

        Bundle bundle = getArguments();
        Song song = bundle.getParcelable("KEY_SONG");
        presenter.setSong(song);

        // The heading text is formatted with the song's rating.
        tvCellnum.setText(getContext().getString(R.string.msg_op_billing_cellnum, song.rating));

        etCellnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Only exactly 11 characters enable the send button, so 10 or 12 leave it
                // disabled, and every character counts, not just digits.
                if (editable.toString().length() == 11) {
                    btnCellnum.setEnabled(true);
                }
                else {
                    btnCellnum.setEnabled(false);
                }
                // Editing the number restores the promo text after an ineligible-number notice
                if (ineligibleShown) {
                    tvCellnumPromo.setText(promoMessage);
                    ineligibleShown = false;
                }
            }
        });

        etPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // The PIN button enables from 4 characters up with no upper limit: 3 disables it,
                // while 4 or 12 enable it.
                if (editable.toString().length() >= 4) {
                    btnPin.setEnabled(true);
                }
                else {
                    btnPin.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Presenter teardown runs while the views are still bound; unbind then nulls them and
        // clears the click listeners.
        presenter.detach();
        presenter.unsubscribe();
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.ob_btn_cellnum)
    public void onSendCellnumClicked(Button button) {
        // The text is passed as typed, without trimming.
        presenter.requestBilling(etCellnum.getText().toString());
    }

    @OnClick(R.id.ob_btn_pin)
    public void onSendPinClicked(Button button) {
        presenter.validateBilling(etPin.getText().toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Sizing the window here, after super.onStart, makes the dialog fill the screen in
            // both directions; getDialog is null when the fragment is shown embedded.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature has to be called before the dialog gets its content view, which
        // DialogFragment sets later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public final void showInvalidNumber() {
        // The button stays disabled until an edit brings the length back to 11, for example by
        // deleting a digit and retyping it.
        showMessage(invalidNumber, Toast.LENGTH_SHORT);
        btnCellnum.setEnabled(false);
        tvCellnumPromo.setText(ineligibleNumber);
        ineligibleShown = true;
    }

    @Override
    public final void showBillingPrompt() {
        // Nothing in this class hides tvCellnumPromo again once it is shown here.
        tvCellnumPromo.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showPromoCountdown() {
        // Swaps the promo inputs for the success text.
        promoContainer.setVisibility(View.GONE);
        promoSuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showPinEntry() {
        // Only enables PIN typing; btnPin still waits for the PIN watcher to see 4 characters.
        etPin.setEnabled(true);
    }

    @Override
    public final void proceedToSong() {
        Intent i = new Intent();
        // Sends request code 2 and result code 1 to the target fragment, which whoever shows this
        // dialog must have set, or this call throws. resultSent is set before dismiss because
        // dismiss leads to onDismiss.
        getTargetFragment().onActivityResult(2, 1, i);
        resultSent = true;
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any close other than proceedToSong, including the dismiss in showPhoneEntry, reports
        // back through onClose.
        if (!resultSent) presenter.onClose();
    }

    public final void cancelPendingCallbacks() {
        // Removes the pending proceed callback, if any, while the view is attached.
        if (presenter.isViewAttached()) {
            // Reads the presenter's handler and proceedRunnable directly; once the runnable is
            // removed, a delayed proceed no longer fires.
            presenter.handler.removeCallbacks(presenter.proceedRunnable);
        }
    }

    @Override
    public final void showPhoneEntry() {
        dismiss();
    }

    @Override
    public final void setRequestProgress(boolean active) {
        // While a request runs, the number field and send button are locked and the spinner is
        // shown. Passing false unlocks both without rechecking the 11-character rule, which
        // applies again on the next edit.
        if (active) {
            btnCellnum.setEnabled(false);
            etCellnum.setEnabled(false);
            progCellnum.setVisibility(View.VISIBLE);
        }
        else {
            btnCellnum.setEnabled(true);
            etCellnum.setEnabled(true);
            progCellnum.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setValidateProgress(boolean active) {
        // Locks and unlocks the PIN field, button and spinner the same way.
        if (active) {
            btnPin.setEnabled(false);
            etPin.setEnabled(false);
            progPin.setVisibility(View.VISIBLE);
        }
        else {
            btnPin.setEnabled(true);
            etPin.setEnabled(true);
            progPin.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showProgress(boolean active, String title, String message) {}

    @Override
    public final void showMessage(String message, int duration) {
        // Uses the activity as the context, so the fragment must be attached when this is called.
        Toast.makeText(getActivity(), message, duration).show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // presenter is null until onViewCreated injects it, so saving state earlier throws
            // here; the exception is logged and the save still goes ahead.
            cancelPendingCallbacks();
        } catch (NullPointerException exception) {
            Timber.w(exception, "[OperatorBillingDialog] NullPointer onSaveInstanceState");
        }
        super.onSaveInstanceState(outState);
    }
}
