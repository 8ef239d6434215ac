/*
 * Builds an AddMobilePresenter for Dagger. get takes AppPreferences and ApiFacade from their
 * providers, calls the @Inject constructor, then passes the result to the members injector before
 * returning it. Each get call makes a fresh presenter.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;

public final class AddMobilePresenter_Factory implements Factory<AddMobilePresenter> {
  private final MembersInjector<AddMobilePresenter> membersInjector;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<ApiFacade> apiFacadeProvider;

  @Override
  public AddMobilePresenter get() {
    AddMobilePresenter instance =
        new AddMobilePresenter(preferencesProvider.get(), apiFacadeProvider.get());
    // Members injection runs after construction, so injected members are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  private AddMobilePresenter_Factory(
      MembersInjector<AddMobilePresenter> membersInjector,
      Provider<AppPreferences> preferencesProvider,
      Provider<ApiFacade> apiFacadeProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is kept and fails
    // at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert apiFacadeProvider != null;
    this.apiFacadeProvider = apiFacadeProvider;
  }

  /**
   * The constructor is private, so this is the only way to make the factory.
   */
  public static Factory<AddMobilePresenter> create(
      MembersInjector<AddMobilePresenter> membersInjector,
      Provider<AppPreferences> preferencesProvider,
      Provider<ApiFacade> apiFacadeProvider) {
    return new AddMobilePresenter_Factory(membersInjector, preferencesProvider, apiFacadeProvider);
  }
}
