/*
 * Shows a preview of one recording, plays it through an audio or video player, and lets the user
 * like, share, comment on, upload, delete or edit it. newInstance packs two flags and the
 * recording into the fragment arguments. onViewCreated copies them into the injected presenter,
 * sets up the controls for the local/remote and own/other cases, builds the player from
 * recording.type and starts playback. The presenter answers through the PreviewView callbacks,
 * which toggle progress, comments, the like icon, dialogs and navigation. The lifecycle methods
 * resume, pause and release the shared presenter.player.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.player.AudioPlayer;
import ph.com.galdezo.glyphkaraoke.player.SongPlayer;
import ph.com.galdezo.glyphkaraoke.player.VideoPlayer;
import ph.com.galdezo.glyphkaraoke.presentation.model.Comment;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PreviewPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.FBLoginActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.MyRecordingsActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.CommentsAdapter;

import timber.log.Timber;

/**
 * View half of the preview screen: user actions go to PreviewPresenter, and the presenter updates
 * the screen through the PreviewView methods this class implements.
 */
public class PreviewFragment extends BaseFragment implements PreviewPresenter.PreviewView{

    /**
     * Filled by injectDependencies; onViewCreated writes the recording state into it before any
     * player call.
     */
    @Inject
    PreviewPresenter presenter;
    /**
     * Receives forwarded onActivityResult calls so the share result reaches shareCallback.
     */
    @Inject
    CallbackManager callbackManager;

    @BindString(R.string.msg_fb_share)
    String strFbShare;
    @BindString(R.string.msg_fb_shared)
    String strFBShared;
    /**
     * Looked up by hand in onViewCreated rather than bound like the fields below.
     */
    ShareButton shareButton;
    @BindView(R.id.pv_vw_anchor)View mvViewAnchor;
    @BindView(R.id.pv_vv_preview)VideoView mvVidPreview;
    @BindView(R.id.pv_tv_title)TextView mvTextTitle;
    @BindView(R.id.desc_lbl_created)TextView mvTextDateCreated;
    @BindView(R.id.pv_buff_percentage) TextView mvBufferPercentage;
    @BindView(R.id.pv_buff_progress) ProgressBar mvBufferProgress;
    @BindView(R.id.pv_progress) ProgressBar mvProgress;
    @BindView(R.id.pv_tv_artist)TextView mvTextArtist;
    @BindView(R.id.pv_iv_background)ImageView mvImageBackground;
    @BindView(R.id.pv_content_description)ScrollView mvScrlInfoContainer;
    @BindView(R.id.desc_et_description)EditText mvEditDescription;
    @BindView(R.id.desc_btn_save)Button mvBtnDescription;
    @BindView(R.id.desc_cb_private)CheckBox mvPrivate;
    @BindView(R.id.desc_save_container)LinearLayout mvContainerSave;
    @BindView(R.id.desc_rv_comments) RecyclerView mvRcylrComments;
    @BindView(R.id.desc_et_comment) EditText mvEditComment;
    @BindView(R.id.desc_btn_comment)ImageButton mvBtnComment;
    @BindView(R.id.desc_progress)ProgressBar mvCommentsProgress;
    @BindView(R.id.pv_btn_pause)ImageButton mvBtnPause;
    @BindView(R.id.pv_btn_play)ImageButton mvBtnPlay;
    @BindView(R.id.pv_btn_like)ImageButton mvBtnLike;
    @BindView(R.id.pv_btn_discard)ImageButton mvBtnDiscard;
    @BindView(R.id.pv_btn_upload)ImageButton mvBtnUpload;
    @BindView(R.id.pv_btn_show_info)ImageButton mvBtnShowInfo;
    /**
     * Created lazily by showProgress(String, String) and reused for later uploads or deletes.
     */
    private ProgressDialog progressDialog;
    /**
     * Only built for remote recordings, so showComments and showNewComment depend on that branch
     * having run.
     */
    private CommentsAdapter commentsAdapter;
    private MediaController mediaController;

