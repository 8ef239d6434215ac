/*
 * Looks up the four recording-type buttons of RecordTypeDialog in a layout source, stores them in
 * the dialog's fields, and routes each button's clicks to its matching handler. The unbinder
 * returned by bind keeps each clickable view so that unbind can drop the listeners and null the
 * fields. It must be unbound once, after which target is null.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.dialog;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;

public class RecordTypeDialog$$ViewBinder<T extends RecordTypeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * target marks whether the bindings are live; the four view fields exist only so unbind can
   * remove the listeners.
   */
  protected static class InnerUnbinder<T extends RecordTypeDialog> implements Unbinder {
    protected T target;

    private View karaokeButtonView;

    private View lipSyncButtonView;

    private View lyricVidButtonView;

    private View duetButtonView;

    protected InnerUnbinder(final T target, final Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the quoted description when the id is absent, and castView
      // fails if the view is not an ImageButton; the other three ids follow the same pattern.
      view = finder.findRequiredView(source, R.id.rt_btn_karaoke, "field 'btnKaraoke' and method 'onRecordKaraokeClicked'");
      target.btnKaraoke = finder.castView(view, R.id.rt_btn_karaoke, "field 'btnKaraoke'");
      karaokeButtonView = view;
      // The debouncing listener ignores a second tap that comes before it re-arms on the main
      // thread, so one press reports one recording type; castParam hands the view to the handler
      // as an ImageButton.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRecordKaraokeClicked(finder.<ImageButton>castParam(p0, "doClick", 0, "onRecordKaraokeClicked", 0));
        }
      });
      view = finder.findRequiredView(source, R.id.rt_btn_lipsync, "field 'btnLipSync' and method 'onRecordLipSyncClicked'");
      target.btnLipSync = finder.castView(view, R.id.rt_btn_lipsync, "field 'btnLipSync'");
      lipSyncButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRecordLipSyncClicked(finder.<ImageButton>castParam(p0, "doClick", 0, "onRecordLipSyncClicked", 0));
        }
      });
      view = finder.findRequiredView(source, R.id.rt_btn_lyricvid, "field 'btnLyricVid' and method 'onRecordLyricVidClicked'");
      target.btnLyricVid = finder.castView(view, R.id.rt_btn_lyricvid, "field 'btnLyricVid'");
      lyricVidButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRecordLyricVidClicked(finder.<ImageButton>castParam(p0, "doClick", 0, "onRecordLyricVidClicked", 0));
        }
      });
      view = finder.findRequiredView(source, R.id.rt_btn_duet, "field 'btnDuet' and method 'onRecordDuetClicked'");
      target.btnDuet = finder.castView(view, R.id.rt_btn_duet, "field 'btnDuet'");
      duetButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRecordDuetClicked(finder.<ImageButton>castParam(p0, "doClick", 0, "onRecordDuetClicked", 0));
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnKaraoke = null;
      target.btnLipSync = null;
      target.btnLyricVid = null;
      target.btnDuet = null;

      // Clearing the listeners releases the anonymous listeners' hold on target.
      karaokeButtonView.setOnClickListener(null);
      karaokeButtonView = null;
      lipSyncButtonView.setOnClickListener(null);
      lipSyncButtonView = null;
      lyricVidButtonView.setOnClickListener(null);
      lyricVidButtonView = null;
      duetButtonView.setOnClickListener(null);
      duetButtonView = null;

      this.target = null;
    }
  }
}
