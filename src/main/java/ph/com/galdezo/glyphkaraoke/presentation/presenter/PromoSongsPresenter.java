/*
 * Loads a list of promo songs and lets the user pick songs into a shared selection list.
 * loadPromoSongs reuses an observable cached on the SongRepository, records each loaded song id in
 * the injected promo id list, then shows the songs. selectSong asks the view to confirm explicit
 * rated songs before addSelectedSong appends the stored current song.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

import rx.Observable;

@FragmentScope
public class PromoSongsPresenter extends PresenterMVP<PromoSongsPresenter.PromoSongsView> {
  private final ApiFacade apiFacade;
  /**
   * Injected list that receives each loaded promo song id. Ids are appended on every load with no
   * check, so a second load adds duplicates.
   */
  private final List<Long> promoSongIds;

  private final SongRepository songRepository;
  private final AppPreferences appPreferences;
  /**
   * Shared list that chosen songs are appended to. The same song can be added more than once.
   */
  private final ArrayList<Song> selectedSongs;
  /**
   * The song waiting for addSelectedSong. Before any selectSong it is null, and addSelectedSong
   * would append null.
   */
  private Song currentSong;

  @Inject public PromoSongsPresenter(SongRepository songRepository,
                                     ArrayList<Song> selectedSongs,
                                     AppPreferences appPreferences,
                                     ApiFacade apiFacade,
                                     @Named("promo") List<Long> promoSongIds) {
    this.songRepository = songRepository;
    this.selectedSongs = selectedSongs;
    this.appPreferences = appPreferences;
    this.apiFacade = apiFacade;
    this.promoSongIds = promoSongIds;
  }

  public void loadPromoSongs() {
    if (isViewAttached()) {
      view.showProgress(true, null, null);
      // The repository caches the promo songs observable once it is created
      if (songRepository.promoSongsObservable == null) {
        songRepository.promoSongsObservable = songRepository.getPromoSongs();
      }
      interactor.execute(songRepository.promoSongsObservable, new PromoSongsSubscriber());
    }
  }

  public void selectSong(final Song song) {
    if (isViewAttached()) {
      currentSong = song;
      // Confirmation is needed only when the song is explicit and its rating is above zero. An
      // explicit song rated 0 is added at once.
      if (song.isExplicit && song.rating > 0) {
        view.confirmSong(song);
      } else {
        addSelectedSong();
      }
    }
  }

  public void addSelectedSong() {
    if (isViewAttached()) {
      // Adds currentSong rather than an argument, so a confirmed song goes in only if selectSong
      // stored it first.
      selectedSongs.add(currentSong);
      view.onSongAdded();
    }
  }

  private final class PromoSongsSubscriber extends DefaultSubscriber<List<Song>> {
    @Override public void onNext(List<Song> songs) {
      for (Song s : songs) {
        // Ids are recorded even when the view has detached. Only the display is skipped.
        promoSongIds.add(s.id);
      }

      if (isViewAttached()) {
        view.showSongs(songs);
        view.showProgress(false, null, null);
      }
    }

    @Override public void onError(Throwable e) {
      if (isViewAttached()) {
        view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
        view.showProgress(false, null, null);
      }
    }
  }

  public interface PromoSongsView extends ViewMVP {
    void showSongs(List<Song> songs);

    void confirmSong(Song song);

    void onSongAdded();
  }
}
