/*
 * Fills the three TextView fields of a CommentsAdapter.ViewHolder from views looked up by id in a
 * source view, and clears them again on unbind. bind does every lookup at once inside the
 * InnerUnbinder constructor, and the returned unbinder is what later undoes them.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;

public class CommentsAdapter$ViewHolder$$ViewBinder<T extends CommentsAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CommentsAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails with an error naming the quoted field if the id is
            // missing or the view is not a TextView, so the source must hold all three ids.
            target.vTxtCommenter = finder.findRequiredViewAsType(source, R.id.comm_tv_commenter, "field 'vTxtCommenter'", TextView.class);
            target.vTxtDateAdded = finder.findRequiredViewAsType(source, R.id.comm_tv_date, "field 'vTxtDateAdded'", TextView.class);
            target.vTxtComment = finder.findRequiredViewAsType(source, R.id.comm_tv_comment, "field 'vTxtComment'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.vTxtCommenter = null;
            target.vTxtDateAdded = null;
            target.vTxtComment = null;

            this.target = null;
        }
    }
}
