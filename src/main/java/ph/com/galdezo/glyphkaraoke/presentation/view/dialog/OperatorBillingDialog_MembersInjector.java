/*
 * Fills an OperatorBillingDialog's injectable fields. create pairs the supertype's injector with a
 * presenter provider. injectMembers runs the supertype injection first and then sets presenter
 * from provider.get().
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.dialog;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.presenter.OperatorBillingPresenter;

public final class OperatorBillingDialog_MembersInjector implements MembersInjector<OperatorBillingDialog> {
  private final MembersInjector<DialogFragment> superMembersInjector;
  private final Provider<OperatorBillingPresenter> presenterProvider;

  private OperatorBillingDialog_MembersInjector(
      MembersInjector<DialogFragment> superMembersInjector,
      Provider<OperatorBillingPresenter> presenterProvider) {
    // The asserts run only when assertions are enabled; otherwise a null argument surfaces later
    // as a NullPointerException in injectMembers.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OperatorBillingDialog> create(
      MembersInjector<DialogFragment> superMembersInjector,
      Provider<OperatorBillingPresenter> presenterProvider) {
    return new OperatorBillingDialog_MembersInjector(
        superMembersInjector, presenterProvider);
  }

  @Override
  public final void injectMembers(OperatorBillingDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection comes first, and presenter is assigned on every call, replacing any
    // earlier value.
    superMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
}
