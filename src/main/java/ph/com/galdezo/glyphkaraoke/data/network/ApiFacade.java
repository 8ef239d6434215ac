/*
 * Wraps the injected GlyphApiService so that callers mostly get presentation models rather than
 * raw response entities. Each public method forwards its arguments to one service call, and most
 * add RxJava map steps. These steps turn a response that reports an error into a RuntimeException,
 * which subscribers receive through onError, and hand the entity to one of the injected mappers. A
 * few methods return the service Observable untouched, and some add fixed arguments such as a
 * registration source, the device name or a billing action. All collaborators are set once,
 * through the injected constructor.
 */
package ph.com.galdezo.glyphkaraoke.data.network;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.data.entity.AddCommentResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.CommentEntity;
import ph.com.galdezo.glyphkaraoke.data.entity.CommentsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.DeleteRecordingResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.FeaturedSongsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.FollowUserResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.IdolFeedsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.LibraryResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.LikeResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.LoginResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.LyricsEntity;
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
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.CommentMapper;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.ListResponseMapper;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.RecordingMapper;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.SongMapper;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.UserMapper;
import ph.com.galdezo.glyphkaraoke.presentation.model.Comment;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.model.RecordingsHolder;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.model.SongLibrary;
import ph.com.galdezo.glyphkaraoke.presentation.model.User;

import rx.Observable;
import rx.functions.Func1;

@Singleton
public class ApiFacade {

    /**
     * Package-private collaborators, assigned only in the constructor and never reassigned by this
     * class.
     */
    GlyphApiService mGlyphApiService;
    SongMapper mSongMapper;
    RecordingMapper mRecordingMapper;
    UserMapper mUserMapper;
    CommentMapper mCommentMapper;
    ListResponseMapper mListResponseMapper;

    /**
     * Dagger calls this constructor, through ApiFacade_Factory, with all six collaborators.
     */
    @Inject
    public ApiFacade(GlyphApiService glyphApiService,
                     SongMapper songMapper, RecordingMapper recordingMapper, UserMapper userMapper, CommentMapper commentMapper, ListResponseMapper listResponseMapper) {

        mGlyphApiService = glyphApiService;
        mSongMapper = songMapper;
        mRecordingMapper = recordingMapper;
        mUserMapper = userMapper;
        mCommentMapper = commentMapper;
        mListResponseMapper = listResponseMapper;
    }

    /**
     * Requests one filtered page of the library and converts the whole response into a
     * SongLibrary; this method never inspects an error field.
     */
    public Observable<SongLibrary> getSongs(String api_token, String filter, int page, int limit) {
        return mGlyphApiService.getSongs(api_token, filter, page, limit).map(new Func1<LibraryResponse, SongLibrary>() {
            @Override
            public SongLibrary call(LibraryResponse libraryResponse) {

                return mListResponseMapper.transform(libraryResponse);
            }
        });
    }

    /**
     * Only the response's song list is passed to the mapper; any other fields of the featured
     * response are dropped.
     */
    public Observable<List<Song>> getFeaturedSongs(int limit) {
        return mGlyphApiService.getFeaturedSongs(limit).map(new Func1<FeaturedSongsResponse, List<Song>>() {
            @Override
            public List<Song> call(FeaturedSongsResponse songsResponse) {

                return mSongMapper.transform(songsResponse.getSongs());
            }
        });
    }


    /**
     * Unlike getFeaturedSongs, an empty result is turned into an error rather than an empty list.
     */
    public Observable<List<Song>> getPromoSongs(int limit) {
        return mGlyphApiService.getPromoSongs(limit).map(new Func1<PromoSongsResponse, List<Song>>() {
            @Override
            public List<Song> call(PromoSongsResponse promoSongsResponse) {
                // A null response, a null list or a list of size zero all produce onError with "No
                // current promos". For example, a response holding 0 songs never emits an empty
                // list, so subscribers must treat this error as "nothing to show".
                if (promoSongsResponse == null || promoSongsResponse.getSongs() == null || promoSongsResponse.getSongs().size() <= 0){
                    throw new RuntimeException("No current promos");
                }

                return mSongMapper.transform(promoSongsResponse.getSongs());
            }
        });
    }


