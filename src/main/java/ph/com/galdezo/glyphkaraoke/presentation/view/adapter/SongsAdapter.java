/*
 * Lists Song objects in a RecyclerView, one row_song row each, with title, artist, a thumbnail and
 * a price, VIP or free label. Callers change the list through replace, append, clear and trim,
 * each ending in notifyDataSetChanged. Thumbnails load through the shared Picasso.with instance,
 * and a tap on a row passes its adapter position to the ChildClickListener given to the
 * constructor.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;

import timber.log.Timber;

public class SongsAdapter extends RecyclerView.Adapter<SongsAdapter.ViewHolder> {

    /**
     * Public and the same object as songList, so outside changes to it show only after the adapter
     * is notified.
     */
    public List<Song> songs;
    private List<Song> songList;
    private List<Song> pendingSongs;
    private Context context;
    private ChildClickListener childClickListener;

    public SongsAdapter(Context context, ChildClickListener listener) {
        this.context = context;
        this.childClickListener = listener;

        songList = new ArrayList<>();
        songs = songList;
        pendingSongs = new ArrayList<>();
    }

    /**
     * Ends with exactly the given songs in their order, notifying once after clearing and once
     * after appending.
     */
    public final void replaceSongs(List<Song> list) {
        clearSongs();
        appendSongs(list);
    }

    /**
     * Drops up to 21 songs from the front. With 30 songs, 9 remain; with 5, all are removed, the
     * sixth remove throws, and the exception is only logged. The rows are refreshed either way.
     */
    public final synchronized void trimSongs() {
        try {
            for (int i = 0; i < 21; i++) songs.remove(0);
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e, "[SongsAdapter] IndexOutOfBoundsException removing a song from list");
        }
        notifyDataSetChanged();
    }

    public final void appendSongs(List<Song> list) {
        songs.addAll(list);
        notifyDataSetChanged();
    }

    public final void clearSongs() {
        songs.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_song, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.tvTitle.setText(song.title);
        holder.tvArtist.setText(song.artist);

        // load preview image
        if (song.localThumbnailPath != null) {
            // fit() scales the image to the ImageView's measured size, waiting until the view has
            // been laid out.
            Picasso.with(context.getApplicationContext()).load(new File(song.localThumbnailPath)).fit().into(holder.ivIcon, null);
        } else if (song.apiThumbnailPath != null) {
            Picasso.with(context.getApplicationContext()).load(song.apiThumbnailPath).fit().into(holder.ivIcon, null);
        } else {
            // A recycled row must not keep the previous song's image.
            Picasso.with(context.getApplicationContext()).cancelRequest(holder.ivIcon);
            holder.ivIcon.setImageDrawable(null);
        }

        // load price or vip/free info
        if (song.rating > 0.0F) {
            holder.tvVip.setText(context.getString(R.string.lbl_peso, song.rating));
        } else if (song.isExplicit) {
            holder.tvVip.setText(context.getString(R.string.lbl_vip));
        } else {
            holder.tvVip.setText(context.getString(R.string.lbl_free));
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public interface ChildClickListener {
        void onChildClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.sl_child_iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.sl_child_tv_vip)
        public TextView tvVip;
        @BindView(R.id.sl_child_tv_title)
        public TextView tvTitle;
        @BindView(R.id.sl_child_tv_artist)
        public TextView tvArtist;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap while the list is changing has no position (RecyclerView.NO_POSITION) and is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            childClickListener.onChildClick(getAdapterPosition());
        }
    }
}
