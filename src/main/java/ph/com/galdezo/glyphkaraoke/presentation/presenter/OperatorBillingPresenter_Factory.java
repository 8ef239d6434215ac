/*
 * Builds OperatorBillingPresenter instances for Dagger. create wraps a members injector and three
 * providers. get takes the API facade, preferences and promo song ID list from those providers,
 * calls the constructor, and runs members injection on the new object before returning it.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;

public final class OperatorBillingPresenter_Factory implements Factory<OperatorBillingPresenter> {
    private final MembersInjector<OperatorBillingPresenter> membersInjector;
    private final Provider<ApiFacade> apiFacadeProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<List<Long>> promoSongIdsProvider;

    @Override
    public final OperatorBillingPresenter get() {
        // Each call to get builds a new presenter and asks every provider again.
        OperatorBillingPresenter instance = new OperatorBillingPresenter(this.apiFacadeProvider.get(), this.preferencesProvider.get(), this.promoSongIdsProvider.get());
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    private OperatorBillingPresenter_Factory(MembersInjector<OperatorBillingPresenter> membersInjector, Provider<ApiFacade> apiFacadeProvider, Provider<AppPreferences> preferencesProvider, Provider<List<Long>> promoSongIdsProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
        // stored as given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiFacadeProvider != null;
        this.apiFacadeProvider = apiFacadeProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert promoSongIdsProvider != null;
        this.promoSongIdsProvider = promoSongIdsProvider;
    }

    /**
     * The constructor is private, so this method is the only way to obtain the factory.
     */
    public static Factory<OperatorBillingPresenter> create(MembersInjector<OperatorBillingPresenter> membersInjector, Provider<ApiFacade> apiFacadeProvider, Provider<AppPreferences> preferencesProvider, Provider<List<Long>> promoSongIdsProvider) {
        return new OperatorBillingPresenter_Factory(membersInjector, apiFacadeProvider, preferencesProvider, promoSongIdsProvider);
    }
}
