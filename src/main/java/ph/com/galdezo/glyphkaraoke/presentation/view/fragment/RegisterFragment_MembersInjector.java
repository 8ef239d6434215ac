/*
 * Fills the injected fields of a RegisterFragment. injectMembers first runs the BaseFragment
 * injector for the inherited fields, then takes an ApiFacade from the provider and puts it into
 * apiFacade. The constructor is private, so create is the only way to build one.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final MembersInjector<BaseFragment> baseMembersInjector;
  private final Provider<ApiFacade> apiFacadeProvider;

  private RegisterFragment_MembersInjector(MembersInjector<BaseFragment> baseMembersInjector,
      Provider<ApiFacade> apiFacadeProvider) {  
    // These null checks apply only when assertions are enabled at run time.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert apiFacadeProvider != null;
    this.apiFacadeProvider = apiFacadeProvider;
  }

  @Override
  public void injectMembers(RegisterFragment instance) {  
    // A null fragment throws at once, before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    instance.apiFacade = apiFacadeProvider.get();
  }

  public static MembersInjector<RegisterFragment> create(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<ApiFacade> apiFacadeProvider) {  
      return new RegisterFragment_MembersInjector(baseMembersInjector, apiFacadeProvider);
  }
}
