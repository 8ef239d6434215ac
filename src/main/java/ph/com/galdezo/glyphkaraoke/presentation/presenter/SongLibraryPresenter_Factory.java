/*
 * Builds SongLibraryPresenter instances for Dagger. get takes the repository and the song list
 * from their providers, constructs the presenter, runs the members injector on it and returns it.
 * create is the only way to obtain the factory.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import java.util.ArrayList;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;

public final class SongLibraryPresenter_Factory implements Factory<SongLibraryPresenter> {
  private final MembersInjector<SongLibraryPresenter> membersInjector;

  private final Provider<SongRepository> songRepositoryProvider;

  private final Provider<ArrayList<Song>> songsProvider;

  private SongLibraryPresenter_Factory(
      MembersInjector<SongLibraryPresenter> membersInjector,
      Provider<SongRepository> songRepositoryProvider,
      Provider<ArrayList<Song>> songsProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert songRepositoryProvider != null;
    this.songRepositoryProvider = songRepositoryProvider;
    assert songsProvider != null;
    this.songsProvider = songsProvider;
  }

  @Override
  public SongLibraryPresenter get() {
    SongLibraryPresenter instance =
        new SongLibraryPresenter(songRepositoryProvider.get(), songsProvider.get());
    // Members injection runs after the constructor, so anything it sets is not yet available
    // inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SongLibraryPresenter> create(
      MembersInjector<SongLibraryPresenter> membersInjector,
      Provider<SongRepository> songRepositoryProvider,
      Provider<ArrayList<Song>> songsProvider) {
    return new SongLibraryPresenter_Factory(
        membersInjector, songRepositoryProvider, songsProvider);
  }
}
