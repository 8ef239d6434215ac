/*
 * Dagger members injector for MyRecordingsFragment. injectMembers runs BaseFragment's injector on
 * the instance and then sets presenter from its provider, with one get per call. Instances come
 * only from create. The constructor asserts that its arguments are non-null when assertions are
 * on.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.presenter.MyRecordingsPresenter;

public final class MyRecordingsFragment_MembersInjector
    implements MembersInjector<MyRecordingsFragment> {
  private final MembersInjector<BaseFragment> baseMembersInjector;

  private final Provider<MyRecordingsPresenter> presenterProvider;

  private MyRecordingsFragment_MembersInjector(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<MyRecordingsPresenter> presenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MyRecordingsFragment instance) {
    // Rejects a null fragment before either the injector or the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before presenter.
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MyRecordingsFragment> create(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<MyRecordingsPresenter> presenterProvider) {
    // Each call builds a new injector around the given injector and provider.
    return new MyRecordingsFragment_MembersInjector(baseMembersInjector, presenterProvider);
  }
}
