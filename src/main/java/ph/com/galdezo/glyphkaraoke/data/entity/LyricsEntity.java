/*
 * Holds one lyric line as parsed by Gson: its start and stop times, its full text and the timed
 * phrases inside it. The getters hand back the parsed objects as they are, including null for any
 * key absent from the JSON.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LyricsEntity {
    /**
     * Times are "HH:MM:SS,mmm" strings.
     */
    @SerializedName("startTime")
    String startTime;
    @SerializedName("stopTime")
    String stopTime;
    String text;
    List<PhraseEntity> phrases;

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getText() {
        return text;
    }

    public List<PhraseEntity> getPhrases() {
        return phrases;
    }
}
