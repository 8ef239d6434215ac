/*
 * Declares the HTTP calls the app makes to the karaoke backend as a Retrofit interface: login and
 * registration, song and recording lists, recording edits, comments, likes, follows, lyrics, ads
 * and billing. Each method describes one request, and every method returns an RxJava Observable,
 * so no request is built or sent until something subscribes. Most calls identify the account by
 * passing an auth_key query parameter, and paged lists take page and limit. Passwords travel as
 * form-encoded body fields, while almost every other value, even on POST and PUT, goes in the
 * query string. The constants give the default base URL, the User-Agent text and a fallback image
 * address.
 */
package ph.com.galdezo.glyphkaraoke.data.network;

import ph.com.galdezo.glyphkaraoke.data.entity.AddCommentResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.CommentsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.DeleteRecordingResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.FeaturedSongsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.FollowUserResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.GlyphAd;
import ph.com.galdezo.glyphkaraoke.data.entity.IdolFeedsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.LibraryResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.LikeResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.LoginResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.LyricsObjectResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.MobileNumberResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.MyRecordingsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.NewRecordingsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.OpBillingResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.PromoSongsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.RecordingEntity;
import ph.com.galdezo.glyphkaraoke.data.entity.RegistrationResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.SILoginResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.SubmitRecordingResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.TopRecordingsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.UpdateRecordingResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.UserEntity;
import ph.com.galdezo.glyphkaraoke.data.entity.UserRecordingsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.VerificationCodeResponse;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from the annotations, so a method's path, verb and
 * parameter names must match what the server expects. Because of this, renaming a Java parameter
 * changes nothing on the wire, but changing a Query or Field name does. Methods marked
 * FormUrlEncoded must keep at least one Field parameter, or Retrofit rejects the method.
 * requestOpBilling sends its Body object as JSON under an explicit Content-Type header, and the
 * request body is produced by whatever converter the adapter uses. registerFromSMS and
 * registerFromWeb post to the same path and differ only in the query parameters they send. Methods
 * without the public keyword are still public, because interface members always are.
 */
public interface GlyphApiService {

    public static final String ENDPOINT = System.getProperty("glyph.endpoint", "https://karaoke-api.example");
    /**
     * This is a compile-time constant string, so the compiler copies it into every class that
     * reads it. Classes that use it must be recompiled for a changed value to take effect. Nothing
     * in this interface attaches it to requests. Only requestOpBilling declares a header through
     * annotations, and that header is Content-Type, so the User-Agent has to be set wherever the
     * requests are built.
     */
    public static final String USER_AGENT = "SongIdols/2.2 (Android-mobile)";
    /**
     * The placeholder image address is a fixed literal on the same host as the default endpoint.
     * It is not derived from ENDPOINT, so overriding glyph.endpoint leaves this URL pointing at
     * the default host. Like USER_AGENT, it is a compile-time constant, so the compiler inlines it
     * into the classes that use it, and those classes must be recompiled after any change.
     */
    public static final String IMAGE_PLACEHOLDER = "https://karaoke-api.example/images/video-placeholder.jpg";

    /**
     * Login Glyph API service and get auth_key
     * @param username - SongIdols account username
     * @param password - SongIdols account password
     * @return Observable containing SongIdols auth_key
     */
    @FormUrlEncoded
    @POST("/api/login/index.php")
    public Observable<LoginResponse> login(@Query("username") String username,
                                           @Field("password") String password);

    /**
     * Get featured songs
     * @param limit - the number of songs to get
     * @return Observable containing featured songs
     */
    @GET("/api/featured/")
    public Observable<FeaturedSongsResponse> getFeaturedSongs(@Query("limit") int limit);

    /**
     * Get SongIdols account information
     * @param authKey - account auth_key
     * @param userId - account user_id
     * @return Observable containing account information
     */
    @POST("/api/user/")
    public Observable<UserEntity> getUserInfo(@Query("auth_key") String authKey,
                                              @Query("user_id") long userId);

    /**
     * Get top recordings
     * @param authKey - account auth_key
     * @param page - the page number
     * @param limit - number of recordings per page
     * @param sort - recording sorting type
     * @param type - recording type
     * @return Observable containing list of top recordings and page information
     */
    @POST("/api/top/")
    public Observable<TopRecordingsResponse> fetchTopRecordings(@Query("auth_key") String authKey,
                                                                @Query("page") int page,
                                                                @Query("limit") int limit,
                                                                @Query("sort") String sort,
                                                                @Query("type") String type);

