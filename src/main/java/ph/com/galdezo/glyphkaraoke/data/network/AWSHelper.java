/*
 * Holds fixed upload settings: the endpoint, which the glyph.endpoint system property can override
 * and which always gets a trailing slash, plus bucket and pool identifiers.
 */
package ph.com.galdezo.glyphkaraoke.data.network;

public class AWSHelper {
    public final static String UPLOAD_ENDPOINT = System.getProperty("glyph.endpoint", "https://s3-ap-southeast-1.amazonaws.com") + "/";
    public final static String BUCKET_NAME = "karaoke-recordings";
    public static final String COGNITO_POOL_ID = "YOUR_COGNITO_POOL_ID";
}