    /**
     * Emits the raw LyricsEntity list from the response without mapping it to a presentation
     * model.
     */
    public Observable<List<LyricsEntity>> getLyrics(String songId) {
        return mGlyphApiService.getLyrics(songId).map(new Func1<LyricsObjectResponse, List<LyricsEntity>>() {
            @Override
            public List<LyricsEntity> call(LyricsObjectResponse lyricsResponse) {

                return lyricsResponse.getLyrics();
            }
        });
    }

    /**
     * The registration source is fixed to "web"; the caller cannot choose it.
     */
    public Observable<RegistrationResponse> registerFromWeb(String email, String screenName, String password) {
        return mGlyphApiService.registerFromWeb(email, screenName, password, "web");
    }

    /**
     * The same registration call, with source "sms" and a numeric code.
     */
    public Observable<RegistrationResponse> registerFromSMS(String mobileNumber, int code, String screenName, String password) {
        return mGlyphApiService.registerFromSMS(mobileNumber, code, screenName, password, "sms");
    }

    /**
     * Passed straight through, so any error comes back inside the LoginResponse rather than
     * through onError.
     */
    public Observable<LoginResponse> login(String username, String password) {
        return mGlyphApiService.login(username, password);
    }

    /**
     * Sort and type go to the service unchanged, and the paged response is converted by the list
     * mapper without an error check.
     */
    public Observable<RecordingsHolder> getTopRecordings(String api_token, int page, int limit, String sort, String type) {
        return mGlyphApiService.fetchTopRecordings(api_token, page, limit, sort, type).map(new Func1<TopRecordingsResponse, RecordingsHolder>() {
            @Override
            public RecordingsHolder call(TopRecordingsResponse topRecordingsResponse) {
                return mListResponseMapper.transform(topRecordingsResponse);
            }
        });
    }

    /**
     * Same shape as getTopRecordings, but without a sort argument.
     */
    public Observable<RecordingsHolder> getNewRecordings(String api_token, int page, int limit, String type) {
        return mGlyphApiService.fetchNewRecordings(api_token, page, limit, type).map(new Func1<NewRecordingsResponse, RecordingsHolder>() {
            @Override
            public RecordingsHolder call(NewRecordingsResponse newRecordingsResponse) {
                return mListResponseMapper.transform(newRecordingsResponse);
            }
        });
    }

    /**
     * One page of idol feeds, converted by the list mapper without an error check.
     */
    public Observable<RecordingsHolder> getIdolFeeds(String api_token, int page, int limit) {
        return mGlyphApiService.fetchIdolFeeds(api_token, page, limit).map(new Func1<IdolFeedsResponse, RecordingsHolder>() {
            @Override
            public RecordingsHolder call(IdolFeedsResponse idolFeedsResponse) {
                return mListResponseMapper.transform(idolFeedsResponse);
            }
        });
    }

    public Observable<User> loginToSongIdols(String api_token, long facebookId, String emailAddress) {
        return mGlyphApiService.loginToSongIdols(api_token, facebookId, emailAddress).map(new Func1<SILoginResponse, User>() {
            @Override
            public User call(SILoginResponse response) {
                // Any non-null error string, even an empty one, aborts the stream and becomes the
                // exception message; the user is mapped only when no error is set.
                if (response.getError() != null) {
                    throw new RuntimeException(response.getError());
                }

                return mUserMapper.transform(response.getUser());
            }
        });
    }

    /**
     * The response is passed on unchanged after the error check, so callers read the submission
     * details from it directly.
     */
    public Observable<SubmitRecordingResponse> submitRecordingInfo(String api_token, String type, long song_id, String location, boolean hasThumbnail) {
        // The device name sent with every submission is fixed here.
        String device = "android";
        return mGlyphApiService.submitRecordingInfo(device, api_token, type, song_id, location, hasThumbnail).map(new Func1<SubmitRecordingResponse, SubmitRecordingResponse>() {
            @Override
            public SubmitRecordingResponse call(SubmitRecordingResponse submitResponse) {
                if (submitResponse.getError() != null) {
                    throw new RuntimeException(submitResponse.getError());
                }
                return submitResponse;
            }
        });
    }

