/*
 * Fills the four view fields of a SongsAdapter.ViewHolder, the icon ImageView and the title,
 * artist and vip TextViews, from views found by id, and nulls them again on unbind.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.galdezo.glyphkaraoke.R;

public class SongsAdapter$ViewHolder$$ViewBinder<T extends SongsAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SongsAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Every lookup is required, so the source view must hold all four ids with views of
            // the expected types, or binding stops with an error naming the field.
            target.ivIcon = finder.findRequiredViewAsType(source, R.id.sl_child_iv_icon, "field 'ivIcon'", ImageView.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.sl_child_tv_title, "field 'tvTitle'", TextView.class);
            target.tvArtist = finder.findRequiredViewAsType(source, R.id.sl_child_tv_artist, "field 'tvArtist'", TextView.class);
            target.tvVip = finder.findRequiredViewAsType(source, R.id.sl_child_tv_vip, "field 'tvVip'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // The first unbind sets target to null, so calling it again throws instead of clearing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivIcon = null;
            target.tvTitle = null;
            target.tvArtist = null;
            target.tvVip = null;

            this.target = null;
        }
    }
}