    /**
     * Submit information about a recording
     * @param from - device source
     * @param authKey - account auth_key
     * @param type - recording type
     * @param songId - song id
     * @param location - (optional) uploader's location
     * @param thumbnail - thumbnail flag
     * @return Observable containing information regarding created recording entry in SongIdols
     */
    @POST("/api/externalrecording/index.php")
    public Observable<SubmitRecordingResponse> submitRecordingInfo(@Query("from") String from,
                                                                   @Query("auth_key") String authKey,
                                                                   @Query("type") String type,
                                                                   @Query("song_id") long songId,
                                                                   @Query("location") String location,
                                                                   @Query("thumbnail") boolean thumbnail);

    /**
     * Update SongIdols recording information
     * @param authKey - account auth_key
     * @param recordingId - recording id
     * @param description - (optional) recording description
     * @param isPrivate - whether the recording is private
     * @return Observable containing update result and recording information
     */
    @PUT("/api/recording/")
    public Observable<UpdateRecordingResponse> updateRecording(@Query("auth_key") String authKey,
                                                               @Query("id") long recordingId,
                                                               @Query("description") String description,
                                                               @Query("private") boolean isPrivate);

    /**
     * Get recording info
     * @param authKey - account auth_key
     * @param recordingId - recording id
     * @return Observable containing recording info
     */
    @POST("/api/recording/")
    public Observable<RecordingEntity> getRecording(@Query("auth_key") String authKey,
                                                    @Query("id") long recordingId);

    /**
     * Get list of comments in a recording
     * @param authKey - SongIdols auth_key
     * @param recordingId - recording id
     * @return Observable containing list of comments
     */
    @GET("/api/recording/comment/")
    public Observable<CommentsResponse> getComments(@Query("auth_key") String authKey,
                                                    @Query("recording_id") long recordingId);

    /**
     * Add comment to a recording
     * @param authKey - SongIdols auth_key
     * @param recordingId - recording id
     * @param comment - actual comment to be added
     * @return Observable containing the add comment result
     */
    @POST("/api/recording/comment/")
    public Observable<AddCommentResponse> addComment(@Query("auth_key") String authKey,
                                                     @Query("recording_id") long recordingId,
                                                     @Query("comment") String comment);

    /**
     * Get list of recordings of a SongIdols user
     * @param authKey - SongIdols auth_key
     * @param userId - userId of the SongIdols account to get recordings from
     * @param page - page number
     * @param limit - number of entries to fetch per request
     * @return Observable containing list of user recordings
     */
    @POST("/api/user/recordings/")
    public Observable<UserRecordingsResponse> getUserRecordings(@Query("auth_key") String authKey,
                                                                @Query("user_id") long userId,
                                                                @Query("page") int page,
                                                                @Query("limit") int limit);

    /**
     * Delete a recording from SongIdols
     * @param authKey - SongIdols auth_key
     * @param recordingId - recording id
     * @return Observable containing the delete result
     */
    @DELETE("/api/recording/")
    public Observable<DeleteRecordingResponse> deleteRecording(@Query("auth_key") String authKey,
                                                               @Query("id") long recordingId);

    /**
     * Like a SongIdols recording
     * @param authKey - SongIdols auth_key
     * @param recordingId - recording id
     * @return Observable containing the like result
     */
    @POST("/api/like/index.php")
    public Observable<LikeResponse> likeRecording(@Query("auth_key") String authKey,
                                                  @Query("recording_id") long recordingId);

    /**
     * Follow a SongIdols user
     * @param authKey - SongIdols auth_key
     * @param userId - userId of the SongIdols account to follow
     * @return Observable containing follow status
     */
    @POST("/api/user/follow/")
    public Observable<FollowUserResponse> followUser(@Query("auth_key") String authKey,
                                                     @Query("user_id") long userId);

    /**
     * Get promo songs
     * @param limit - number of entries to fetch per request
     * @return Observable containing list of promo songs
     */
    @GET("/api/promo/")
    public Observable<PromoSongsResponse> getPromoSongs(@Query("limit") int limit);

    /**
     * Get list of new recordings
     * @param authKey - SongIdols auth_key
     * @param page - page number
     * @param limit - number of entries to fetch per request
     * @param type - recording type
     * @return Observable containing list of new recordings
     */
    @POST("/api/recordings/")
    public Observable<NewRecordingsResponse> fetchNewRecordings(@Query("auth_key") String authKey,
                                                                @Query("page") int page,
                                                                @Query("limit") int limit,
                                                                @Query("type") String type);

    /**
     * Fetch the idol feed of the logged-in SongIdols user
     * @param authKey - SongIdols auth_key
     * @param page - page number
     * @param limit - number of entries to fetch per request
     * @return Observable containing list of idol feeds
     */
    @POST("/api/myfeed/")
    public Observable<IdolFeedsResponse> fetchIdolFeeds(@Query("auth_key") String authKey,
                                                        @Query("page") int page,
                                                        @Query("limit") int limit);

