/*
 * Checks the path from first start to stored files. SplashActivity leads to DownloadActivity on a
 * first run and to Home after that, and the rows and files the download leaves behind are read
 * straight from the SQLite file. The other tests take ApiFacade, LyricsFileStore, GlyphDatabase
 * and SongDownloader from provided(...) and drive them against the backend with no screens.
 * start() and next() consume one started intent per call, so each started activity must be taken
 * exactly once.
 */
package ph.com.galdezo.glyphkaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import net.danlew.android.joda.JodaTimeAndroid;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ph.com.galdezo.glyphkaraoke.data.database.GlyphDatabase;
import ph.com.galdezo.glyphkaraoke.data.file.LyricsFileStore;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.data.network.GlyphApiService;
import ph.com.galdezo.glyphkaraoke.data.network.SongDownloader;
import ph.com.galdezo.glyphkaraoke.presentation.model.LyricLine;
import ph.com.galdezo.glyphkaraoke.presentation.model.Phrase;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.DownloadActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.HomeActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SplashActivity;
import ph.com.galdezo.glyphkaraoke.util.FileStringUtil;

public class SongDownloadJobTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initTime() {
        JodaTimeAndroid.init(app);
    }

    @Test
    public void firstStartDownloadsPromoSongsLaterStartsGoHome() throws Exception {
        // With no songs stored yet, Splash sends the app to the download screen.
        Intent download = start(SplashActivity.class, null);
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class, download).setup().get();
        // The download screen asks for storage access. The test plays the user's answer by
        // granting the permission on the shadow application and calling onRequestPermissionsResult
        // itself with PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        shadowOf(app).getNextStartedActivity(); // the system's permission dialog, where the user allows
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent home = next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // HAS_PROMO is true after promo songs have been downloaded.
        assertTrue(home.getBooleanExtra("HAS_PROMO", false));

        // Opens the app's database file read-write (flag 0) to check what the download stored.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("glyphsongidols.db").getPath(), null, 0);
        // The join keeps only promo songs. Each one needs non-empty karaoke, thumbnail and lyrics
        // files, and its lyrics must be saved as .gkf.
        Cursor c = db.rawQuery("SELECT song_id_, local_karaoke_path_, local_thumbnail_path_, local_lyrics_path_"
                + " FROM songs_ JOIN promo_songs_ USING (song_id_) ORDER BY song_id_", null);
        List<Long> ids = new ArrayList<>();
        while (c.moveToNext()) {
            ids.add(c.getLong(0));
            for (int i = 1; i <= 3; i++) assertTrue(c.getString(i), new File(c.getString(i)).length() > 0);
            assertTrue(c.getString(3).endsWith(".gkf"));
        }
        c.close();
        db.close();
        assertEquals(Arrays.asList(102L, 105L), ids);

        // A second start, with songs now stored, skips downloading and goes straight to Home.
        assertEquals(HomeActivity.class.getName(), start(SplashActivity.class, null).getComponent().getClassName());

        // With no active network the next start still reaches Home with HAS_PROMO true, and it
        // shows the no-internet toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent offline = start(SplashActivity.class, null);
        assertEquals(HomeActivity.class.getName(), offline.getComponent().getClassName());
        assertTrue(offline.getBooleanExtra("HAS_PROMO", false));
        assertEquals(app.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedLyricsReadBackWithThePhraseTimesGkfPlayerUses() throws Exception {
        ApiFacade api = provided("apiFacadeProvider");
        LyricsFileStore store = provided("lyricsFileStoreProvider");
        // The lyrics are fetched by a title~artist key and saved for a song built with id 102, and
        // the returned path is read back below.
        String path = store.saveLyrics(api.getLyrics("Bahay Kubo~Traditional").toBlocking().first(),
                song(102, "Bahay Kubo", "Traditional", null));

        List<LyricLine> lines = FileStringUtil.parseLyrics(path);
        assertEquals(8, lines.size());
        assertLine(lines.get(0), 500, 2800, "Bahay kubo, kahit munti,", new int[][]{{500, 83, 12}, {1500, 108, 12}});
        assertLine(lines.get(1), 3300, 5800, "Ang halaman doon ay sari-sari.", new int[][]{{3300, 76, 17}, {4600, 92, 13}});
    }

    @Test
    public void singleDownloadEvictsLeastRecentlyUsedPlainSongAtTen() throws Exception {
        GlyphDatabase db = provided("glyphDatabaseProvider");
        SongDownloader downloader = provided("songDownloaderProvider");
        // An empty file recorded as song 2's karaoke path; its removal shows that the evicted
        // song's media was deleted.
        File oldMedia = new File(app.getFilesDir(), "old.mp3");
        new FileOutputStream(oldMedia).close();
        db.open();
        // Song 1 is featured and songs 2–10 are plain, making ten stored songs. Setting last_used_
        // to each id makes song 1 the oldest overall and song 2 the oldest plain song.
        db.insertFeaturedSong(song(1, "T1", "A", null));
        for (int i = 2; i <= 10; i++) db.upsertSong(song(i, "T" + i, "A", i == 2 ? oldMedia.getPath() : null));
        db.database.execSQL("UPDATE songs_ SET last_used_ = song_id_");

        final boolean[] done = {false};
        // A dynamic proxy implements DownloadListener so that only onMainCompleted is acted on.
        // Every other callback does nothing and returns null.
        downloader.setDownloadListener((SongDownloader.DownloadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SongDownloader.DownloadListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onMainCompleted")) done[0] = true;
                    return null;
                }));
        Song boat = song(104, "Row Row Row Your Boat", "Eliphalet Oram Lyte", null);
        // The karaoke URL points at the backend, with the space in the file name percent-encoded.
        boat.apiKaraokePath = backend.url() + "/media/Row%20Your%20Boat.mp3";
        downloader.downloadSingleMedia(boat, "karaoke");
        waitFor(() -> done[0]);

        db.open();
        Cursor c = db.database.rawQuery("SELECT song_id_, local_karaoke_path_, local_lyrics_path_ FROM songs_ ORDER BY song_id_", null);
        List<Long> ids = new ArrayList<>();
        while (c.moveToNext()) ids.add(c.getLong(0));
        // The highest id, 104, is the new song, and it must have both karaoke and lyrics files.
        c.moveToLast();
        assertTrue(new File(c.getString(1)).length() > 0);
        assertTrue(new File(c.getString(2)).length() > 0);
        c.close();
        // Adding an eleventh song removed song 2 and kept the featured song 1 even though song 1
        // was used earlier, which leaves ten rows.
        assertEquals(Arrays.asList(1L, 3L, 4L, 5L, 6L, 7L, 8L, 9L, 10L, 104L), ids);
        assertFalse(oldMedia.exists());
    }

    @Test
    public void songsSharingAThumbnailUrlAreBothKept() {
        GlyphDatabase db = provided("glyphDatabaseProvider");
        db.open();
        // Both songs get the same placeholder thumbnail URL. Two rows must remain, so a shared
        // thumbnail URL must not merge or replace songs.
        for (int i = 1; i <= 2; i++) {
            Song song = song(i, "T" + i, "A", null);
            song.apiThumbnailPath = GlyphApiService.IMAGE_PLACEHOLDER;
            db.upsertSong(song);
        }
        assertEquals(2, DatabaseUtils.queryNumEntries(db.database, "songs_"));
    }

    @Test
    public void apiFacadeGivesFeaturedSongsWithMediaOnTheBackend() {
        ApiFacade api = provided("apiFacadeProvider");
        // Five featured songs are asked for, but three come back. The first has id 101, and every
        // karaoke URL points at the backend.
        List<Song> songs = api.getFeaturedSongs(5).toBlocking().first();
        assertEquals(3, songs.size());
        assertEquals(101, songs.get(0).id);
        assertEquals(backend.url() + "/media/Twinkle%20Star.mp3", songs.get(0).apiKaraokePath);
        for (Song song : songs) assertTrue(song.apiKaraokePath, song.apiKaraokePath.startsWith(backend.url()));
    }

    /**
     * Builds and resumes the given screen, then returns the single intent it started. A null
     * intent leaves Robolectric to supply a default one.
     */
    private Intent start(Class<? extends Activity> screen, Intent intent) throws Exception {
        Robolectric.buildActivity(screen, intent).setup();
        return next();
    }

    private Intent next() throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Only the id, title, artist and local karaoke path vary. Every other constructor argument is
     * the same fixed literal for each song built here.
     */
    private static Song song(long id, String title, String artist, String localKaraokePath) {
        return new Song(id, title, artist, true, false, true, false, null, null, null, null, null, null, null,
                false, 0, localKaraokePath, null, null, null, null, null);
    }

    /**
     * Compares a line's times and text, then each phrase as {startOffset, duration, charCount}.
     * The number of phrases must match exactly.
     */
    private static void assertLine(LyricLine line, int start, int end, String text, int[][] phrases) {
        assertEquals(start, line.startTime);
        assertEquals(end, line.endTime);
        assertEquals(text, line.text);
        assertEquals(phrases.length, line.phrases.size());
        for (int i = 0; i < phrases.length; i++) {
            Phrase p = line.phrases.get(i);
            assertEquals(phrases[i][0], p.startOffset);
            assertEquals(phrases[i][1], p.duration);
            assertEquals(phrases[i][2], p.charCount);
        }
    }
}
