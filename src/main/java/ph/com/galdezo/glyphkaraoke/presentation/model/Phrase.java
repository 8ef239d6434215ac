package ph.com.galdezo.glyphkaraoke.presentation.model;

public class Phrase {

    public int startTime;
    public int endTime;
    public int pitch;
    int duration;

    /**
     * Each argument must be a decimal integer string. Otherwise Integer.parseInt throws
     * NumberFormatException.
     */
    public Phrase(String startTime, String endTime, String pitch, String duration) {
        this.startTime = Integer.parseInt(startTime);
        this.endTime = Integer.parseInt(endTime);
        this.pitch = Integer.parseInt(pitch);
        this.duration = Integer.parseInt(duration);
    }

}
