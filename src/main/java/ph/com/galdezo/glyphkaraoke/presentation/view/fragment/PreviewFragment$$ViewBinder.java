/*
 * Connects one PreviewFragment instance to its inflated layout. bind() takes the Resources from
 * the finder and hands everything to InnerUnbinder, whose constructor assigns each view field by
 * id, attaches click listeners to seven buttons that call the fragment's handler methods, and
 * reads two share strings. The returned Unbinder alone holds the clickable views, so it must be
 * kept and its unbind() called once when the views go away; a second call throws.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;

/**
 * Binds PreviewFragment's views and share strings and routes its button taps to the fragment.
 */
public class PreviewFragment$$ViewBinder<T extends PreviewFragment> implements ViewBinder<T> {
  /**
   * The Resources come from the context the finder derives from source and are used only for the
   * two share strings. All binding work happens in the InnerUnbinder constructor, so the
   * fragment's fields are set by the time this returns.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  /**
   * Owns the binding for one target, keeping the target until unbind and a reference to each view
   * that received a listener, since those listeners must be removed later.
   */
  protected static class InnerUnbinder<T extends PreviewFragment> implements Unbinder {
    protected T target;

    /**
     * Views with click listeners, kept only so unbind can detach them; views without listeners are
     * reached through the target's fields alone.
     */
    private View saveView;

    private View commentView;

    private View playView;

    private View likeView;

    private View discardView;

    private View uploadView;

    private View showInfoView;

