/*
 * Loads a list of featured songs for the view and records the song the user picks.
 * loadFeaturedSongs shows progress and requests the songs, and the subscriber either displays them
 * or shows the error message. addSong appends the chosen song to the injected list and tells the
 * view to open the sing screen.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

@FragmentScope
public class PublicSongsPresenter extends PresenterMVP<PublicSongsPresenter.PublicSongsView> {
	private final SongRepository songRepository;
	/**
	 * Injected list that addSong appends to, without any duplicate check. Nothing in this class
	 * reads it.
	 */
	private final ArrayList<Song> songs;
	private Song currentSong;

	@Inject
	public PublicSongsPresenter(SongRepository songRepository, ArrayList<Song> songs) {
		this.songRepository = songRepository;
		this.songs = songs;
	}

	public void loadFeaturedSongs() {
		if (isViewAttached()) {
			view.showProgress(true, null, null);
			// Asks for 10 featured songs. The result arrives in PublicSongsSubscriber.
			interactor.execute(songRepository.apiFacade.getFeaturedSongs(10), new PublicSongsSubscriber());
		}
	}

	public void addSong(Song song) {
		// When no view is attached, the song is neither stored nor added to the list.
		if (isViewAttached()) {
			currentSong = song;
			songs.add(currentSong);
			view.showSingScreen();
		}
	}

	private final class PublicSongsSubscriber extends DefaultSubscriber<List<Song>>{
		@Override
		public void onNext(List<Song> songs) {
			if (isViewAttached()) {
				view.showSongs(songs);
				view.showProgress(false, null, null);
			}
		}

		@Override
		public void onError(Throwable e) {
			if (isViewAttached()) {
				view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
				view.showProgress(false, null, null);
			}
		}
	}

	public interface PublicSongsView extends ViewMVP {
		void showSongs(List<Song> songs);
		void showSingScreen();
	}

}
