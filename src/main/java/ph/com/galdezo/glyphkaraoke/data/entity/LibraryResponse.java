/*
 * Page of library songs with a total count and an error text. data and error are null when their
 * keys are absent from the reply.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import java.util.List;

public class LibraryResponse {
    List<SongEntity> data;
    int total;
    String error;

    public List<SongEntity> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getError() {
        return error;
    }
}
