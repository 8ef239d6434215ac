/*
 * Binds SingFragment's layout views and three string resources into the fragment's fields through
 * ButterKnife's Finder, and clears the view fields again later. bind takes the Resources from the
 * finder's context and passes everything to InnerUnbinder, whose constructor does every lookup in
 * one pass. Each findRequired call throws if its id is missing, so the layout must contain every
 * id listed here. The returned Unbinder keeps the fragment and the stop view so that unbind can
 * null the view fields and detach the click listener; a second unbind call throws.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.presentation.view.ui.OutlineTextView;

public class SingFragment$$ViewBinder<T extends SingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  /**
   * The target reference also marks whether bindings are still live: unbind sets it to null, and a
   * later unbind sees that and throws.
   */
  protected static class InnerUnbinder<T extends SingFragment> implements Unbinder {
    protected T target;

    /**
     * The stop view is held here as well as in target.mvViewStop, because unbind nulls the
     * fragment field first and still needs the view to remove its listener.
     */
    private View stopView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      this.target = target;

      View view;
      target.mvProgressBar = finder.findRequiredViewAsType(source, R.id.sing_pb_progress, "field 'mvProgressBar'", ProgressBar.class);
      target.mvTextTitle = finder.findRequiredViewAsType(source, R.id.sing_tv_title, "field 'mvTextTitle'", TextView.class);
      target.mvTextArtist = finder.findRequiredViewAsType(source, R.id.sing_tv_artist, "field 'mvTextArtist'", TextView.class);
      target.mvTextLine1 = finder.findRequiredViewAsType(source, R.id.sing_otv_line1, "field 'mvTextLine1'", OutlineTextView.class);
      target.mvTextLine2 = finder.findRequiredViewAsType(source, R.id.sing_otv_line2, "field 'mvTextLine2'", OutlineTextView.class);
      target.mvTextCountdown = finder.findRequiredViewAsType(source, R.id.sing_tv_countdown, "field 'mvTextCountdown'", TextView.class);
      target.mvImgBg1 = finder.findRequiredViewAsType(source, R.id.sing_iv_bg1, "field 'mvImgBg1'", ImageView.class);
      target.mvImgBg2 = finder.findRequiredViewAsType(source, R.id.sing_iv_bg2, "field 'mvImgBg2'", ImageView.class);
      target.mvImgThumb = finder.findRequiredViewAsType(source, R.id.sing_iv_thumb, "field 'mvImgThumb'", ImageView.class);
      target.mvFramePreview = finder.findRequiredViewAsType(source, R.id.sing_fl_preview, "field 'mvFramePreview'", FrameLayout.class);
      target.mvVidPartner = finder.findRequiredViewAsType(source, R.id.sing_vv_partner, "field 'mvVidPartner'", VideoView.class);
      target.mvTextDelay = finder.findRequiredViewAsType(source, R.id.sing_tv_delay, "field 'mvTextDelay'", OutlineTextView.class);
      // This view is not cast to a widget type, so findRequiredView is used and the field stays a
      // plain View.
      target.mvViewRecording = finder.findRequiredView(source, R.id.sing_vw_onrecord, "field 'mvViewRecording'");
      // The description names both the field and the click method, so a missing-id error message
      // points at both uses of this view.
      view = finder.findRequiredView(source, R.id.sing_fl_stop, "field 'mvViewStop' and method 'onStopClick'");
      target.mvViewStop = view;
      stopView = view;
      // The debouncing listener keeps a burst of rapid taps from calling onStopClick several times
      // in a row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onStopClick(clickedView);
        }
      });
      target.mvLLayoutVideoContainer = finder.findRequiredViewAsType(source, R.id.sing_ll_video_container, "field 'mvLLayoutVideoContainer'", LinearLayout.class);
      // The strings are resolved once at bind time and are not cleared in unbind, since they hold
      // no view references.
      target.strPermissionCamera = res.getString(R.string.permission_camera);
      target.strPermissionMic = res.getString(R.string.permission_mic);
      target.strPreparingConcert = res.getString(R.string.msg_start_song);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mvProgressBar = null;
      target.mvTextTitle = null;
      target.mvTextArtist = null;
      target.mvTextLine1 = null;
      target.mvTextLine2 = null;
      target.mvTextCountdown = null;
      target.mvImgBg1 = null;
      target.mvImgBg2 = null;
      target.mvImgThumb = null;
      target.mvFramePreview = null;
      target.mvVidPartner = null;
      target.mvTextDelay = null;
      target.mvViewRecording = null;
      target.mvViewStop = null;
      target.mvLLayoutVideoContainer = null;

      // Removing the listener drops the anonymous class's reference to target, so the view no
      // longer points back at the fragment.
      stopView.setOnClickListener(null);
      stopView = null;

      this.target = null;
    }
  }
}
