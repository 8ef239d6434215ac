/*
 * Builds PromoSongsPresenter instances for Dagger. Each get() takes one value from each of the
 * five providers, passes them to the constructor, and then runs the members injector on the new
 * presenter before returning it. Because the constructor is private, instances are made only
 * through create.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;

public final class PromoSongsPresenter_Factory implements Factory<PromoSongsPresenter> {
	/**
	 * Applied to every presenter after construction, so any member-injected fields are not yet set
	 * while the constructor runs.
	 */
	private final MembersInjector<PromoSongsPresenter> membersInjector;
	private final Provider<SongRepository> songRepositoryProvider;
	private final Provider<ArrayList<Song>> songsProvider;
	private final Provider<AppPreferences> appPreferencesProvider;
	private final Provider<ApiFacade> apiFacadeProvider;
	private final Provider<List<Long>> idsProvider;

	private PromoSongsPresenter_Factory(MembersInjector<PromoSongsPresenter> membersInjector, Provider<SongRepository> songRepositoryProvider, Provider<ArrayList<Song>> songsProvider, Provider<AppPreferences> appPreferencesProvider, Provider<ApiFacade> apiFacadeProvider, Provider<List<Long>> idsProvider) {
		// These asserts run only when assertions are enabled. Otherwise a null provider is stored
		// and fails later, when get() dereferences it.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert songRepositoryProvider != null;
		this.songRepositoryProvider = songRepositoryProvider;
		assert songsProvider != null;
		this.songsProvider = songsProvider;
		assert appPreferencesProvider != null;
		this.appPreferencesProvider = appPreferencesProvider;
		assert apiFacadeProvider != null;
		this.apiFacadeProvider = apiFacadeProvider;
		assert idsProvider != null;
		this.idsProvider = idsProvider;
	}

	@Override
	public final PromoSongsPresenter get() {
		// The provider values are passed in the constructor's parameter order: repository, song
		// list, preferences, API facade, then id list.
		PromoSongsPresenter presenter = new PromoSongsPresenter(this.songRepositoryProvider.get(), this.songsProvider.get(), this.appPreferencesProvider.get(), this.apiFacadeProvider.get(), this.idsProvider.get());
		this.membersInjector.injectMembers(presenter);
		return presenter;
	}

	/**
	 * This is the only way to obtain the factory. It wraps the given providers without calling any
	 * of them.
	 */
	public static Factory<PromoSongsPresenter> create(MembersInjector<PromoSongsPresenter> membersInjector, Provider<SongRepository> songRepositoryProvider, Provider<ArrayList<Song>> songsProvider, Provider<AppPreferences> appPreferencesProvider, Provider<ApiFacade> apiFacadeProvider, Provider<List<Long>> idsProvider) {
		return new PromoSongsPresenter_Factory(membersInjector, songRepositoryProvider, songsProvider, appPreferencesProvider, apiFacadeProvider, idsProvider);
	}
}
