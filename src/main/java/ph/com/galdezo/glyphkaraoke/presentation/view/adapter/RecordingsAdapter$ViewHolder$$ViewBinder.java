/*
 * Fills the five view fields of a RecordingsAdapter.ViewHolder, one ImageView and four TextViews,
 * from views found by id, and nulls them again on unbind. The constructor does every lookup right
 * away, so the ViewHolder's fields are ready as soon as bind returns.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;

public class RecordingsAdapter$ViewHolder$$ViewBinder<T extends RecordingsAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends RecordingsAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: a missing id or a view of another type stops with an error
            // naming the quoted field.
            target.ivIcon = finder.findRequiredViewAsType(source, R.id.rl_child_iv_icon, "field 'ivIcon'", ImageView.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.rl_child_tv_title, "field 'tvTitle'", TextView.class);
            target.tvScreenName = finder.findRequiredViewAsType(source, R.id.rl_child_tv_screenname, "field 'tvScreenName'", TextView.class);
            target.tvLikes = finder.findRequiredViewAsType(source, R.id.rl_child_tv_likes, "field 'tvLikes'", TextView.class);
            target.tvScore = finder.findRequiredViewAsType(source, R.id.rl_child_tv_score, "field 'tvScore'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Unbinding twice is rejected: the first call nulls target, so the second throws
            // IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivIcon = null;
            target.tvTitle = null;
            target.tvScreenName = null;
            target.tvLikes = null;
            target.tvScore = null;

            this.target = null;
        }
    }
}
