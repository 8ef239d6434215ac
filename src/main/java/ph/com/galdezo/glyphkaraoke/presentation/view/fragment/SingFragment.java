/*
 * Runs one karaoke session screen: it offers a record type for the next queued song, gathers the
 * camera and microphone permissions that mode needs, then hands its views to SingPresenter to
 * sing, record and report progress. onViewCreated takes a song from presenter.songs and shows
 * RecordTypeDialog with target request code 1. The dialog's result arrives in onActivityResult,
 * which stores the mode and either starts at once through onDownloadFinished or waits for
 * onRequestPermissionsResult. The presenter calls back through the SingView methods to toggle the
 * recording indicators, download progress and countdown, and to open PreviewActivity when a
 * recording is ready.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.io.File;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.player.BackgroundImagePlayer;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.SingPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.PreviewActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.dialog.RecordTypeDialog;
import ph.com.galdezo.glyphkaraoke.presentation.view.ui.OutlineTextView;
import ph.com.galdezo.glyphkaraoke.util.PermissionUtil;

public class SingFragment extends BaseFragment implements SingPresenter.SingView {
    /**
     * These resolved strings are passed to PermissionUtil as permission messages and, for
     * strPreparingConcert, shown in the download snackbar.
     */
    @BindString(R.string.permission_camera) String strPermissionCamera;
    @BindString(R.string.permission_mic) String strPermissionMic;
    @BindString(R.string.msg_start_song) String strPreparingConcert;

    @BindView(R.id.sing_pb_progress) ProgressBar mvProgressBar;

    @BindView(R.id.sing_tv_title) TextView mvTextTitle;
    @BindView(R.id.sing_tv_artist) TextView mvTextArtist;

    @BindView(R.id.sing_otv_line1) OutlineTextView mvTextLine1;
    @BindView(R.id.sing_otv_line2) OutlineTextView mvTextLine2;
    @BindView(R.id.sing_tv_countdown) TextView mvTextCountdown;

    @BindView(R.id.sing_iv_bg1) ImageView mvImgBg1;
    @BindView(R.id.sing_iv_bg2) ImageView mvImgBg2;
    @BindView(R.id.sing_iv_thumb) ImageView mvImgThumb;

    @BindView(R.id.sing_fl_preview) FrameLayout mvFramePreview;
    @BindView(R.id.sing_vv_partner) VideoView mvVidPartner;

    @BindView(R.id.sing_tv_delay) OutlineTextView mvTextDelay;
    @BindView(R.id.sing_vw_onrecord) View mvViewRecording;
    @BindView(R.id.sing_fl_stop) View mvViewStop;
    /**
     * The presenter holds the session state this fragment reads and resets directly: the song
     * queue, the selected song, the mode, the start and stop times and the background image
     * player.
     */
    @Inject SingPresenter presenter;

    @BindView(R.id.sing_ll_video_container) LinearLayout mvLLayoutVideoContainer;
    private DialogFragment dialog;
    /**
     * The snackbar is created only by setDownloading(true) and dismissed by setDownloading(false),
     * so a true call has to come before any false call.
     */
    private Snackbar snackbar;

    public static SingFragment newInstance() {
        SingFragment fragment = new SingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Per-song state is reset before each new session, so a presenter reused from an earlier
        // song starts with singing off and both times at zero.
        presenter.singing = false;
        // The first entry is taken off the queue, so each time the view is created one song is
        // consumed.
        presenter.selectedSong = presenter.songs.remove(0);
        presenter.startTime = 0;
        presenter.stopTime = 0;

        Song song = presenter.selectedSong;
        dialog = RecordTypeDialog.newInstance(song.hasKaraoke, song.hasLipsync, song.hasVocal,
                song.hasDuet);
        // Request code 1 sends the dialog's result back to onActivityResult here, where any code
        // other than 0 is read as a record-type choice.
        dialog.setTargetFragment(this, 1);
        dialog.show(getFragmentManager(), "RECORD_TYPE_TAG");
        // AutofitHelper shrinks the text size of both lyric lines so that long lines fit their
        // views.
        AutofitHelper.create(mvTextLine1);
        AutofitHelper.create(mvTextLine2);

        mvTextTitle.setText(song.title);
        mvTextArtist.setText(song.artist);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent results) {
        // Request code 0 ends the screen. Every other code is treated as the record-type result,
        // so results must carry KEY_RECORDING_TYPE.
        if (requestCode == 0) {
            getActivity().finish();
            return;
        }
        String type = results.getStringExtra("KEY_RECORDING_TYPE");
        // The mode is stored before any permission request, so it is already set when startSinging
        // runs later from onRequestPermissionsResult.
        presenter.singMode = type;
        switch (type) {
            case "dubsmash":
                // When requestPermission returns true, singing starts at once. Otherwise the start
                // is left to onRequestPermissionsResult with code 1.
                if (PermissionUtil.requestPermission(getActivity(), this, Manifest.permission.CAMERA,
                        1, strPermissionCamera)) {
                    onDownloadFinished();
                }
                break;
            case "lyrics":
                // Lyrics mode shows the song thumbnail and asks only for RECORD_AUDIO, with code
                // 2.
                mvImgThumb.setVisibility(View.VISIBLE);
                Song song = presenter.selectedSong;
                // A local file at localThumbnailPath takes precedence over apiThumbnailPath. If both are null,
                // the thumbnail is made visible but nothing is loaded into it.
                if (song.localThumbnailPath != null) {
                    Picasso.with(getActivity().getApplicationContext())
                           .load(new File(song.localThumbnailPath))
                           .into(mvImgThumb, null);
                } else if (song.apiThumbnailPath != null) {
                    Picasso.with(getActivity().getApplicationContext())
                           .load(song.apiThumbnailPath)
                           .into(mvImgThumb, null);
                }
                if (PermissionUtil.requestPermission(getActivity(), this,
                        Manifest.permission.RECORD_AUDIO, 2, strPermissionMic)) {
                    onDownloadFinished();
                }
                break;
            case "karaoke":
            // Karaoke and duet share one branch that needs both the camera and the mic; the
            // message strings line up by index with the permissions.
            case "duet":
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
                };
                String[] messages = new String[]{
                        strPermissionCamera, strPermissionMic
                };
                if (PermissionUtil.requestPermissions(getActivity(), this, permissions, messages)) {
                    onDownloadFinished();
                }
                break;
            default:
                // Any other type, including one the dialog never offers, ends the activity.
                getActivity().finish();
                break;
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String permissions[],
                                                     int[] grantResults) {
        switch (requestCode) {
            // Codes 1 and 2 are the single camera (dubsmash) and mic (lyrics) requests, so only the
            // first result is checked.
            case 1:
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onDownloadFinished();
                }
                break;
            // Code 5 is all-or-nothing: a single denial returns without starting, and an empty
            // result array does nothing.
            case 5:
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                    onDownloadFinished();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background image player exists only once the presenter has created it, so it is
        // restarted on resume only when present.
        if (presenter.backgroundPlayer != null) {
            presenter.backgroundPlayer.start();
        }
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onStop() {
        // Stop is disabled first so that further taps cannot run this path again. The player is
        // flagged as stopped before the presenter stops singing.
        mvViewStop.setEnabled(false);
        if (presenter.backgroundPlayer != null) {
            presenter.backgroundPlayer.stopped = true;
        }
        presenter.stopSinging();
        super.onStop();
    }

    @OnClick(R.id.sing_fl_stop) public void onStopClick(View view) {
        // The stop button runs the same path as the lifecycle stop, including super.onStop.
        onStop();
    }

    @Override public void onDestroy() {
        if (presenter.backgroundPlayer != null) {
            BackgroundImagePlayer player = presenter.backgroundPlayer;
            player.stopped = true;
            // free the decoded background images
            // player.bitmaps must be non-null with no null entries, otherwise this loop throws.
            for (Bitmap bitmap : player.bitmaps) {
                bitmap.recycle();
            }
            // Clearing the view references stops the player from holding this fragment's
            // ImageViews after it is destroyed.
            player.frontView = null;
            player.backView = null;
        }

        super.onDestroy();
    }

    @Override protected final int getLayoutId() {
        return R.layout.fragment_sing;
    }

    @Override protected final void injectDependencies() {
        // Building the subcomponent with FragmentModule(this) is what fills the @Inject presenter
        // field.
        KaraokeApp.from(getActivity())
                  .appComponent
                  .plus(new FragmentModule(this))
                  .inject(this);
    }

    @Override protected final void attachPresenter() {
        presenter.attach(this);
    }

    @Override protected final void detachPresenter() {
        presenter.detach();
    }

    @Override protected final void destroyPresenter() {
        presenter.unsubscribe();
    }

    @Override public final boolean onBackPressed() {
        // Every back press stops singing. While downloads run they are cancelled and the press goes
        // on to the activity; otherwise it is taken here.
        return presenter.stopAndCancelDownloads();
    }

    @Override public final void onDownloadFinished() {
        // Every path where permission is granted ends here; the presenter receives the lyric,
        // countdown, partner video and both background image views and starts the song.
        presenter.startSinging(mvTextLine1, mvTextLine2, mvTextCountdown, mvVidPartner, mvImgBg1,
                mvImgBg2);
    }

    @Override public final void setSinging(boolean singing) {
        // The recording marker and the stop button are shown together only while singing, and are
        // removed from layout when it ends.
        if (singing) {
            mvViewRecording.setVisibility(View.VISIBLE);

            mvViewStop.setVisibility(View.VISIBLE);
        } else {
            mvViewRecording.setVisibility(View.GONE);
            mvViewStop.setVisibility(View.GONE);
        }
    }

    @Override public final void setPreviewSurface(SurfaceView preview) {
        mvFramePreview.addView(preview);
    }

    @Override public final void showReady() {
        // Hides the video container once the presenter reports it is ready.
        mvLLayoutVideoContainer.setVisibility(View.GONE);
    }

    @Override public final void setDownloading(boolean downloading) {
        if (downloading) {
            // The snackbar stays indefinitely until setDownloading(false) dismisses it.
            snackbar = Snackbar.make(getView(), strPreparingConcert, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            mvProgressBar.setVisibility(View.VISIBLE);
            // The progress is reset to 0 and the maximum is set to 100, so setProgress values are
            // percentages; 50, for example, fills half the bar.
            mvProgressBar.setProgress(0);
            mvProgressBar.setMax(100);
        } else {
            mvProgressBar.setVisibility(View.GONE);
            snackbar.dismiss();
        }
    }

    @Override public final void setProgress(int progress) {
        mvProgressBar.setProgress(progress);
    }

    @Override public final void showSongInfo(String title, String artist) {
        mvTextTitle.setText(title);
        mvTextArtist.setText(artist);
    }

    @Override public final void showProgress(boolean show, String title, String message) {
        if (show) {
            showProgressDialog(title, message);
        } else {
            dismissProgressDialog();
        }
    }

    @Override public final void showMessage(String message, int duration) {
        showToast(message, duration);
    }

    @Override public final void showRecording(Recording recording) {
        Intent next = new Intent(getActivity(), PreviewActivity.class);
        // PreviewActivity is told to play the local file as the user's own recording. Finishing
        // afterwards means pressing back does not return to this screen.
        next.putExtra("KEY_USE_LOCAL", true);
        next.putExtra("KEY_IS_MINE", true);
        next.putExtra("KEY_RECORDING", recording);
        startActivity(next);
        getActivity().finish();
    }

    @Override public final void resetView() {
        getActivity().finish();
    }

    @Override public final void showCountdown(String text, int visibility) {
        // The visibility argument is a View visibility constant passed straight through, so the
        // presenter controls showing and hiding the countdown.
        mvTextDelay.setText(text);
        mvTextDelay.setVisibility(visibility);
    }
}