    /**
     * Get an ad to display
     * @return Observable containing the ad
     */
    @GET("/ad")
    public Observable<GlyphAd> getGlyphAd();

    /**
     * Get list of songs of a SongIdols account
     * @param authKey - SongIdols auth_key
     * @param type - library type
     * @param page - page number
     * @param limit - number of entries to fetch per request
     * @return Observable containing list of songs
     */
    @GET("/api/library/")
    Observable<LibraryResponse> getSongs(@Query("auth_key") String authKey,
                                         @Query("type") String type,
                                         @Query("page") int page,
                                         @Query("limit") int limit);

    /**
     * Fetch list of logged-in SongIdols user's recordings
     * @param authKey - SongIdols auth_key
     * @param page - page number
     * @param limit - number of entries to fetch per request
     * @return Observable containing list of user's recordings
     */
    @POST("/api/myvideos/index.php")
    public Observable<MyRecordingsResponse> fetchMyRecordings(@Query("auth_key") String authKey,
                                                              @Query("page") int page,
                                                              @Query("limit") int limit);


    /**
     * Get the lyrics and size of a SongIdols song
     * @param songFileName - song file name to get the lyrics from
     * @return Observable containing request result, song size and lyrics
     */
    @GET("/api/getSong.php")
    public Observable<LyricsObjectResponse> getLyrics(@Query("file") String songFileName);

    /**
     * Process payment for a song
     * @return Observable containing the raw payment response
     */
    @POST("/api/someCharging")
    public Observable<Object> processSongPayment();
    /**
     * Get verification code from SongIdols server
     * @param authKey - SongIdols auth_key
     * @param mobileNumber - user's mobile number
     * @return Observable containing request result
     */
    @POST("/api/account/getVerificationCode.php")
    Observable<VerificationCodeResponse> getVerificationCode(@Query("auth_key") String authKey,
                                                             @Query("mobile") String mobileNumber);

    /**
     * Login user to SongIdols account via Facebook credential
     * @param authKey - user's Facebook access token
     * @param userId - user's Facebook user_id
     * @param userEmail - user's email from Facebook
     * @return Observable containing request result
     */
    @POST("/api/fblogin/")
    Observable<SILoginResponse> loginToSongIdols(@Query("access_token") String authKey,
                                                 @Query("id") long userId,
                                                 @Query("email") String userEmail);

    /**
     * Submit mobile number to server
     * @param authKey - user's SongIdols auth_key
     * @param mobileNumber - user's mobile number
     * @param verificationCode - verification code sent to the user's mobile number
     * @return Observable containing request result
     */
    @POST("/api/account/merge.php")
    Observable<MobileNumberResponse> submitMobileNumber(@Query("auth_key") String authKey,
                                                        @Query("mobile") String mobileNumber,
                                                        @Query("code") String verificationCode);

    /**
     * Register a user's SongIdols account via texting
     * @param mobileNumber - user's mobile number
     * @param verificationCode - verification code sent to the user's mobile number
     * @param username - SongIdols account username
     * @param password - SongIdols account password
     * @param from - device source
     * @return Observable containing request result and user's auth_key
     */
    @FormUrlEncoded
    @POST("/api/register/index.php")
    public Observable<RegistrationResponse> registerFromSMS(@Query("mobile_number") String mobileNumber,
                                                            @Query("verification_code") int verificationCode,
                                                            @Query("username") String username,
                                                            @Field("password") String password,
                                                            @Query("from") String from);

    /**
     * Register a user's SongIdols account via web platform
     * @param email - user's email address
     * @param username - SongIdols account username
     * @param password - SongIdols account password
     * @param from - device source
     * @return Observable containing request result and user's auth_key
     */
    @FormUrlEncoded
    @POST("/api/register/index.php")
    public Observable<RegistrationResponse> registerFromWeb(@Query("email") String email,
                                                            @Query("username") String username,
                                                            @Field("password") String password,
                                                            @Query("from") String from);

    /**
     * Update user's SongIdols account screen name
     * @param authKey - user's SongIdols auth_key
     * @param newScreenName - new screen name of the SongIdols account
     * @return Observable containing updated account information
     */
    @PUT("/api/account/")
    Observable<UserEntity> updateScreenName(@Query("auth_key") String authKey,
                                            @Query("screenName") String newScreenName);

    /**
     * Gets response from Operator Billing Server
     * @param path - operator billing path
     * @param requestParams - JSON request body
     * @return Observable containing the operator billing response
     */
    @Headers("Content-Type: application/json")
    @POST("/api/forward_opbilling.php")
    Observable<OpBillingResponse> requestOpBilling(@Query("path") String path, @Body Object requestParams);

}
