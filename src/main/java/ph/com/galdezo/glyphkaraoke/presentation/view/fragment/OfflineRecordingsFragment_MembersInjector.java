/*
 * Dagger members injector for OfflineRecordingsFragment. injectMembers applies BaseFragment's
 * injector to the instance first, then assigns presenter from its provider, once per call. create
 * builds it. The private constructor asserts non-null arguments only when Java assertions are
 * enabled.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.presenter.OfflineRecordingsPresenter;

public final class OfflineRecordingsFragment_MembersInjector
    implements MembersInjector<OfflineRecordingsFragment> {
  private final MembersInjector<BaseFragment> baseMembersInjector;

  private final Provider<OfflineRecordingsPresenter> presenterProvider;

  private OfflineRecordingsFragment_MembersInjector(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<OfflineRecordingsPresenter> presenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OfflineRecordingsFragment instance) {
    // A null instance throws NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before presenter.
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<OfflineRecordingsFragment> create(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<OfflineRecordingsPresenter> presenterProvider) {
    // Each call returns a new injector holding the given injector and provider.
    return new OfflineRecordingsFragment_MembersInjector(baseMembersInjector, presenterProvider);
  }
}
