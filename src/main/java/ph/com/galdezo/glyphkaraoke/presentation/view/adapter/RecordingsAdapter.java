/*
 * Lists Recording objects in a RecyclerView, one row_recording row each, showing song title,
 * screen name, a pluralised like count, a formatted score and an icon image. Callers change the
 * list with replace, append, clear and trim, each of which ends in notifyDataSetChanged so rows
 * are rebound. A row tap goes to the ChildClickListener given to the constructor, while a tap on
 * the screen name goes to nameListener, which by default opens UserActivity for that recording's
 * user. Images load through a Picasso instance built per adapter over an OkHttp client that adds
 * fixed request headers.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.UserActivity;

import timber.log.Timber;

public class RecordingsAdapter extends RecyclerView.Adapter<RecordingsAdapter.ViewHolder> {

    /**
     * Public and read on every screen-name tap, so assigning another NameClickListener replaces
     * the default UserActivity launch for all rows.
     */
    public NameClickListener nameListener;
    private List<Recording> pendingRecordings;
    private List<Recording> recordings;
    private ChildClickListener childClickListener;
    private final Picasso picasso;
    private Context context;
    /**
     * Opens UserActivity for the tapped row, passing that recording's userId as ARG_USER_ID.
     * position must still be a valid index in recordings.
     */
    private final NameClickListener nameClickListener = new NameClickListener() {
        @Override
        public void onNameClick(int position) {
            Intent intent = new Intent(context, UserActivity.class);
            intent.putExtra("ARG_USER_ID", recordings.get(position).userId);
            context.startActivity(intent);
        }
    };

    private List<Recording> recordingList;

    public RecordingsAdapter(Activity context, ChildClickListener listener) {
        pendingRecordings = new ArrayList<>();
        this.context = context;
        this.childClickListener = listener;

        // recordings and recordingList name the same list, so a change through either is seen
        // through both.
        recordingList = new ArrayList<>();
        recordings = recordingList;

        // init other listeners
        nameListener = nameClickListener;

        // Every image request Picasso makes through this client gets the Referer and user-agent
        // headers set below; header replaces any value of the same name already on the request.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .header("Referer", "https://studio.example")
                                .header("user-agent", "StudioApp/2.2 (Android-mobile)")
                                .build();
                        return chain.proceed(request);
                    }
                }).build();

        // Builds a separate Picasso instance for this adapter instead of the shared Picasso.with
        // one, so this downloader and its headers apply only to loads made here.
        Picasso.Builder builder = new Picasso.Builder(context.getApplicationContext());
        builder.downloader(new OkHttp3Downloader(client));
        picasso = builder.build();
    }

    /**
     * Clears then appends, so the list ends holding exactly the given items in their order; the
     * adapter is notified twice.
     */
    public final void replaceRecordings(List<Recording> list) {
        clearRecordings();
        appendRecordings(list);
    }

    /**
     * Drops up to 19 items from the front, as the loop runs for i from 0 to 18. With 25 items, 6
     * remain; with 10, all 10 are removed, the eleventh remove throws, and the exception is logged
     * rather than rethrown. notifyDataSetChanged runs in both cases. synchronized locks only this
     * adapter, and the other mutators do not take the lock.
     */
    public final synchronized void trimRecordings() {
        try {
            for (int i = 0; i < 20 - 1; i++) recordings.remove(0);
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e, "[RecordingsAdapter] IndexOutOfBoundsException removing a recording from list");
        }
        notifyDataSetChanged();
    }

    /**
     * Adds to the end; a null list would throw from addAll.
     */
    public final void appendRecordings(List<Recording> list) {
        recordings.addAll(list);
        notifyDataSetChanged();
    }

    public final void clearRecordings() {
        recordings.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() minus one.
     */
    public final Recording getRecording(int position) {
        return recordings.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_recording, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Recording recording = recordings.get(position);
        holder.tvTitle.setText(recording.songTitle);
        holder.tvScreenName.setText(recording.screenName);

        Resources res = context.getResources();
        // recording.likeCount both selects the plural form and fills the number shown. score fills
        // the score string below.
        String likes = res.getQuantityString(R.plurals.likes_plurals, recording.likeCount, recording.likeCount);
        holder.tvLikes.setText(likes);
        // Locale.US fixes the number format used inside the score string whatever the device
        // language.
        holder.tvScore.setText(String.format(Locale.US, res.getString(R.string.score), recording.score));

        // Icon source order: localThumbnailPath read as a local file path, then thumbnailUrl as a remote URL,
        // then the bundled waveform. TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(recording.localThumbnailPath)) {
            picasso.load(new File(recording.localThumbnailPath)).into(holder.ivIcon, null);
        } else if (!TextUtils.isEmpty(recording.thumbnailUrl)) {
            picasso.load(recording.thumbnailUrl).into(holder.ivIcon, null);
        } else {
            picasso.load(R.drawable.waveform).into(holder.ivIcon, null);
        }
    }

    @Override
    public int getItemCount() {
        return recordings.size();
    }

    public interface NameClickListener {
        void onNameClick(int position);
    }

    public interface ChildClickListener {
        void onChildClick(int position);
    }

    /**
     * Row taps and screen-name taps both arrive at onClick; the view id picks which listener gets
     * the position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.rl_child_tv_score)
        public TextView tvScore;
        @BindView(R.id.rl_child_tv_likes)
        public TextView tvLikes;
        @BindView(R.id.rl_child_tv_screenname)
        public TextView tvScreenName;
        @BindView(R.id.rl_child_iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.rl_child_tv_title)
        public TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The screen name gets its own listener so its taps can be told apart from taps on the
            // rest of the row.
            tvScreenName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the row's data is
            // changing; such a tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            switch (v.getId()) {
                case R.id.rl_child_tv_screenname:
                    nameListener.onNameClick(getAdapterPosition());
                    break;
                // Any view other than the screen name, which here can only be the row itself since
                // only these two views have this listener, goes to the ChildClickListener.
                default:
                    childClickListener.onChildClick(getAdapterPosition());
                    break;
            }
        }
    }
}
