/*
 * Holds one timed piece of a lyric line. Gson fills the phrase text and two millisecond integers,
 * each reading 0 when absent.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

public class PhraseEntity {
    String phrase;
    /**
     * In ms: duration spans the whole phrase; visible is where it ends, counted from the line start.
     */
    int duration;
    int visible;

    public String getPhrase() {
        return phrase;
    }

    public int getDuration() {
        return duration;
    }

    public int getVisible() {
        return visible;
    }
}
