/*
 * Passes SongDownloader progress and result callbacks to the download screen, and each callback
 * does nothing when no view is attached. Two progress channels, main and secondary, each report
 * progress against a max and then completion. When the main channel completes, it also records in
 * preferences that downloading has finished before telling the view.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.network.SongDownloader;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

@FragmentScope
public class DownloadPresenter
        extends PresenterMVP<DownloadPresenter.DownloadView>
        implements SongDownloader.DownloadListener, SongDownloader.SongProgressListener {

    public final SongDownloader songDownloader;
    private final AppPreferences preferences;

    @Inject
    public DownloadPresenter(SongDownloader songDownloader, AppPreferences preferences) {
        this.songDownloader = songDownloader;
        this.preferences = preferences;
    }

    @Override
    public void onDownloadsCounted(int count) {
        if (isViewAttached()) {
            view.showDownloadsCount(count);
        }
    }

    @Override
    public void onSongMedia(Song song) {
        if (isViewAttached()) {
            view.showSongMedia(song);
        }
    }

    @Override
    public void onSongThumbnail(Song song) {
        if (isViewAttached()) {
            view.showSongThumbnail(song);
        }
    }

    @Override
    public void onSongLyrics(Song song) {
        if (isViewAttached()) {
            view.showSongLyrics(song);
        }
    }

    /**
     * progress and max are passed through unchanged, so any conversion to a percentage is up to
     * the view.
     */
    @Override
    public void onMainProgress(int progress, int max) {
        if (isViewAttached()) {
            view.showMainProgress(progress, max);
        }
    }

    @Override
    public void onSecondaryProgress(int progress, int max) {
        if (isViewAttached()) {
            view.showSecondaryProgress(progress, max);
        }
    }

    /**
     * The flag is written only if a view is attached at that moment, so a completion that arrives
     * while detached leaves it unset.
     */
    @Override
    public void onMainCompleted() {
        if (isViewAttached()) {
            AppPreferences prefs = preferences.edit();
            prefs.checkEditing();
            // Written through the raw editor with a literal key, so any code that reads this flag
            // must use the same string.
            prefs.editor.putBoolean("PREF_IS_DOWNLOADED", true);
            prefs.commit();
            view.showMainCompleted();
        }
    }

    @Override
    public void onSecondaryCompleted() {
        if (isViewAttached()) {
            view.showSecondaryCompleted();
        }
    }

    @Override
    public void onError(int songId, String error) {
        if (isViewAttached()) {
            view.showError(songId, error);
        }
    }

    /**
     * Each method receives exactly one forwarded listener callback from above, with the same
     * arguments.
     */
    public interface DownloadView extends ViewMVP {
        void showDownloadsCount(int count);
        void showMainProgress(int progress, int max);
        void showSecondaryProgress(int progress, int max);
        void showMainCompleted();
        void showSecondaryCompleted();
        void showError(int songId, String error);
        void showSongMedia(Song song);
        void showSongLyrics(Song song);
        void showSongThumbnail(Song song);
    }
}
