/*
 * Offers up to four recording types as image buttons and reports the choice to the target fragment
 * through onActivityResult. newInstance stores one flag per type in the arguments, and
 * onViewCreated reads them to enable and show only the flagged buttons. A click sends request code
 * 1 with the chosen type and dismisses. A cancel sends request code 0 with RESULT_CANCELED, so a
 * target fragment must be set before the dialog is shown.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ph.com.galdezo.glyphkaraoke.R;

public class RecordTypeDialog extends DialogFragment {

    private Unbinder unbinder;

    @BindView(R.id.rt_btn_karaoke)
    ImageButton btnKaraoke;
    @BindView(R.id.rt_btn_lipsync)
    ImageButton btnLipSync;
    @BindView(R.id.rt_btn_lyricvid)
    ImageButton btnLyricVid;
    @BindView(R.id.rt_btn_duet)
    ImageButton btnDuet;

    /**
     * Lip sync is stored under KEY_IS_DUBSMASH and lyric video under KEY_IS_LYRICS; onViewCreated
     * reads the same keys, so both places must change together.
     */
    public static RecordTypeDialog newInstance(boolean isKaraoke, boolean isLipSync, boolean isLyricVid, boolean isDuet) {
        RecordTypeDialog fragment = new RecordTypeDialog();
        Bundle                args     = new Bundle();
        args.putBoolean("KEY_IS_KARAOKE", isKaraoke);
        args.putBoolean("KEY_IS_DUBSMASH", isLipSync);
        args.putBoolean("KEY_IS_LYRICS", isLyricVid);
        args.putBoolean("KEY_IS_DUET", isDuet);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_record_type, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        boolean isKaraoke = bundle.getBoolean("KEY_IS_KARAOKE");
        boolean isLipSync = bundle.getBoolean("KEY_IS_DUBSMASH");
        boolean isLyricVid = bundle.getBoolean("KEY_IS_LYRICS");
        boolean isDuet = bundle.getBoolean("KEY_IS_DUET");

        // All four buttons start disabled, so only the flags set to true turn buttons on. For
        // newInstance(true, false, false, true), only karaoke and duet end up enabled and visible.
        // The other two stay disabled and keep whatever visibility the layout gave them.
        btnKaraoke.setEnabled(false);
        btnLipSync.setEnabled(false);
        btnLyricVid.setEnabled(false);
        btnDuet.setEnabled(false);
        if (isKaraoke) {
            btnKaraoke.setEnabled(true);
            btnKaraoke.setVisibility(View.VISIBLE);
        }
        if (isLipSync) {
            btnLipSync.setEnabled(true);
            btnLipSync.setVisibility(View.VISIBLE);
        }
        if (isLyricVid) {
            btnLyricVid.setEnabled(true);
            btnLyricVid.setVisibility(View.VISIBLE);
        }
        if (isDuet) {
            btnDuet.setEnabled(true);
            btnDuet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Clears the button fields and click listeners before the view is torn down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled, for example by a back press. A button click closes
        // the dialog through dismiss, which does not reach onCancel, so the target gets one result
        // either way.
        Intent i = new Intent();
        getTargetFragment().onActivityResult(0, Activity.RESULT_CANCELED, i);
        super.onCancel(dialog);
    }

    @OnClick(R.id.rt_btn_karaoke)
    public void onRecordKaraokeClicked(ImageButton button) {
        Intent i = new Intent();
        // Each handler sends request code 1, result code 1 and a KEY_RECORDING_TYPE string:
        // "karaoke" here, "lyrics" for lyric video, "dubsmash" for lip sync and "duet" for duet.
        i.putExtra("KEY_RECORDING_TYPE", "karaoke");
        getTargetFragment().onActivityResult(1, 1, i);
        dismiss();
    }

    @OnClick(R.id.rt_btn_lyricvid)
    public void onRecordLyricVidClicked(ImageButton button) {
        Intent i = new Intent();
        i.putExtra("KEY_RECORDING_TYPE", "lyrics");
        getTargetFragment().onActivityResult(1, 1, i);
        dismiss();
    }

    @OnClick(R.id.rt_btn_lipsync)
    public void onRecordLipSyncClicked(ImageButton button) {
        Intent i = new Intent();
        i.putExtra("KEY_RECORDING_TYPE", "dubsmash");
        getTargetFragment().onActivityResult(1, 1, i);
        dismiss();
    }

    @OnClick(R.id.rt_btn_duet)
    public void onRecordDuetClicked(ImageButton button) {
        Intent i = new Intent();
        i.putExtra("KEY_RECORDING_TYPE", "duet");
        getTargetFragment().onActivityResult(1, 1, i);
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Stretches the window to full screen; getDialog is null when the fragment is shown
            // embedded.
            dialog.getWindow().setLayout(width, height);
        }
    }
}
