/*
 * Shows a line's comments with author, text and like and dislike counts. Taps on the counts report
 * only the row position to the listener, and the adapter never changes the counts itself. The
 * caller must change its data and pass a fresh list through setData before new counts appear.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.BusCommentListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments on a line, each with its likes and dislikes.
 */
public class LineCommentAdapter extends BaseAdapter {

    public interface OnCommentVoteListener {
        /** dislike the comment at this row */
        void onDislike(int position);

        /** like the comment at this row */
        void onLike(int position);
    }

    private final Activity activity;
    /**
     * Final and owned by the adapter; setData refills it, so the caller's list is never kept.
     */
    private final List<BusCommentListBean> comments = new ArrayList<>();
    private OnCommentVoteListener listener;

    public LineCommentAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnClickListener(OnCommentVoteListener listener) {
        this.listener = listener;
    }

    public void setData(List<BusCommentListBean> list) {
        // Clears and then copies, so the old rows are replaced, not appended to; a null list makes
        // addAll throw after the clear.
        comments.clear();
        comments.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public BusCommentListBean getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_item_comment, parent, false);
        }
        BusCommentListBean comment = comments.get(position);
        ((TextView) convertView.findViewById(R.id.tv_comment_user)).setText(comment.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        TextView likeText = convertView.findViewById(R.id.tv_comment_like);
        TextView opposeText = convertView.findViewById(R.id.tv_comment_oppose);
        // The counts are filled into format strings, so the resources must take a matching
        // argument.
        likeText.setText(activity.getString(R.string.bus_comment_like, comment.getLikeCount()));
        opposeText.setText(activity.getString(R.string.bus_comment_oppose, comment.getDislikeCount()));
        // Reports a position, not the comment; it points at the right comment only while the
        // caller's list matches the last setData.
        likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLike(position);
                }
            }
        });
        opposeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDislike(position);
                }
            }
        });
        return convertView;
    }
}
