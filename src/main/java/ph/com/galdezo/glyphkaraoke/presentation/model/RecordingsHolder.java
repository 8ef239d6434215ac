/*
 * One page of recordings with a totalCount. The list is stored as passed in without copying, and
 * pageNumber is private with no getter.
 */
package ph.com.galdezo.glyphkaraoke.presentation.model;

import java.util.List;

public class RecordingsHolder {

    public List<Recording> recordings;
    private int pageNumber;
    public int totalCount;

    public RecordingsHolder(List<Recording> recordings, int pageNumber, int totalCount) {
        this.recordings = recordings;
        this.pageNumber = pageNumber;
        this.totalCount = totalCount;
    }

    public List<Recording> getRecordings() {
        return recordings;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
