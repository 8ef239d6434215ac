/*
 * Loads the song list from SongRepository into the view and collects songs the user picks into an
 * injected ArrayList. loadFeaturedSongs shows progress and runs the repository call through the
 * inherited interactor. FeaturedSongsSubscriber then shows the songs or an error and hides
 * progress. selectSong records the pick in selectedSong and either asks the view to show it or
 * adds it at once. addSelectedSong appends whatever selectedSong holds, so it relies on an earlier
 * selectSong.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

@FragmentScope
public class FeaturedSongsPresenter extends PresenterMVP<FeaturedSongsPresenter.FeaturedSongsView>{

    private final SongRepository songRepository;
    private final ArrayList<Song> songs;
    private final AppPreferences preferences;
    private final ApiFacade apiFacade;
    /**
     * Holds the last song passed to selectSong until addSelectedSong adds it; a later selectSong
     * replaces it.
     */
    private Song selectedSong;

    @Inject
    public FeaturedSongsPresenter(SongRepository songRepository, ArrayList<Song> songs, AppPreferences preferences,
                                  ApiFacade apiFacade) {
        this.songRepository = songRepository;
        this.songs = songs;
        this.preferences = preferences;
        this.apiFacade = apiFacade;
    }

    public void loadFeaturedSongs() {
        if(isViewAttached()) {
            view.showProgress(true, null, null);
            interactor.execute(songRepository.getSongs(), new FeaturedSongsSubscriber());
        }
    }

    /**
     * Shows the song in the view if it is explicit and rated, else adds it to {@link FeaturedSongsPresenter#songs}.
     */
    public void selectSong(Song song) {
        if(isViewAttached()) {
            selectedSong = song;
            // Only a song that is explicit and rated above zero goes to showSong. An explicit song
            // with rating 0, or any non-explicit one, is added straight away. On the showSong path
            // nothing is added until addSelectedSong is called.
            if (song.isExplicit && song.rating > 0)
                view.showSong(song);
            else {
                addSelectedSong();
            }
        }
    }

    /**
     * Adds the selected song to {@link FeaturedSongsPresenter#songs} and notifies the view.
     */
    public void addSelectedSong() {
        if(isViewAttached()) {
            // There is no duplicate check: selecting the same song twice adds it twice.
            songs.add(selectedSong);
            view.onSongAdded();
        }
    }

    public interface FeaturedSongsView extends ViewMVP {
        void showSongs(List<Song> songs);
        void showSong(Song song);
        void onSongAdded();
    }

    private final class FeaturedSongsSubscriber extends DefaultSubscriber<List<Song>>{
        @Override
        public void onNext(List<Song> songs) {
            // Replies that arrive after the view detaches are dropped, including the progress
            // update.
            if(isViewAttached()) {
                view.showSongs(songs);
                view.showProgress(false, null, null);
            }
        }

        @Override
        public void onError(Throwable e) {
            if(isViewAttached()) {
                view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
                view.showProgress(false, null, null);
            }
        }
    }
}
