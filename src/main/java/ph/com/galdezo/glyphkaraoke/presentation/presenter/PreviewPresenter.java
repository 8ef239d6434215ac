/*
 * Drives a screen that previews one recording, which is either a local file or one already online.
 * It plays the recording through a SongPlayer that also backs a MediaController, and it handles
 * liking, deleting, comments, edits and submission. Callers set recording, recordingPath, player
 * and isLocalRecording before the actions run, because every action reads them. Network work goes
 * through the inherited interactor, and inner subscribers touch the view only while it is
 * attached. Submission is a chain of info submit, then update, then media upload, then an optional
 * thumbnail upload, and each step is started from the previous step's success callback.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.facebook.AccessToken;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.data.entity.SubmitRecordingResponse;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.data.repository.CommentRepository;
import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.player.SongPlayer;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.Comment;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.updater.RecordingUpdater;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

import timber.log.Timber;

@FragmentScope
public class PreviewPresenter extends PresenterMVP<PreviewPresenter.PreviewView> implements MediaController.MediaPlayerControl {
  public final Context context;
  /**
   * This is the fragment's activity at construction time. createUnbinder binds the string fields
   * from it, so the fragment must already be attached when the presenter is built.
   */
  private final Activity activity;
  private final RecordingRepository recordingRepository;
  private final CommentRepository commentRepository;
  private final ApiFacade apiFacade;
  private final AppPreferences appPreferences;
  private final TransferUtility transferUtility;
  private final RecordingUpdater recordingUpdater;

  /**
   * Callers fill these before use. isLocalRecording chooses between repository-only handling and
   * server calls in delete, updateRecording and loadComments.
   */
  public Recording recording;
  public String recordingPath;
  public SongPlayer player;
  public boolean isLocalRecording;
  public boolean isMine;
  public boolean isSubmitted;

  /**
   * Guards loadComments so comments are fetched once. It is cleared on a failed fetch and in
   * unsubscribe, so a later call fetches again.
   */
  private boolean commentsLoaded;

  /**
   * These fields are filled when createUnbinder binds this presenter to the activity's resources.
   */
  @BindString(R.string.msg_deleted) String strDeleted;
  @BindString(R.string.error_not_login) String strErrNotLoggedIn;
  @BindString(R.string.error_delete_fail) String strErrDeleteFail;
  @BindString(R.string.title_aws_upload) String strAwsUpload;
  @BindString(R.string.msg_uploading) String strAwsuploading;
  @BindString(R.string.msg_submitting_info) String strSubmittingInfo;
  @BindString(R.string.msg_uploading_media) String strUploadingMedia;
  @BindString(R.string.msg_uploading_thumb) String strUploadingThumb;
  @BindString(R.string.msg_upload_success) String strUploadSuccess;
  @BindString(R.string.error_no_internet) String strErrInternet;

  @BindString(R.string.title_delete_recording) String strTitleDeleteRecording;
  @BindString(R.string.msg_confirm_action) String strConfirmAction;


  @Inject public PreviewPresenter(RecordingRepository recordingRepository,
                                  CommentRepository commentRepository,
                                  ApiFacade apiFacade,
                                  AppPreferences appPreferences,
                                  Application application,
                                  Fragment fragment,
                                  TransferUtility transferUtility,
                                  RecordingUpdater recordingUpdater) {
    this.recordingRepository = recordingRepository;
    this.commentRepository = commentRepository;
    this.apiFacade = apiFacade;
    this.appPreferences = appPreferences;
    this.context = application;
    this.activity = fragment.getActivity();
    this.transferUtility = transferUtility;
    this.recordingUpdater = recordingUpdater;
    this.commentsLoaded = false;
    // The shared updater starts empty. It is set again only after a like, a comment or a
    // successful online edit.
    this.recordingUpdater.recording = null;
  }

  @Override
  protected Unbinder createUnbinder() {
    return ButterKnife.bind(this, this.activity);
  }

  @Override
  public void unsubscribe() {
    super.unsubscribe();
    // Without this reset, loadComments would skip the fetch after the presenter is subscribed
    // again.
    this.commentsLoaded = false;
  }

  /**
   * Shows progress, then takes one of two paths. For a local recording whose file is gone, it
   * removes the recording and closes the view, leaving progress shown. Otherwise it loads and
   * plays recordingPath and then hides progress.
   */
  public void play() {
    if (isViewAttached()) {
      view.showProgress(true, null, null);
      File f = new File(recordingPath);

      // A local recording whose file is gone is removed from the repository
      if (isLocalRecording && !f.exists()) {
        recordingRepository.deleteRecording(recording);

        if (isViewAttached()) {
          view.showMessage(strDeleted, Toast.LENGTH_SHORT);
          view.close();
        }
      } else {
        try {
          // loadSong must come before play so the player has the file.
          player.loadSong(recordingPath);
          player.play();
        } catch (IOException e) {
          // A load or play failure is logged and shown. The progress indicator below is still
          // hidden either way.
          Timber.e(e, "[PreviewPresenter] IOException playing songPlayer");
          if (isViewAttached()) view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
        }

        if (isViewAttached()) {
          view.showProgress(false, null, null);
        }
      }
    }
  }

  /**
   * Pauses playback and toggles the like on the server. The reply decides whether the count goes
   * up or down. Without a Facebook token it hides progress and prompts login instead.
   */
  public void like() {
    if (isViewAttached()) {
      this.view.showProgress(true, null, null);

      if (this.player.isPlaying()) {
        this.player.pause();
      }

      AccessToken accessToken = AccessToken.getCurrentAccessToken();
      if (accessToken == null) {
        view.showProgress(false, null, null);
        view.promptLogin();
      } else {
        interactor.execute(this.apiFacade.likeRecording(accessToken.getToken(), recording.id), new LikeSubscriber());
      }
    }
  }

  public void confirmDelete() {
    if (isViewAttached()) {
      // ACTION_DELETE tags the dialog so the view can tell which confirmation was answered.
      view.showConfirmDialog(strTitleDeleteRecording, strConfirmAction, PreviewView.ACTION_DELETE);
    }
  }

  /**
   * The login check runs before the dialog is shown, so a logged-out user is never asked to
   * confirm an upload.
   */
  public void confirmUpload() {
    if (isViewAttached()) {
      AccessToken accessToken = AccessToken.getCurrentAccessToken();
      if (accessToken == null) {
        view.promptLogin();
      } else {
        view.showConfirmDialog(strAwsUpload, strConfirmAction, PreviewView.ACTION_UPLOAD);
      }
    }
  }

  /**
   * Stops playback, then removes a local recording from the repository only, or asks the server to
   * delete an online one. On success progress stays shown while the view closes. Each failure
   * hides progress and shows a message.
   */
  public void delete() {
    if (isViewAttached()) {
      this.view.showProgress(true, null, null);

      if (this.player.isPlaying()) {
        this.player.stop();
      }

      if (this.isLocalRecording) {
        final boolean isDeleted = recordingRepository.deleteRecording(recording);

        if (isViewAttached()) {
          if (isDeleted) {
            view.showMessage(strDeleted, Toast.LENGTH_SHORT);
            view.close();
          } else {
            view.showProgress(false, null, null);
            view.showMessage(strErrDeleteFail, Toast.LENGTH_SHORT);
          }
        }
      } else if (AccessToken.getCurrentAccessToken() == null) {
        view.showMessage(strErrNotLoggedIn, Toast.LENGTH_LONG);
        view.showProgress(false, null, null);
      } else {
        // The token is read again here, after the null check above.
        final String accessToken = AccessToken.getCurrentAccessToken().getToken();
        this.interactor.execute(this.apiFacade.deleteRecording(accessToken, recording.id), new DeleteOnlineRecordingSubscriber());
      }
    }
  }

  public void loadComments() {
    // commentsLoaded is set only when a fetch succeeds. A second call while a fetch is still
    // running therefore sends another request.
    if (isViewAttached() && !this.commentsLoaded && !this.isLocalRecording) {
      if (AccessToken.getCurrentAccessToken() == null) {
        view.showMessage(strErrNotLoggedIn, Toast.LENGTH_SHORT);
      } else {
        this.view.setCommentsLoading(true);
        // This call goes through the comment repository's own apiFacade, not this.apiFacade.
        interactor.execute(this.commentRepository.apiFacade.getComments(AccessToken.getCurrentAccessToken().getToken(), this.recording.id),
            new CommentsSubscriber());
      }
    }
  }

  /**
   * Starts the upload chain. It pauses playback, switches from the plain spinner to the titled
   * upload progress, and sends the recording's info. SubmitRecordingInfoSubscriber carries the
   * chain on from there.
   */
  public void submit() {
    if (isViewAttached()) {
      view.showProgress(true, null, null);
    }

    if (AccessToken.getCurrentAccessToken() != null) {
      if (player.isPlaying()) {
        player.pause();
      }

      if (isViewAttached()) {
        view.showProgress(strAwsUpload, strSubmittingInfo);
        // The last argument is true when localThumbnailPath is set, the thumbnail that is uploaded
        // after the media.
        interactor.execute(this.apiFacade.submitRecordingInfo(AccessToken.getCurrentAccessToken().getToken(),
            recording.type,
            recording.songId,
            "",
            !TextUtils.isEmpty(recording.localThumbnailPath)), new SubmitRecordingInfoSubscriber());
      }
    } else {
      view.showMessage(strErrNotLoggedIn, Toast.LENGTH_LONG);
      view.showProgress(false, null, null);
    }
  }

  public void validateComment(final String comment) {
    // comment must not be null, because trim is called on it. Text that is only whitespace
    // disables the comment button.
    if (isViewAttached()) view.setCommentEnabled(!TextUtils.isEmpty(comment.trim()));
  }

  public void validateDescription(final String description) {
    // description must not be null. Text that is only whitespace disables saving.
    if (isViewAttached()) view.setSaveEnabled(!TextUtils.isEmpty(description.trim()));
  }

  /**
   * Posts the comment for recording.id. On success SubmitCommentSubscriber appends it to the view
   * and publishes the recording through recordingUpdater.
   */
  public void addComment(final String comment) {
    if (isViewAttached()) {
      view.showProgress(true, null, null);
      if (AccessToken.getCurrentAccessToken() == null) {
        view.showMessage(strErrNotLoggedIn, Toast.LENGTH_SHORT);
        view.showProgress(false, null, null);
      } else {
        interactor.execute(this.apiFacade.addComment(AccessToken.getCurrentAccessToken().getToken(), recording.id, comment),
            new SubmitCommentSubscriber());
      }
    }
  }

  /**
   * Applies the title and visibility, and fills an empty screenName with the user's screen name. Local
   * recordings are saved directly; online ones are updated without an upload afterwards.
   */
  public void updateRecording(final String title, final boolean isPrivate) {
    if (isViewAttached()) {
      view.showProgress(true, null, null);

      if (TextUtils.isEmpty(recording.screenName)) {
        recording.screenName = appPreferences.getScreenName();
      }
      recording.description = title;
      recording.isPrivate = isPrivate;

      if (this.isLocalRecording) {
        // The local save needs no subscriber, so success is shown at once. Unlike the online
        // branch, this path leaves recordingUpdater.recording unset.
        recordingRepository.saveRecording(recording);
        view.showMessage("Success!", Toast.LENGTH_LONG);
        view.showProgress(false, null, null);
      } else {
        interactor.execute(recordingRepository.updateRecording(recording), new UpdateRecordingSubscriber(false));
      }
    }
  }

  /**
   * These MediaController callbacks forward to the SongPlayer. Duration and seeking go to its
   * underlying MediaPlayer, while the position comes from SongPlayer itself.
   */
  @Override public void start() {
    player.play();
  }

  @Override public void pause() {
    player.pause();
  }

  @Override public int getDuration() {
    return player.getMediaPlayer().getDuration();
  }

  @Override public int getCurrentPosition() {
    return player.getPosition();
  }

  @Override public void seekTo(int pos) {
    player.getMediaPlayer().seekTo(pos);
  }

  @Override public boolean isPlaying() {
    return player.isPlaying();
  }

  /**
   * No buffering is reported, and 0 is returned as the audio session. Pausing and seeking in both
   * directions are always allowed.
   */
  @Override public int getBufferPercentage() {
    return 0;
  }

  @Override public boolean canPause() {
    return true;
  }

  @Override public boolean canSeekBackward() {
    return true;
  }

  @Override public boolean canSeekForward() {
    return true;
  }

  @Override public int getAudioSessionId() {
    return 0;
  }

  /**
   * The server's reply text becomes the toast and the screen closes. On failure progress is hidden
   * and the screen stays open.
   */
  private final class DeleteOnlineRecordingSubscriber extends DefaultSubscriber<String> {
    @Override public void onNext(String msg) {
      if (isViewAttached()) {
        view.showMessage(msg, Toast.LENGTH_LONG);
        view.close();
      }
    }

    @Override public void onError(Throwable e) {
      if (isViewAttached()) {
        view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
        view.showProgress(false, null, null);
      }
    }
  }

  private final class SubmitRecordingInfoSubscriber extends DefaultSubscriber<SubmitRecordingResponse> {
    @Override public void onNext(SubmitRecordingResponse submitRecordingResponse) {
      // The server-assigned id must be stored before the update and the uploads, because both
      // storage keys are built from recording.id. The chain goes on without a view, so the server
      // record still gets its media.
      recording.id = submitRecordingResponse.getRecordingId();
      interactor.execute(recordingRepository.updateRecording(recording), new UpdateRecordingSubscriber(true));
    }

    /**
     * Both the plain and the titled progress are cleared, since submit shows both of them.
     */
    @Override public void onError(Throwable e) {
      e.printStackTrace();

      if (isViewAttached()) {
        view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
        view.showProgress(false, null, null);
        view.hideProgress();
      }
    }
  }

  /**
   * uploadAfterSave true belongs to the submit chain and goes on to the media upload. False is a
   * plain edit, which only reports the server message and publishes the recording through
   * recordingUpdater.
   */
  private final class UpdateRecordingSubscriber extends DefaultSubscriber<String> {
    private boolean uploadAfterSave;

    public UpdateRecordingSubscriber(final boolean uploadAfterSave) {
      this.uploadAfterSave = uploadAfterSave;
    }

    @Override public void onNext(String msg) {
      if (uploadAfterSave) {
        // The media upload starts even without a view.
        if (isViewAttached()) view.updateProgress(strAwsUpload, strUploadingMedia);

        // localPath is the media file being uploaded.
        File recordingFile = new File(recording.localPath);
        // File extension depends on the kind of recording
        String extension = "";
        // A null type would throw NullPointerException from this string switch.
        switch (recording.type) {
          case "karaoke":
          case "duet":
          case "dubsmash":
            extension = ".mp4";
            break;
          case "lyrics":
            extension = ".mp3";
            break;
        }

        // For example, type "lyrics" with id 42 gives "lyrics/42.mp3". A type not
        // listed above gives a key with no extension.
        final String key = recording.type + "/" + Long.toString(recording.id) + extension;
        // TransferUtility runs the upload into the karaoke-recordings bucket. Progress, errors and
        // completion come back through UploadMediaListener.
        TransferObserver observer = transferUtility.upload("karaoke-recordings", key, recordingFile);
        observer.setTransferListener(new UploadMediaListener());
      } else if (isViewAttached()) {
        view.showMessage(msg, Toast.LENGTH_LONG);
        recordingUpdater.recording = recording;
        view.showProgress(false, null, null);
      }
    }

    @Override public void onError(Throwable e) {
      if (isViewAttached()) {
        view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
        view.showProgress(false, null, null);
        view.hideProgress();
      }
    }
  }

  /**
   * On success the new comment is appended to the list without reloading, and the recording is
   * published through recordingUpdater.
   */
  private final class SubmitCommentSubscriber extends DefaultSubscriber<Comment> {
    @Override public void onNext(Comment comment) {
      if (isViewAttached()) {
        view.showNewComment(comment);
        recordingUpdater.recording = recording;
        view.showProgress(false, null, null);
      }
    }

    @Override public void onError(Throwable e) {
      if (isViewAttached()) {
        view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
        view.showProgress(false, null, null);
      }
    }
  }

  private final class CommentsSubscriber extends DefaultSubscriber<List<Comment>> {
    @Override public void onNext(List<Comment> comments) {
      if (isViewAttached()) {
        // commentsLoaded changes only while attached. A result that arrives after detach leaves it
        // false, so the next loadComments fetches again.
        commentsLoaded = true;
        view.setCommentsLoading(false);
        view.showComments(comments);
      }
    }

    @Override public void onError(Throwable e) {
      if (isViewAttached()) {
        commentsLoaded = false;

        view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
        view.setCommentsLoading(false);
      }
    }
  }

  private final class LikeSubscriber extends DefaultSubscriber<String> {
    @Override public void onNext(String msg) {
      if (isViewAttached()) {
        // The reply gives the new state. "LIKED" adds one to likeCount and any other text
        // subtracts one, so a count of 5 becomes 6 or 4.
        boolean isLiked = msg.equals("LIKED");

        recording.likeCount += isLiked ? 1 : -1;
        recording.isLiked = isLiked;

        view.setLiked(isLiked);
        view.showMessage(msg, Toast.LENGTH_SHORT);
        recordingUpdater.recording = recording;
        view.showProgress(false, null, null);
      }
    }

    @Override public void onError(Throwable e) {
      if (isViewAttached()) {
        view.showMessage(e.getMessage(), Toast.LENGTH_SHORT);
        view.showProgress(false, null, null);
      }
    }
  }

  private final class UploadMediaListener implements TransferListener {
    /**
     * Every transfer error shows the no-internet message, whatever the exception is.
     */
    @Override public void onError(int id, Exception ex) {
      if (isViewAttached()) {
        view.showMessage(strErrInternet, Toast.LENGTH_SHORT);
        view.hideProgress();
        view.showProgress(false, null, null);
      }
    }

    @Override public void onStateChanged(int id, TransferState s) {
      // Only COMPLETED moves the chain on. Other states are ignored here.
      if (TransferState.COMPLETED.equals(s)) {
        // Without a thumbnail the upload is done; otherwise the thumbnail follows
        if (TextUtils.isEmpty(recording.localThumbnailPath)) {
          if (isViewAttached()) view.onUploadSuccess(strUploadSuccess);
        } else {
          if (isViewAttached()) {
            view.updateProgress(strAwsUpload, strUploadingThumb);
            // Resets the bar so it shows the thumbnail upload's own percentages from zero.
            view.setProgress(0);
          }

          final File thumbFile = new File(recording.localThumbnailPath);
          // For example, type "karaoke" with id 42 gives "karaoke/42-thumbs/1.jpg" in the same
          // bucket as the media.
          final String thumbKey = recording.type + "/" + recording.id + "-thumbs/1.jpg";
          TransferObserver observer = transferUtility.upload("karaoke-recordings", thumbKey, thumbFile);
          observer.setTransferListener(new UploadThumbListener());
        }
      }
    }

    @Override public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
      if (isViewAttached()) {
        // Multiplying by 100.0 keeps the math in double, so 512 of 2048 bytes gives 25. If
        // bytesTotal is 0 the result is NaN or infinity, which the int cast turns into 0 or
        // Integer.MAX_VALUE.
        view.setProgress((int) ((bytesCurrent * 100.0) / bytesTotal));
      }
    }
  }

  private final class UploadThumbListener implements TransferListener {
    @Override public void onError(int id, Exception ex) {
      ex.printStackTrace();

      if (isViewAttached()) {
        view.showMessage(strErrInternet, Toast.LENGTH_SHORT);
        view.hideProgress();
        view.showProgress(false, null, null);
      }
    }

    @Override public void onStateChanged(int id, TransferState s) {
      if (TransferState.COMPLETED.equals(s)) {
        if (isViewAttached()) view.onUploadSuccess(strUploadSuccess);
      }
    }

    @Override public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
      if (isViewAttached()) {
        // Uses the same percentage math as the media listener, so the bar runs from 0 to 100 again
        // for the thumbnail.
        view.setProgress((int) ((bytesCurrent * 100.0) / bytesTotal));
      }
    }
  }

  /**
   * ACTION_DELETE and ACTION_UPLOAD are passed to showConfirmDialog so the view can route the
   * user's answer.
   */
  public interface PreviewView extends ViewMVP {
    int ACTION_DELETE = 0;
    int ACTION_UPLOAD = 1;

    void promptLogin();

    void showProgress(String title, String message);

    void updateProgress(String title, String message);

    void setProgress(int progress);

    void hideProgress();

    void setCommentsLoading(boolean b);

    void onUploadSuccess(String message);

    void showComments(List<Comment> comments);

    void showNewComment(Comment comment);

    void setCommentEnabled(boolean enabled);

    void setSaveEnabled(boolean enabled);

    void setLiked(boolean isLiked);

    void showConfirmDialog(String title, String message, int action);

    void close();
  }
}
