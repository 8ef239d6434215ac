/*
 * Pairs a display text with a URL; both are set by the constructor and read through getters.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

public class GlyphAd {
    String text;
    String url;

    public GlyphAd(String text, String url) {
        this.text = text;
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