    /**
     * Emits the response's success string once getError() is null.
     */
    public Observable<String> likeRecording(String api_token, long recordingId) {
        return mGlyphApiService.likeRecording(api_token, recordingId).map(new Func1<LikeResponse, String>() {
            @Override
            public String call(LikeResponse likeResponse) {
                if (likeResponse.getError() != null) {
                    throw new RuntimeException(likeResponse.getError());
                }
                return likeResponse.getSuccess();
            }
        });
    }

    /**
     * The error check runs before mapping, so the list mapper only ever sees responses without an
     * error.
     */
    public Observable<RecordingsHolder> getMyRecordings(String api_token, int page, int limit) {
        return mGlyphApiService.fetchMyRecordings(api_token, page, limit).map(new Func1<MyRecordingsResponse, RecordingsHolder>() {
            @Override
            public RecordingsHolder call(MyRecordingsResponse myRecordingsResponse) {
                if (myRecordingsResponse.getError() != null) {
                    throw new RuntimeException(myRecordingsResponse.getError());
                }

                return mListResponseMapper.transform(myRecordingsResponse);
            }
        });
    }

    /**
     * Conversion comes first and validation second. Failure is detected from the mapped User's
     * success flag and errorMessage, so it depends on UserMapper filling those fields.
     */
    public Observable<User> updateScreenName(String api_token, String screenName) {
        return mGlyphApiService.updateScreenName(api_token, screenName).map(new Func1<UserEntity, User>() {
            @Override
            public User call(UserEntity userEntity) {
                return mUserMapper.transform(userEntity);
            }
        }).map(new Func1<User, User>() {
            @Override
            public User call(User user) {
                if (!user.success) {
                    throw new RuntimeException(user.errorMessage);
                }
                return user;
            }
        });
    }

    /**
     * Maps the single recording entity; this method has no error check.
     */
    public Observable<Recording> getRecording(String api_token, long recording_id) {
        return mGlyphApiService.getRecording(api_token, recording_id).map(new Func1<RecordingEntity, Recording>() {
            @Override
            public Recording call(RecordingEntity recordingEntity) {
                return mRecordingMapper.transform(recordingEntity);
            }
        });
    }

    /**
     * Two chained maps: first unwrap the entity list from a successful response, then convert it.
     */
    public Observable<List<Comment>> getComments(String api_token, long recording_id) {
        return mGlyphApiService.getComments(api_token, recording_id).map(new Func1<CommentsResponse, List<CommentEntity>>() {
            @Override
            public List<CommentEntity> call(CommentsResponse commentsResponse) {

                // Failure is judged by isSuccess(). The message is always this fixed text, and any
                // error detail from the server is not passed on.
                if (!commentsResponse.isSuccess()) {
                    throw new RuntimeException("Failed to retrieve comments list");
                }

                return commentsResponse.getData();
            }
        }).map(new Func1<List<CommentEntity>, List<Comment>>() {
            @Override
            public List<Comment> call(List<CommentEntity> commentEntities) {
                return mCommentMapper.transform(commentEntities);
            }
        });
    }

    /**
     * Uses the error field as the failure test, then converts the single returned comment with the
     * mapper's single-entity transform.
     */
    public Observable<Comment> addComment(String api_token, long recording_id, String comment) {
        return mGlyphApiService.addComment(api_token, recording_id, comment).map(new Func1<AddCommentResponse, CommentEntity>() {
            @Override
            public CommentEntity call(AddCommentResponse addCommentResponse) {
                if (addCommentResponse.getError() != null) {
                    throw new RuntimeException(addCommentResponse.getError());
                }
                return addCommentResponse.getComment();
            }
        }).map(new Func1<CommentEntity, Comment>() {
            @Override
            public Comment call(CommentEntity commentEntity) {
                return mCommentMapper.transform(commentEntity);
            }
        });
    }

    /**
     * On success emits the constant "Deleted"; nothing else in the response body is read.
     */
    public Observable<String> deleteRecording(String api_token, long recording_id) {
        return mGlyphApiService.deleteRecording(api_token, recording_id).map(new Func1<DeleteRecordingResponse, String>() {
            @Override
            public String call(DeleteRecordingResponse response) {
                if (response.getError() != null) {
                    throw new RuntimeException(response.getError());
                }
                return "Deleted";
            }
        });
    }

