/*
 * One timed lyric line with its text and its phrases.
 */
package ph.com.galdezo.glyphkaraoke.presentation.model;

import java.util.ArrayList;

public class LyricLine {

    public int startTime;
    public int endTime;
    public String text;
    public ArrayList<Phrase> phrases;

    public LyricLine(int startTime, int endTime, String text, ArrayList<Phrase> phrases) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        // Copies the phrases into a new list so later changes to the caller's list are not seen
        // here; a null list throws on addAll.
        this.phrases = new ArrayList<>();
        this.phrases.addAll(phrases);
    }

}
