/*
 * Shows a list of Comment objects in a RecyclerView, one row_comment row each, writing commenter,
 * date and text into the row's three TextViews. The adapter keeps the caller's list itself rather
 * than a copy and reads it on every bind and count, so changes to that list appear only after the
 * RecyclerView is notified of them.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.presentation.model.Comment;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

    /**
     * Public and held by reference; getItemCount and onBindViewHolder read it directly, so it must
     * not be null.
     */
    public List<Comment> comments;
    private Context context;

    public CommentsAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_comment, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.vTxtCommenter.setText(comment.commenter);
        holder.vTxtDateAdded.setText(comment.dateAdded);
        holder.vTxtComment.setText(comment.text);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comm_tv_date)
        TextView vTxtDateAdded;
        @BindView(R.id.comm_tv_comment)
        TextView vTxtComment;
        @BindView(R.id.comm_tv_commenter)
        TextView vTxtCommenter;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding fills the three @BindView fields before onBindViewHolder can use them.
            ButterKnife.bind(this, itemView);
        }
    }
}