    /**
     * Only the recording's id, description and isPrivate fields are sent.
     */
    public Observable<String> updateRecording(String api_token, final Recording recording) {
        return mGlyphApiService.updateRecording(api_token,
                recording.id,
                recording.description,
                recording.isPrivate).map(new Func1<UpdateRecordingResponse, String>() {
            @Override
            public String call(UpdateRecordingResponse updateRecordingResponse) {
                if (updateRecordingResponse.getError() != null) {
                    throw new RuntimeException(updateRecordingResponse.getError());
                }
                // A fixed display message is emitted instead of anything taken from the response.
                return "Successfully updated!";
            }
        });
    }

    /**
     * Success is judged by isSuccess(), while the exception message comes from getError(), which
     * may be null when no error text was sent.
     */
    public Observable<VerificationCodeResponse> getVerificationCode(String apiToken, String mobileNumber) {
        return mGlyphApiService.getVerificationCode(apiToken, mobileNumber)
                .map(new Func1<VerificationCodeResponse, VerificationCodeResponse>() {
                    @Override
                    public VerificationCodeResponse call(VerificationCodeResponse verificationCodeResponse) {
                        if (!verificationCodeResponse.isSuccess()) {
                            throw new RuntimeException(verificationCodeResponse.getError());
                        }
                        return verificationCodeResponse;
                    }
                });
    }

    /**
     * Unlike getVerificationCode, failure here is judged by a non-null getError(), and the code
     * travels as a String.
     */
    public Observable<MobileNumberResponse> submitMobileNumber(String apiToken, String mobileNumber, String code) {
        return mGlyphApiService.submitMobileNumber(apiToken, mobileNumber, code)
                .map(new Func1<MobileNumberResponse, MobileNumberResponse>() {
                    @Override
                    public MobileNumberResponse call(MobileNumberResponse mobileNumberResponse) {
                        if (mobileNumberResponse.getError() != null) {
                            throw new RuntimeException(mobileNumberResponse.getError());
                        }
                        return mobileNumberResponse;
                    }
                });
    }

    /**
     * Passed straight through with no arguments and no mapping.
     */
    public Observable<Object> processSongPayment() {
        return mGlyphApiService.processSongPayment();
    }

    /**
     * Same two-step convert-then-validate pattern as updateScreenName, relying on the mapped
     * success flag and errorMessage.
     */
    public Observable<User> getUserInfo(String api_token, long user_id) {
        return mGlyphApiService.getUserInfo(api_token, user_id).map(new Func1<UserEntity, User>() {
            @Override
            public User call(UserEntity userEntity) {

                return mUserMapper.transform(userEntity);
            }
        }).map(new Func1<User, User>() {
            @Override
            public User call(User user) {
                if (!user.success) {
                    throw new RuntimeException(user.errorMessage);
                }
                return user;
            }
        });
    }

    /**
     * Another user's recordings, checked for an error before the paged response is converted.
     */
    public Observable<RecordingsHolder> getUserRecordings(String api_token, long user_id, int page, int limit) {
        return mGlyphApiService.getUserRecordings(api_token, user_id, page, limit).map(new Func1<UserRecordingsResponse, RecordingsHolder>() {
            @Override
            public RecordingsHolder call(UserRecordingsResponse userRecordingsResponse) {
                if (userRecordingsResponse.getError() != null) {
                    throw new RuntimeException(userRecordingsResponse.getError());
                }
                return mListResponseMapper.transform(userRecordingsResponse);
            }
        });
    }

    /**
     * Emits the success string when no error is set.
     */
    public Observable<String> followUser(String api_token, long user_id) {
        return mGlyphApiService.followUser(api_token, user_id).map(new Func1<FollowUserResponse, String>() {
            @Override
            public String call(FollowUserResponse followUserResponse) {
                if (followUserResponse.getError() != null) {
                    throw new RuntimeException(followUserResponse.getError());
                }
                return followUserResponse.getSuccess();
            }
        });
    }

    /**
     * Both billing methods call the same service method and differ only in the action string,
     * "request" here. The body is forwarded as given.
     */
    public Observable<OpBillingResponse> requestOpBilling(Object body) {
        return mGlyphApiService.requestOpBilling("request", body);
    }

    /**
     * Same endpoint as requestOpBilling, with action "validate".
     */
    public Observable<OpBillingResponse> validateOpBilling(Object body) {
        return mGlyphApiService.requestOpBilling("validate", body);
    }
}
