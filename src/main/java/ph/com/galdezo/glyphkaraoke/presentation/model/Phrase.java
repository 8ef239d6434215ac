/*
 * Timing of one phrase, built from string values that are parsed to ints.
 */
package ph.com.galdezo.glyphkaraoke.presentation.model;

public class Phrase {

    public int startOffset;
    public int duration;
    public int charCount;
    int visible;

    /**
     * Integer.parseInt throws NumberFormatException if any argument is null or is not a plain
     * integer such as "120".
     */
    public Phrase(String startOffset, String duration, String charCount, String visible) {
        this.startOffset = Integer.parseInt(startOffset);
        this.duration = Integer.parseInt(duration);
        this.charCount = Integer.parseInt(charCount);
        this.visible = Integer.parseInt(visible);
    }

}
