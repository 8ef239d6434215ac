/*
 * Holds only its own DefaultInteractor instance and exposes nothing.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import ph.com.galdezo.glyphkaraoke.presentation.DefaultInteractor;

public class PaymentHelper {
    private final DefaultInteractor interactor = new DefaultInteractor();
}