    /**
     * Every lookup is required: a missing id or wrong view class raises an error whose message
     * uses the quoted description, such as field 'mvTextTitle'.
     */
    protected InnerUnbinder(final T target, final Finder finder, Object source, Resources res) {
      this.target = target;

      View view;
      // Bound as a plain View with no type check, so any view class may carry this id.
      target.mvViewAnchor = finder.findRequiredView(source, R.id.pv_vw_anchor, "field 'mvViewAnchor'");
      target.mvVidPreview = finder.findRequiredViewAsType(source, R.id.pv_vv_preview, "field 'mvVidPreview'", VideoView.class);
      target.mvTextTitle = finder.findRequiredViewAsType(source, R.id.pv_tv_title, "field 'mvTextTitle'", TextView.class);
      target.mvTextDateCreated = finder.findRequiredViewAsType(source, R.id.desc_lbl_created, "field 'mvTextDateCreated'", TextView.class);
      target.mvBufferPercentage = finder.findRequiredViewAsType(source, R.id.pv_buff_percentage, "field 'mvBufferPercentage'", TextView.class);
      target.mvBufferProgress = finder.findRequiredViewAsType(source, R.id.pv_buff_progress, "field 'mvBufferProgress'", ProgressBar.class);
      target.mvProgress = finder.findRequiredViewAsType(source, R.id.pv_progress, "field 'mvProgress'", ProgressBar.class);
      target.mvTextArtist = finder.findRequiredViewAsType(source, R.id.pv_tv_artist, "field 'mvTextArtist'", TextView.class);
      target.mvImageBackground = finder.findRequiredViewAsType(source, R.id.pv_iv_background, "field 'mvImageBackground'", ImageView.class);
      target.mvScrlInfoContainer = finder.findRequiredViewAsType(source, R.id.pv_content_description, "field 'mvScrlInfoContainer'", ScrollView.class);
      target.mvEditDescription = finder.findRequiredViewAsType(source, R.id.desc_et_description, "field 'mvEditDescription'", EditText.class);
      // One lookup serves both the field and the listener; castView then checks that the view fits
      // the declared type of mvBtnDescription.
      view = finder.findRequiredView(source, R.id.desc_btn_save, "field 'mvBtnDescription' and method 'onSaveRecordingClicked'");
      target.mvBtnDescription = finder.castView(view, R.id.desc_btn_save, "field 'mvBtnDescription'");
      saveView = view;
      // DebouncingOnClickListener keeps one static enabled flag shared by every such listener. A
      // tap disables it and posts a re-enable to the view, so a second tap on this or any other
      // bound button before that post runs is dropped.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The save handler takes a Button, unlike the others, which take ImageButton; if the
          // layout's view class changes, castParam fails at tap time and names
          // onSaveRecordingClicked.
          target.onSaveRecordingClicked(finder.<Button>castParam(p0, "doClick", 0, "onSaveRecordingClicked", 0));
        }
      });
      target.mvPrivate = finder.findRequiredViewAsType(source, R.id.desc_cb_private, "field 'mvPrivate'", CheckBox.class);
      target.mvContainerSave = finder.findRequiredViewAsType(source, R.id.desc_save_container, "field 'mvContainerSave'", LinearLayout.class);
      target.mvRcylrComments = finder.findRequiredViewAsType(source, R.id.desc_rv_comments, "field 'mvRcylrComments'", RecyclerView.class);
      target.mvEditComment = finder.findRequiredViewAsType(source, R.id.desc_et_comment, "field 'mvEditComment'", EditText.class);
      view = finder.findRequiredView(source, R.id.desc_btn_comment, "field 'mvBtnComment' and method 'onSubmitCommentClicked'");
      target.mvBtnComment = finder.castView(view, R.id.desc_btn_comment, "field 'mvBtnComment'");
      commentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSubmitCommentClicked(finder.<ImageButton>castParam(p0, "doClick", 0, "onSubmitCommentClicked", 0));
        }
      });
      target.mvCommentsProgress = finder.findRequiredViewAsType(source, R.id.desc_progress, "field 'mvCommentsProgress'", ProgressBar.class);
      // The pause button is bound as a field only and gets no listener from this class.
      target.mvBtnPause = finder.findRequiredViewAsType(source, R.id.pv_btn_pause, "field 'mvBtnPause'", ImageButton.class);
      view = finder.findRequiredView(source, R.id.pv_btn_play, "field 'mvBtnPlay' and method 'onPlayClicked'");
      target.mvBtnPlay = finder.castView(view, R.id.pv_btn_play, "field 'mvBtnPlay'");
      playView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPlayClicked(finder.<ImageButton>castParam(p0, "doClick", 0, "onPlayClicked", 0));
        }
      });
      // Like, discard, upload and show-info follow the same steps (find, cast, store, listen),
      // each keeping its view in its own field for unbind.
      view = finder.findRequiredView(source, R.id.pv_btn_like, "field 'mvBtnLike' and method 'onLikeClicked'");
      target.mvBtnLike = finder.castView(view, R.id.pv_btn_like, "field 'mvBtnLike'");
      likeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLikeClicked(finder.<ImageButton>castParam(p0, "doClick", 0, "onLikeClicked", 0));
        }
      });
      view = finder.findRequiredView(source, R.id.pv_btn_discard, "field 'mvBtnDiscard' and method 'onDiscardClicked'");
      target.mvBtnDiscard = finder.castView(view, R.id.pv_btn_discard, "field 'mvBtnDiscard'");
      discardView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDiscardClicked(finder.<ImageButton>castParam(p0, "doClick", 0, "onDiscardClicked", 0));
        }
      });
      view = finder.findRequiredView(source, R.id.pv_btn_upload, "field 'mvBtnUpload' and method 'onUploadClicked'");
      target.mvBtnUpload = finder.castView(view, R.id.pv_btn_upload, "field 'mvBtnUpload'");
      uploadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUploadClicked(finder.<ImageButton>castParam(p0, "doClick", 0, "onUploadClicked", 0));
        }
      });
      view = finder.findRequiredView(source, R.id.pv_btn_show_info, "field 'mvBtnShowInfo' and method 'onShowInfoClicked'");
      target.mvBtnShowInfo = finder.castView(view, R.id.pv_btn_show_info, "field 'mvBtnShowInfo'");
      showInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShowInfoClicked(finder.<ImageButton>castParam(p0, "doClick", 0, "onShowInfoClicked", 0));
        }
      });
      // Both strings are read once at bind time, so a later locale change shows up only after the
      // fragment is bound again.
      target.strFbShare = res.getString(R.string.msg_fb_share);
      target.strFBShared = res.getString(R.string.msg_fb_shared);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call throws here instead of failing
      // on the nulled view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Drops the fragment's view references so it no longer holds the old view tree; the two
      // share strings are left in place.
      target.mvViewAnchor = null;
      target.mvVidPreview = null;
      target.mvTextTitle = null;
      target.mvTextDateCreated = null;
      target.mvBufferPercentage = null;
      target.mvBufferProgress = null;
      target.mvProgress = null;
      target.mvTextArtist = null;
      target.mvImageBackground = null;
      target.mvScrlInfoContainer = null;
      target.mvEditDescription = null;
      target.mvBtnDescription = null;
      target.mvPrivate = null;
      target.mvContainerSave = null;
      target.mvRcylrComments = null;
      target.mvEditComment = null;
      target.mvBtnComment = null;
      target.mvCommentsProgress = null;
      target.mvBtnPause = null;
      target.mvBtnPlay = null;
      target.mvBtnLike = null;
      target.mvBtnDiscard = null;
      target.mvBtnUpload = null;
      target.mvBtnShowInfo = null;

      // Removing the listeners releases the anonymous classes that capture target and finder, so
      // the views no longer reach the fragment.
      saveView.setOnClickListener(null);
      saveView = null;
      commentView.setOnClickListener(null);
      commentView = null;
      playView.setOnClickListener(null);
      playView = null;
      likeView.setOnClickListener(null);
      likeView = null;
      discardView.setOnClickListener(null);
      discardView = null;
      uploadView.setOnClickListener(null);
      uploadView = null;
      showInfoView.setOnClickListener(null);
      showInfoView = null;

      // Cleared last, after the listeners, which marks this unbinder as used.
      this.target = null;
    }
  }
}
