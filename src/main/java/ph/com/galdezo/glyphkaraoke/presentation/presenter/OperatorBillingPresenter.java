/*
 * Runs a two-step carrier billing flow for a song. requestBilling checks the phone number and
 * sends a request, and its subscriber stores the returned reference code and switches the view to
 * PIN entry. validateBilling then adds the PIN, amount and song ID to the same OpBillingData and
 * sends it. A successful validation sets billed and opens the song, or for promo song IDs shows a
 * countdown and posts proceedRunnable on the handler; onClose either skips that wait or returns to
 * phone entry.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.os.Handler;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

import ph.com.galdezo.glyphkaraoke.data.entity.OpBillingData;
import ph.com.galdezo.glyphkaraoke.data.entity.OpBillingResponse;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

public class OperatorBillingPresenter extends PresenterMVP<OperatorBillingPresenter.OperatorBillingView> {
    private final List<Long> promoSongIds;
    public final Runnable proceedRunnable;
    private final AppPreferences preferences;
    /**
     * Set to true in this class only after a validation response with no error and no refused
     * transaction; onClose uses it to choose between opening the song and returning to phone
     * entry.
     */
    public boolean billed = false;
    private final ApiFacade apiFacade;
    /**
     * Built by requestBilling and reused by validateBilling, so requestBilling must run first; it
     * carries the reference code from the first response into the second request.
     */
    private OpBillingData billingData;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs it, so
     * proceedRunnable runs on that thread.
     */
    public final Handler handler;
    private Song song;
    private Pattern mobileNumberPattern;

    public interface OperatorBillingView extends ViewMVP {
        void showInvalidNumber();

        void setRequestProgress(boolean active);

        void showPinEntry();

        void setValidateProgress(boolean active);

        void showPhoneEntry();

        void showBillingPrompt();

        void proceedToSong();

        void showPromoCountdown();
    }

    @Inject
    public OperatorBillingPresenter(
            ApiFacade apiFacade,
            AppPreferences preferences,
            @Named("promo") List<Long> promoSongIds) {
        this.apiFacade = apiFacade;
        this.preferences = preferences;
        this.promoSongIds = promoSongIds;
        // "09", a network prefix, then seven more digits
        this.mobileNumberPattern = Pattern.compile("^09(0[789]|1[0289]|2[0189]|3[089]|4[6-9]|5[08]|9[89])\\d{7}$");
        this.handler = new Handler();
        // Runs after a delay, so it checks again that a view is still attached before proceeding.
        this.proceedRunnable = new Runnable() {
            @Override
            public void run() {
                if (OperatorBillingPresenter.this.isViewAttached()) {
                    OperatorBillingPresenter.this.view.proceedToSong();
                }
            }
        };
    }

    public final void requestBilling(String mobileNumber) {
        if (isViewAttached()) {
            // For example, 09181234567 matches: 09, then the network code 18 from 1[0289], then
            // the seven digits 1234567, for exactly 11 digits; any other input only triggers
            // showInvalidNumber.
            if (mobileNumberPattern.matcher(mobileNumber).matches()) {
                this.view.setRequestProgress(true);

                // Only the first valid number is stored; later numbers are sent but not saved.
                if (preferences.getMobileNumber() == null) {
                    preferences.edit().setMobileNumber(mobileNumber).commit();
                }

                billingData = new OpBillingData(new OpBillingData.Data(mobileNumber));

                interactor.execute(apiFacade.requestOpBilling(billingData), new RequestBillingSubscriber());
            } else {
                view.showInvalidNumber();
            }
        }
    }

    /**
     * Reads song and billingData, so setSong and requestBilling must have run before this.
     */
    public final void validateBilling(String pin) {
        if (isViewAttached()) {
            this.view.setValidateProgress(true);

            // Locale.US keeps a dot as the decimal separator; a rating of 5.0 is sent as "5.00".
            billingData.getData().setAmount(String.format(Locale.US, "%.2f", song.rating));
            billingData.getData().setPin(pin);
            billingData.getData().setSongID(Long.toString(song.id));

            interactor.execute(apiFacade.validateOpBilling(billingData), new ValidateBillingSubscriber());
        }
    }

    public final void setSong(Song song) {
        this.song = song;

        // Promo songs get the billing prompt at once; for other songs this call leaves the view as
        // it is.
        if (promoSongIds != null && promoSongIds.contains(song.id)) {
            view.showBillingPrompt();
        }
    }

    public final void onClose() {
        if (isViewAttached()) {
            // Cancels any pending promo countdown so proceedToSong is not called a second time by
            // proceedRunnable.
            if (billed) {
                handler.removeCallbacks(proceedRunnable);
                view.proceedToSong();
            } else {
                view.showPhoneEntry();
            }
        }
    }

    private final class RequestBillingSubscriber extends DefaultSubscriber {

        @Override
        public void onNext(Object result) {
            OpBillingResponse response = (OpBillingResponse) result;

            if (OperatorBillingPresenter.this.isViewAttached()) {
                OperatorBillingPresenter.this.view.setRequestProgress(false);

                // An error object takes precedence over the response code; codes 2012 and 2013
                // both lead to PIN entry, and any other code only shows the description.
                if (response.getResponse().getError() != null) {
                    OperatorBillingPresenter.this.view.showMessage(response.getResponse().getError().getErrorMessage(), Toast.LENGTH_SHORT);
                } else if (response.getResponse().getResponseCode().equals("2012") || response.getResponse().getResponseCode().equals("2013")) {
                    // Stored here so that validateBilling sends this reference code along with the
                    // PIN.
                    billingData.getData().setReferenceCode(response.getResponse().getRefCode());

                    OperatorBillingPresenter.this.view.showPinEntry();
                    OperatorBillingPresenter.this.view.showMessage("Enter the pin code that you received via SMS, then click on Send", Toast.LENGTH_LONG);
                } else {
                    OperatorBillingPresenter.this.view.showMessage(response.getResponse().getDescription(), Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (isViewAttached()) {
                OperatorBillingPresenter.this.view.showMessage(throwable.getMessage(), Toast.LENGTH_SHORT);
                OperatorBillingPresenter.this.view.setRequestProgress(false);
            }
        }
    }

    private final class ValidateBillingSubscriber extends DefaultSubscriber {

        @Override
        public void onNext(Object result) {
            OpBillingResponse response = (OpBillingResponse) result;

            if (OperatorBillingPresenter.this.isViewAttached()) {
                OperatorBillingPresenter.this.view.setValidateProgress(false);

                if (response.getResponse().getError() != null) {
                    OperatorBillingPresenter.this.view.showMessage(response.getResponse().getError().getErrorMessage(), Toast.LENGTH_SHORT);
                } else if (response.getResponse().getAmountTransaction() == null || !response.getResponse().getAmountTransaction().getStatus().equals("Refused")) {
                    OperatorBillingPresenter.this.billed = true;
                    OperatorBillingPresenter.this.view.showMessage("Successfully billed! Proceeding to song", Toast.LENGTH_SHORT);

                    if (promoSongIds != null && promoSongIds.contains(song.id)) {
                        view.showPromoCountdown();
                        // The song opens after 7000 ms unless onClose cancels this and proceeds at
                        // once.
                        handler.postDelayed(proceedRunnable, 7000);
                    } else {
                        OperatorBillingPresenter.this.view.proceedToSong();
                    }
                } else {
                    OperatorBillingPresenter.this.view.showMessage(response.getResponse().getAmountTransaction().getDescription(), Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (isViewAttached()) {
                OperatorBillingPresenter.this.view.showMessage(throwable.getMessage(), Toast.LENGTH_SHORT);
                OperatorBillingPresenter.this.view.setValidateProgress(false);
            }
        }
    }
}
