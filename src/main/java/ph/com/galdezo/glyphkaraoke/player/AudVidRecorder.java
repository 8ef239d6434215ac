package ph.com.galdezo.glyphkaraoke.player;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import ph.com.galdezo.glyphkaraoke.util.FileStringUtil;

import timber.log.Timber;

/**
 * Wrapper for MediaRecorder to work either as a video recorder or audio-only recorder.
 */
public class AudVidRecorder extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * recording keeps startRecording from calling start() a second time. prepared makes
     * prepareRecorder a no-op after one successful prepare.
     */
    public boolean recording = false;
    public boolean prepared = false;


    private String dataPath;
    /**
     * "lyrics" is the audio-only mode and uses no surface callback and no camera. Any other value
     * is a video mode, and "dubsmash" records video without audio.
     */
    public String mode;
    private String outputPath = "";
    private String outputName = "";

    public MediaRecorder recorder;
    public Camera camera;

    private SurfaceHolder holder;
    private OnCameraReadyListener cameraReadyListener;
    private OnVideoRecorderPreparedListener recorderPreparedListener;
    private Context context;

    /**
     * Constructor.
     * @param context The context.
     * @param mode The recording mode, e.g. "dubsmash" or "lyrics".
     * @param dataPath The path passed on when creating the output file.
     */
    public AudVidRecorder(Context context, String mode, String dataPath) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.dataPath = dataPath;
        recorder = new MediaRecorder();

        // Only video modes register for surface callbacks, so the camera is opened only once the
        // surface exists. In lyrics mode holder stays null.
        if(!this.mode.equals("lyrics")){
            holder = getHolder();
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        recording = false;
        prepared = false;
    }

    /**
     * Sets the listener to be notified when the camera is initialized.
     * @param listener The listener.
     */
    public void setOnCameraReadyListener(OnCameraReadyListener listener){
        this.cameraReadyListener = listener;
    }

    /**
     * Sets the listener to be triggered when the recorder is prepared.
     * @param listener The listener.
     */
    public void setOnVideoRecorderPreparedListener(OnVideoRecorderPreparedListener listener){
        this.recorderPreparedListener = listener;
    }

    /**
     * Attempts to open a camera.
     * @param id The index of the camera to try to open.
     * @return True if the camera is successfully opened, false otherwise.
     */
    private boolean openCamera(int id){
        boolean res = false;

        try {
            // Any camera already held is released first, because a device camera can be opened by
            // only one Camera object at a time.
            releaseCamera();
            camera = Camera.open(id);
            if (camera != null) {
                res = true;
            }
        } catch (Exception e){
            // Any exception from open, such as a camera already in use, is caught here, and the
            // method returns false.
            Timber.e(e, "[AudVidRecorder] Error in safeCameraOpen");
        }

        return res;
    }

    private void releaseCamera(){
        if(camera != null){
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Retrieves the id of the first front-facing camera found on the device.
     * @return The camera id, -1 if no front-facing camera is found.
     */
    private static int findFrontCameraId() {
        // Stays -1 when no camera faces front. Callers pass it unchanged to Camera.open and
        // CamcorderProfile.get.
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }

        return cameraId;
    }

    /**
     * Prepares the recorder for video or audio recording.
     * A successful prepare must be run before attempting to start recording.
     * @return True if preparation of recorder is successful, and false otherwise.
     */
    public final boolean prepareRecorder(){

        // The 480p profile of the front camera, for video modes only. Its frame size is checked
        // against the sizes the open camera reports.
        CamcorderProfile profile480p = this.mode.equals("lyrics") ? null
                : CamcorderProfile.get(findFrontCameraId(), CamcorderProfile.QUALITY_480P);

        boolean sizeOk = false;
        // Without an open camera, as in lyrics mode, sizeOk stays false.
        if(camera != null) {
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> supportedVideoSizes = params.getSupportedVideoSizes();
            // getSupportedVideoSizes returns null when the camera has no separate video sizes. In
            // that case the preview sizes are the valid set.
            if (supportedVideoSizes == null) {
                supportedVideoSizes = params.getSupportedPreviewSizes();
            }

            for (Camera.Size s : supportedVideoSizes) {
                if (s.width == profile480p.videoFrameWidth && s.height == profile480p.videoFrameHeight) {
                    sizeOk = true;
                    break;
                }
            }
        }

        //set up the MediaRecorder object unless it is already prepared
        if(!prepared){
            // This block runs only when not yet prepared. Otherwise the method returns false even
            // though a prepared recorder exists.
            if(recorder != null) recorder.release();
            recorder = new MediaRecorder();

            if(!this.mode.equals("lyrics")){ //Video modes

                //unlock the camera so it can be used by MediaRecorder
                camera.unlock();
                // releaseRecorder locks the camera again after this recorder is released.
                recorder.setCamera(camera);

                //set the video source
                recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

                // MediaRecorder needs the sources set before the output format, and the format set
                // before sizes and encoders. Keep this order in both branches.
                if(this.mode.equals("dubsmash")){
                    //No audio source is recorded in dubsmash mode
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

                    recorder.setVideoFrameRate(profile480p.videoFrameRate);
                    recorder.setVideoSize(profile480p.videoFrameWidth, profile480p.videoFrameHeight);
                    recorder.setVideoEncodingBitRate(profile480p.videoBitRate);

                    recorder.setVideoEncoder(profile480p.videoCodec);
                } else {

                    //set the audio source
                    recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);

                    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

                    recorder.setVideoFrameRate(profile480p.videoFrameRate);

                    // The profile size is applied only when the camera reports it. Otherwise the
                    // recorder's default size is used.
                    if(sizeOk){
                        recorder.setVideoSize(profile480p.videoFrameWidth, profile480p.videoFrameHeight);
                    }
                    recorder.setVideoEncodingBitRate(profile480p.videoBitRate);

                    recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                }

                //2: video output file
                File outputFile = FileStringUtil.createOutputFile(2, dataPath);
                outputPath = outputFile.getPath();
                // Only the ".mp4" suffix is dropped, e.g. "take.mp4" gives "take".
                outputName = outputFile.getName().replace(".mp4", "");

                recorder.setOutputFile(outputPath);
                // Uses the holder registered in the constructor, which every video mode sets.
                recorder.setPreviewDisplay(holder.getSurface());
            } else { //Lyrics mode

                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

                //3: audio output file
                File outputFile = FileStringUtil.createOutputFile(
                        3, dataPath);
                outputPath = outputFile.getPath();
                // Only a ".mp3" suffix is removed from the name.
                outputName = outputFile.getName().replace(".mp3", "");

                recorder.setOutputFile(outputPath);
            }

            // Applies in every mode and tags the output for a 270-degree rotation on playback.
            recorder.setOrientationHint(270);

            try {
                // Both failures release the recorder and return false, so a later call builds a
                // new one.
                recorder.prepare();
                prepared = true;
                // The listener must be set before the first successful prepare, because it is
                // called without a null check.
                recorderPreparedListener.onRecorderPrepared();
                return true;
            } catch (IllegalStateException e) {
                Timber.e(e, "[AudVidRecorder] IllegalStateException preparing MediaRecorder");
                releaseRecorder();
                return false;
            } catch (IOException e){
                Timber.e(e, "[AudVidRecorder] IOException preparing MediaRecorder");
                releaseRecorder();
                return false;
            }
        }
        return false;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public String getOutputName() {
        return outputName;
    }

    /**
     * Nulls the recorder so a repeated call does nothing. In video modes the camera must still be
     * open here, since it is locked again.
     */
    public final void releaseRecorder(){
        if(recorder != null){
            recorder.reset();
            recorder.release();
            recorder = null;
            if(!this.mode.equals("lyrics")) {
                camera.lock();
            }
        }
    }

    /**
     * Ends the take and frees the recorder; the next take needs prepareRecorder again.
     */
    public final void stop(){
        if(recording){
            recording = false;
            recorder.stop();
        }
        prepared = false;
        releaseRecorder();
    }

    /**
     * Begins recording audio, or video unless in lyrics mode.
     */
    public final void startRecording(){
        // Requires a successful prepareRecorder first.
        if(!recording){
            recording = true;
            recorder.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the front camera, sets the preview to the 480p profile size if the camera lists it
        // and turns it to portrait.
        int id = findFrontCameraId();
        if(openCamera(id) == true) {
            try {
                Camera.Parameters params = camera.getParameters();
                CamcorderProfile profile480p = CamcorderProfile.get(findFrontCameraId(),
                        CamcorderProfile.QUALITY_480P);
                // Only a listed preview size is set, since setParameters throws on any other.
                if (params.getSupportedPreviewSizes().contains(
                        camera.new Size(profile480p.videoFrameWidth, profile480p.videoFrameHeight))) {
                    params.setPreviewSize(profile480p.videoFrameWidth, profile480p.videoFrameHeight);
                }
                // The recording hint lets the camera tune its preview for video capture.
                params.setRecordingHint(true);
                camera.setParameters(params);
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(this.holder);

            } catch (IOException e) {
                Timber.e(e, "[AudVidRecorder] IOException setting up camera preview");
                e.printStackTrace();
                releaseCamera();
                return;
            }

            camera.startPreview();
            // In video modes this listener must be set before the surface is created.
            cameraReadyListener.onCameraReady();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera whenever the surface goes away, so the next surfaceCreated opens it
        // again.
        releaseCamera();
    }


    /**
     * Listener notified of camera initialization.
     */
    public interface OnCameraReadyListener{
        public void onCameraReady();
    }

    /**
     * Listener notified of recorder preparation.
     */
    public interface OnVideoRecorderPreparedListener{
        public void onRecorderPrepared();
    }
}
