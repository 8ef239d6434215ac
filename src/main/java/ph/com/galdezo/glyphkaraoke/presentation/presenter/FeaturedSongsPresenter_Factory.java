/*
 * Dagger Factory for FeaturedSongsPresenter, holding one Provider per constructor argument plus a
 * MembersInjector. get() asks each provider for a value in constructor order: SongRepository,
 * ArrayList of Song, AppPreferences, then ApiFacade. It builds the presenter and injects its
 * members before returning it. The private constructor leaves create() as the only way to make the
 * factory.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import java.util.ArrayList;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;

public final class FeaturedSongsPresenter_Factory implements Factory<FeaturedSongsPresenter> {
  private final MembersInjector<FeaturedSongsPresenter> membersInjector;
  private final Provider<SongRepository> songRepositoryProvider;
  /**
   * The list obtained here becomes the presenter's songs field, which addSelectedSong appends to.
   */
  private final Provider<ArrayList<Song>> songsProvider;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<ApiFacade> apiFacadeProvider;

  @Override
  public FeaturedSongsPresenter get() {
    // Each call builds a new presenter from fresh provider lookups. The arguments follow the
    // constructor's parameter order, and since all four types differ, a swap would not compile.
    FeaturedSongsPresenter presenter = new FeaturedSongsPresenter(songRepositoryProvider.get(), songsProvider.get(), preferencesProvider.get(), apiFacadeProvider.get());
    // Member injection comes after construction, so anything it sets is unavailable inside the
    // constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  private FeaturedSongsPresenter_Factory(
      MembersInjector<FeaturedSongsPresenter> membersInjector,
      Provider<SongRepository> songRepositoryProvider,
      Provider<ArrayList<Song>> songsProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<ApiFacade> apiFacadeProvider) {
    // These asserts run only with JVM assertions enabled. Without them a null provider is accepted
    // and fails on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert songRepositoryProvider != null;
    this.songRepositoryProvider = songRepositoryProvider;
    assert songsProvider != null;
    this.songsProvider = songsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert apiFacadeProvider != null;
    this.apiFacadeProvider = apiFacadeProvider;
  }

  public static Factory<FeaturedSongsPresenter> create(
      MembersInjector<FeaturedSongsPresenter> membersInjector,
      Provider<SongRepository> songRepositoryProvider,
      Provider<ArrayList<Song>> songsProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<ApiFacade> apiFacadeProvider) {
    // Static entry point used in place of the private constructor.
    return new FeaturedSongsPresenter_Factory(membersInjector, songRepositoryProvider, songsProvider, preferencesProvider, apiFacadeProvider);
  }
}
