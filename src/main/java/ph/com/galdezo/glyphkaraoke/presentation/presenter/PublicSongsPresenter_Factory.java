/*
 * Builds PublicSongsPresenter instances for Dagger. Each get() passes the provided repository and
 * song list to the constructor, then runs the members injector on the result.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import java.util.ArrayList;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;

public final class PublicSongsPresenter_Factory implements Factory<PublicSongsPresenter> {
	private final MembersInjector<PublicSongsPresenter> membersInjector;
	private final Provider<SongRepository> songRepositoryProvider;
	private final Provider<ArrayList<Song>> songsProvider;

	private PublicSongsPresenter_Factory(MembersInjector<PublicSongsPresenter> membersInjector, Provider<SongRepository> songRepositoryProvider, Provider<ArrayList<Song>> songsProvider) {
		// These checks run only with assertions enabled. Without them, a null provider surfaces
		// only when get() is called.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert songRepositoryProvider != null;
		this.songRepositoryProvider = songRepositoryProvider;
		assert songsProvider != null;
		this.songsProvider = songsProvider;
	}

	@Override
	public final PublicSongsPresenter get() {
		// Each call asks the song-list provider again. Whether presenters share one list depends
		// on how that provider is bound.
		PublicSongsPresenter presenter = new PublicSongsPresenter(this.songRepositoryProvider.get(), this.songsProvider.get());
		this.membersInjector.injectMembers(presenter);
		return presenter;
	}

	/**
	 * Creates the factory from the given providers without calling any of them.
	 */
	public static Factory<PublicSongsPresenter> create(MembersInjector<PublicSongsPresenter> membersInjector, Provider<SongRepository> songRepositoryProvider, Provider<ArrayList<Song>> songsProvider) {
		return new PublicSongsPresenter_Factory(membersInjector, songRepositoryProvider, songsProvider);
	}
}
