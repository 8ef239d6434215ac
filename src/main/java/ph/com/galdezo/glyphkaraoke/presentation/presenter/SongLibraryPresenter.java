/*
 * Loads the song catalogue page by page for a list screen and adds chosen songs to a song list
 * shared through injection. loadSongs runs a repository request through the inherited interactor.
 * Its SongLibrarySubscriber advances the inherited page counter, marks the list fully loaded, and
 * shows or appends the results. selectSong first asks the view to confirm explicit or rated songs;
 * otherwise it adds the song at once through addSong.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.widget.Toast;

import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.model.SongLibrary;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

@FragmentScope
public class SongLibraryPresenter extends PresenterMVP<SongLibraryPresenter.SongLibraryView> {
    private final SongRepository songRepository;
    private final ArrayList<Song> songs;
    /**
     * The song from the last selectSong call; addSong adds it, and it is null before any
     * selection.
     */
    private Song song;

    @Inject
    public SongLibraryPresenter(SongRepository songRepository, ArrayList<Song> songs) {
        this.songRepository = songRepository;
        this.songs = songs;
    }

    /**
     * A first load resets page to 1 and clears the all-loaded flag before requesting.
     */
    public final void loadSongs(boolean isFirstLoad) {
        if (isViewAttached()) {
            if (isFirstLoad) {
                page = 1;
                view.setAllLoaded(false);
                view.showProgress(true, null, null);
            }
            // Each request asks for page with a size of 16. page advances only in onNext, so a
            // failed page is requested again next time.
            interactor.execute(songRepository.getSongs(AccessToken.getCurrentAccessToken().getToken(), "", page, 16),
                    new SongLibrarySubscriber(isFirstLoad));
        }
    }

    public final void selectSong(Song song) {
        if (isViewAttached()) {
            this.song = song;
            // Explicit songs, or those with a rating above zero, go to the view's prompt; all
            // others are added right away.
            if (song.isExplicit || song.rating > 0) view.showSongPrompt(song);
            else
                addSong();
        }
    }

    public final void addSong() {
        // The shared list is an ArrayList, so choosing the same song twice adds it twice.
        songs.add(song);
        view.showEmpty();
    }

    public interface SongLibraryView extends ViewMVP {
        void setAllLoaded(boolean allLoaded);

        void showSongs(List<Song> songs);

        void appendSongs(List<Song> songs);

        void refreshList();

        void showSongPrompt(Song song);

        void showEmpty();
    }

    private final class SongLibrarySubscriber extends DefaultSubscriber<SongLibrary> {
        public SongLibrarySubscriber(boolean isFirstLoad) {
            super(isFirstLoad);
        }

        @Override
        public final void onNext(SongLibrary library) {
            if (isViewAttached()) {
                // check if loaded songs are the last
                if (page >= library.totalCount) view.setAllLoaded(true);
                page++;
                // show or append songs
                if (mIsFirstLoad) {
                    view.showSongs(library.songs);
                    view.showProgress(false, null, null);
                } else {
                    view.appendSongs(library.songs);
                    view.refreshList();
                }
            }
        }

        @Override
        public final void onError(Throwable e) {
            // page is left as it was, so the next loadSongs asks for the same page again.
            if (isViewAttached()) {
                view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
                view.showProgress(false, null, null);
                view.refreshList();
            }
        }
    }
}
