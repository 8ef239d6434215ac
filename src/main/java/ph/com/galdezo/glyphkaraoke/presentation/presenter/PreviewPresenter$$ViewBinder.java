/*
 * Copies twelve string resources into the matching package-private fields of a PreviewPresenter.
 * bind gets Resources from the source's context and hands them to bindToTarget, which does every
 * lookup. Nothing is left to undo afterwards, so the returned Unbinder is the empty one.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;

public class PreviewPresenter$$ViewBinder<T extends PreviewPresenter> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The source is the object passed to ButterKnife.bind. PreviewPresenter passes its activity,
    // so the strings follow that activity's configuration.
    bindToTarget(target, finder.getContext(source).getResources());
    return Unbinder.EMPTY;
  }
  protected static void bindToTarget(PreviewPresenter target, Resources res) {
    target.strDeleted = res.getString(R.string.msg_deleted);
    target.strErrNotLoggedIn = res.getString(R.string.error_not_login);
    target.strErrDeleteFail = res.getString(R.string.error_delete_fail);
    target.strAwsUpload = res.getString(R.string.title_aws_upload);
    target.strAwsuploading = res.getString(R.string.msg_uploading);
    target.strSubmittingInfo = res.getString(R.string.msg_submitting_info);
    target.strUploadingMedia = res.getString(R.string.msg_uploading_media);
    target.strUploadingThumb = res.getString(R.string.msg_uploading_thumb);
    target.strUploadSuccess = res.getString(R.string.msg_upload_success);
    target.strErrInternet = res.getString(R.string.error_no_internet);
    target.strTitleDeleteRecording = res.getString(R.string.title_delete_recording);
    target.strConfirmAction = res.getString(R.string.msg_confirm_action);
  }
}
