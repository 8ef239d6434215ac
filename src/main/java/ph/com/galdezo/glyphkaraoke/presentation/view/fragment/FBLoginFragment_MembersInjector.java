/*
 * Fills the injectable fields of an FBLoginFragment. The supplied BaseFragment injector runs
 * first, then the presenter, preferences and login callback manager are set. Each of those three
 * is pulled from its Provider at the moment of injection. Instances come only from the static
 * create factory.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import com.facebook.CallbackManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.FBLoginPresenter;

public final class FBLoginFragment_MembersInjector
    implements MembersInjector<FBLoginFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<FBLoginPresenter> presenterProvider;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<CallbackManager> callbackManagerProvider;

  /**
   * The asserts run only when assertions are enabled, so with them off a null provider is stored
   * and only fails later inside injectMembers.
   */
  private FBLoginFragment_MembersInjector(MembersInjector<BaseFragment> baseInjector, Provider<FBLoginPresenter> presenterProvider, Provider<AppPreferences> preferencesProvider, Provider<CallbackManager> callbackManagerProvider) {  
    assert baseInjector != null;
    this.baseInjector = baseInjector;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;  
    assert callbackManagerProvider != null;
    this.callbackManagerProvider = callbackManagerProvider;  
  }

  @Override
  public final void injectMembers(FBLoginFragment instance) {  
    // A null fragment is rejected before any injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Base members are injected before this class's own fields, so whatever the base injector sets
    // is already in place when the presenter and the other fields are assigned.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();  
    instance.appPreferences = preferencesProvider.get();  
    instance.callbackManager = callbackManagerProvider.get();  
  }

  public static MembersInjector<FBLoginFragment> create(MembersInjector<BaseFragment> baseInjector, Provider<FBLoginPresenter> presenterProvider, Provider<AppPreferences> preferencesProvider, Provider<CallbackManager> callbackManagerProvider) {  
      return new FBLoginFragment_MembersInjector(baseInjector, presenterProvider, preferencesProvider, callbackManagerProvider);
  }
}