    /**
     * The three keys written here must match the keys read back in onViewCreated.
     */
    public static PreviewFragment newInstance(boolean useLocal, boolean isMine, Recording recording) {
        final PreviewFragment fragment = new PreviewFragment();
        final Bundle args = new Bundle();
        args.putBoolean("KEY_USE_LOCAL", useLocal);
        args.putBoolean("KEY_IS_MINE", isMine);
        args.putParcelable("KEY_RECORDING", recording);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The buffer spinner shows from the start and stays until bufferListener reports that
        // buffering has ended.
        mvBufferProgress.setVisibility(View.VISIBLE);
        shareButton = (ShareButton) view.findViewById(R.id.pv_sbtn_fbshare);

        mediaController = new MediaController(getActivity());

        Bundle args = getArguments();
        boolean useLocal = args.getBoolean("KEY_USE_LOCAL");
        boolean isMine = args.getBoolean("KEY_IS_MINE");
        Recording recording = args.getParcelable("KEY_RECORDING");

        // All presenter fields are set before the player is created and play() is called at the
        // end of this method.
        presenter.recording = recording;
        presenter.isLocalRecording = useLocal;
        presenter.isMine = isMine;
        // A local preview plays from recording.localPath, for example a file just recorded;
        // otherwise it streams from recording.location.
        presenter.recordingPath = useLocal ? recording.localPath : recording.location;
        Timber.d("recordingPath: %s", presenter.recordingPath);

        mvTextTitle.setText(recording.songTitle);
        mvTextArtist.setText(recording.artist);
        mvEditDescription.setText(recording.description);
        mvPrivate.setChecked(recording.isPrivate);
        // The same date is labelled as created for local recordings and as uploaded for remote
        // ones.
        if(useLocal){
            mvTextDateCreated.setText( String.format(getResources().getString(R.string.lbl_date_created), recording.date) );
        }else{
            mvTextDateCreated.setText( String.format(getResources().getString(R.string.lbl_date_uploaded), recording.date) );
        }
        // Only the owner can edit the description and see the save row; the hint and watchers are
        // added further down.
        if(isMine){
            mvEditDescription.setEnabled(true);
            mvContainerSave.setVisibility(View.VISIBLE);
        }
        // My Local Preview
        if( useLocal ){
            // Upload and discard apply only to a local preview, and the comment input is hidden
            // because the comment setup below runs only for remote recordings.
            mvBtnUpload.setVisibility(View.VISIBLE);
            mvBtnDiscard.setVisibility(View.VISIBLE);
            mvEditComment.setVisibility(View.GONE);
            mvBtnComment.setVisibility(View.GONE);
        }else{
            // Remote recordings get share and like, and discard too when the recording belongs to
            // the user.
            shareButton.setVisibility(View.VISIBLE);
            mvBtnLike.setVisibility(View.VISIBLE);
            if( isMine ){
                mvBtnDiscard.setVisibility(View.VISIBLE);
            }
            if(recording.isLiked)
                mvBtnLike.setImageResource(R.drawable.btn_liked);
            else
                mvBtnLike.setImageResource(R.drawable.btn_like);

            // The adapter starts empty; showComments fills it once the info panel asks the
            // presenter for comments.
            commentsAdapter = new CommentsAdapter(getActivity(), new ArrayList<Comment>());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            mvRcylrComments.setLayoutManager(layoutManager);
            mvRcylrComments.setHasFixedSize(true);
            mvRcylrComments.setAdapter(commentsAdapter);

            // Falls back to the placeholder image when recording.thumbnailUrl is null or empty, so the
            // shared link always has an image.
            String imageUrl = "https://media-share.example/images/video-placeholder.jpg";
            // TextUtils.isEmpty treats null and "" the same, so either one keeps the placeholder.
            if( !TextUtils.isEmpty(recording.thumbnailUrl)){
                imageUrl = recording.thumbnailUrl;
            }

            // The shared link points to a page keyed by recording.id, and its title is formatted
            // from the song title and artist.
            final ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://media-share.example/v/" + recording.id))
                    .setContentTitle(getString(R.string.title_fb_share, recording.songTitle, recording.artist))
                    .setImageUrl(Uri.parse(imageUrl))
                    .setContentDescription( strFbShare )
                    .build();

            // Registers shareCallback under the button's request code, so the result that
            // onActivityResult hands to callbackManager is sent to it.
            ShareInternalUtility.registerSharerCallback(shareButton.getRequestCode(), callbackManager, shareCallback);
            shareButton.setShareContent(content);

            // Sending stays off until typing triggers presenter.validateComment, which can turn it
            // back on through setCommentEnabled.
            mvBtnComment.setEnabled(false);
            mvEditComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    presenter.validateComment(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        // Description and privacy can only be edited for your own recordings
        if(isMine){
            mvEditDescription.setHint(R.string.hint_description);
            // Every edit to the description is sent to presenter.validateDescription, which can
            // turn saving on or off through setSaveEnabled.
            mvEditDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    presenter.validateDescription(s.toString());
                }
                @Override
                public void afterTextChanged(Editable s) {}
            });

            // Toggling privacy reruns the description check on the current text, so a privacy
            // change alone goes through the same save check as a text edit.
            mvPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.validateDescription( mvEditDescription.getText().toString() );
                }
            });
        }

        // Set up player at the last
        switch (recording.type){
            case "lyrics":
            case "mobile":
                // Display image
                mvImageBackground.setVisibility(View.VISIBLE);
                // Set up audio player
                presenter.player = new AudioPlayer(presenter.context);
                presenter.player.setBufferListener(bufferListener);
                mediaController.setMediaPlayer(presenter);
                mediaController.setAnchorView(mvViewAnchor);
                break;
            case "karaoke":
            case "duet":
            case "dubsmash":
                mvVidPreview.setVisibility(View.VISIBLE);
                // Video types play inside the VideoView, which hosts the same MediaController.
                presenter.player = new VideoPlayer(mvVidPreview);
                presenter.player.setBufferListener(bufferListener);
                mvVidPreview.setMediaController(mediaController);
                mediaController.setAnchorView(mvVidPreview);
                break;
        }

        // Tapping the background shows the playback controls, and returning false lets the touch
        // continue to other handlers.
        mvImageBackground.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mediaController.show();
                return false;
            }
        });

        // Playback starts as soon as the view is set up, without waiting for a tap.
        onPlayClicked(mvBtnPlay);
    }

    @OnClick(R.id.pv_btn_play)
    public void onPlayClicked(ImageButton button){
        this.presenter.play();
    }

    @OnClick(R.id.pv_btn_show_info)
    public void onShowInfoClicked(ImageButton button){
        // GONE and INVISIBLE both count as hidden, so either state opens the panel.
        switch ( mvScrlInfoContainer.getVisibility() ){
            case View.GONE:
            case View.INVISIBLE:
                setInfoVisible(true);
                break;
            case View.VISIBLE:
                setInfoVisible(false);
                break;
        }
    }

    @OnClick(R.id.desc_btn_save)
    public void onSaveRecordingClicked(Button button){
        // Saving is disabled while the update is pending, so a second tap cannot send it again;
        // setSaveEnabled can turn it back on.
        mvBtnDescription.setEnabled(false);
        presenter.updateRecording(mvEditDescription.getText().toString(),
                mvPrivate.isChecked());
    }

    @OnClick(R.id.desc_btn_comment)
    public void onSubmitCommentClicked(ImageButton button){
        // Disabled right away so one comment cannot be sent twice, and showNewComment clears the
        // field once it is accepted.
        mvBtnComment.setEnabled(false);
        presenter.addComment( mvEditComment.getText().toString() );
    }

    /**
     * Opening the panel reloads comments every time. Closing it clears the unsent comment and
     * disables both send buttons, so the text watchers must fire again before anything can be
     * submitted.
     */
    private void setInfoVisible(boolean show){
        if(show){
            mvScrlInfoContainer.setVisibility(View.VISIBLE);
            mvBtnShowInfo.setImageResource(R.drawable.btn_infod);
            presenter.loadComments();
        }else{
            mvBtnDescription.setEnabled(false);
            mvBtnComment.setEnabled(false);
            mvEditComment.setText("");
            mvScrlInfoContainer.setVisibility(View.GONE);
            mvBtnShowInfo.setImageResource(R.drawable.btn_info);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.pv_btn_upload)
    public void onUploadClicked(ImageButton button){
        presenter.confirmUpload();
    }

    @OnClick(R.id.pv_btn_like)
    public void onLikeClicked(ImageButton button){
        presenter.like();
    }

    @OnClick(R.id.pv_btn_discard)
    public void onDiscardClicked(ImageButton button){
        presenter.confirmDelete();
    }

    /**
     * Shared by the audio and video players to show buffering state.
     */
    private final SongPlayer.OnBufferListener bufferListener = new SongPlayer.OnBufferListener() {
        @Override
        public void onBufferChanged(boolean buffering, int percent) {
            // Returns early when the buffer views are null, because the player can still report
            // after they are gone.
            if( mvBufferProgress == null || mvBufferPercentage == null){
                return;
            }
            if(buffering){
                mvBufferProgress.setVisibility(View.VISIBLE);
                mvBufferPercentage.setVisibility(View.VISIBLE);
                // A negative percent means no figure is known, so the text keeps its last value;
                // 42, for example, shows as "42%".
                if(percent >= 0)
                    mvBufferPercentage.setText(percent + "%");
            }else{
                mvBufferProgress.setVisibility(View.GONE);
                mvBufferPercentage.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public final void showProgress(boolean processing, String message, String delay) {
        if(processing){
            mvBtnPlay.setEnabled(false);
            mvBtnPause.setEnabled(false);
            mvBtnLike.setEnabled(false);
            mvBtnDiscard.setEnabled(false);
            mvBtnUpload.setEnabled(false);
            shareButton.setEnabled(false);
            mvProgress.setVisibility(View.VISIBLE);
        }else{
            mvBtnPlay.setEnabled(true);
            mvBtnPause.setEnabled(true);
            mvBtnLike.setEnabled(true);
            mvBtnDiscard.setEnabled(true);
            mvBtnUpload.setEnabled(true);
            shareButton.setEnabled(true);
            mvProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showComments(List<Comment> comments) {
        // Replaces the whole list with the presenter's results rather than adding them to existing
        // items.
        commentsAdapter.comments.clear();
        commentsAdapter.notifyDataSetChanged();
        commentsAdapter.comments.addAll(comments);
        commentsAdapter.notifyDataSetChanged();
        commentsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showNewComment(Comment comment) {
        // The new comment goes to the top at index 0, and only that insertion is announced to the
        // RecyclerView.
        mvEditComment.setText("");
        commentsAdapter.comments.add(0, comment);
        commentsAdapter.notifyItemInserted(0);
    }

    @Override
    public final void setCommentsLoading(boolean active) {
        if(active)
            mvCommentsProgress.setVisibility(View.VISIBLE);
        else
            mvCommentsProgress.setVisibility(View.GONE);
    }

    @Override
    public final void setCommentEnabled(boolean enabled) {
        mvBtnComment.setEnabled(enabled);
    }

    @Override
    public final void setSaveEnabled(boolean enabled) {
        mvBtnDescription.setEnabled(enabled);
    }

    @Override
    public final void setLiked(boolean liked) {
        if(liked)
            mvBtnLike.setImageResource(R.drawable.btn_liked);
        else
            mvBtnLike.setImageResource(R.drawable.btn_like);
    }

    @Override
    public final void showProgress(String title, String message) {
        // The dialog is horizontal, runs from 0 to 100, cannot be cancelled by the user and
        // restarts at 0 each time it is shown.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setTitle(title);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    @Override
    public final void updateProgress(String title, String message) {
        // Expects the dialog created by showProgress(String, String).
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
    }

    @Override
    public final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void setProgress(int percentage) {
        // Update the progress dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(percentage);
        }
    }

    /**
     * Success shows a long toast, an error shows its message briefly, and a cancel does nothing.
     */
    private final FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result o) {
            showToast(strFBShared, Toast.LENGTH_LONG);
        }

        @Override
        public void onError(FacebookException error) {
            showToast(error.getMessage(), Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel() {}
    };

    @Override
    public final void onUploadSuccess(String text) {
        showToast(text, Toast.LENGTH_LONG);
        hideProgress();
        showProgress(false, null, null);
        startActivity(new Intent(getActivity(), MyRecordingsActivity.class));
        getActivity().finish();
    }

    @Override
    public final void promptLogin() {
        startActivity(new Intent(getActivity(), FBLoginActivity.class));
    }

    @Override
    public final void showConfirmDialog(String title, String message, final int action) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Action 0 deletes and action 1 submits; any other code does nothing, and
                        // "No" just closes the dialog.
                        switch(action){
                            case 0:
                                presenter.delete();
                                break;
                            case 1:
                                presenter.submit();
                                break;
                        }
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public final void close() {
        getActivity().finish();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_preview;
    }

    @Override
    protected final void injectDependencies() {
        // Builds a subcomponent from the app component with a module holding this fragment, then
        // injects presenter and callbackManager.
        KaraokeApp.from(getActivity()).appComponent
                .plus(new FragmentModule(this))
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the player after super, which assumes the earlier switch on recording.type
        // created a player.
        presenter.player.resume();
    }

    @Override
    public void onPause() {
        // Playback is paused through the presenter and the controller is hidden before
        // super.onPause.
        presenter.pause();
        mediaController.hide();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Frees the player before the fragment is destroyed.
        presenter.player.release();
        super.onDestroy();
    }

    @Override
    protected final void attachPresenter() {
        presenter.attach(this);
    }

    @Override
    public final void showMessage(String text, int duration) {
        showToast(text, duration);
    }

    @Override
    protected final void detachPresenter() {
        presenter.detach();
    }

    @Override
    protected final void destroyPresenter() {
        presenter.unsubscribe();
    }

    @Override
    public final boolean onBackPressed() {
        // Every back press is taken here: handleBack closes the info panel or finishes the
        // activity.
        handleBack();
        // Returning true tells the caller the press has been handled.
        return true;
    }

    private void handleBack(){
        // With the info panel open, back only closes it; otherwise playback stops and the screen
        // closes.
        if(mvScrlInfoContainer.getVisibility() == View.VISIBLE)
            setInfoVisible(false);
        else{
            showProgress(false, null, null);
            presenter.player.stop();
            getActivity().finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like back, and true is returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                handleBack();
        }
        return true;
    }
}
