/*
 * One page of songs with a totalCount. The list is stored without copying, and pageNumber is
 * private with no accessor.
 */
package ph.com.galdezo.glyphkaraoke.presentation.model;

import java.util.List;

public class SongLibrary {

    public List<Song> songs;
    private int pageNumber;
    public int totalCount;

    public SongLibrary(List<Song> songs, int pageNumber, int totalCount) {
        this.songs = songs;
        this.pageNumber = pageNumber;
        this.totalCount = totalCount;
    }

}
