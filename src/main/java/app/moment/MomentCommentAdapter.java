/*
 * Renders each comment of a moment as one styled line: the author's name in an accent color, an
 * optional reply-to name, a separator, then the comment text in gray. A delete action appears only
 * on comments written by the logged-in user. The host registers a Listener through setListener,
 * and taps on the row or on the delete text are forwarded to it; taps are ignored while no
 * listener is set.
 */
package app.moment;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.WKConfig;
import com.chat.uikit.moments.entity.MomentComment;

import resources.LayoutIds;
import resources.ViewIds;
import resources.ColorRes;

public class MomentCommentAdapter extends BaseQuickAdapter<MomentComment, BaseViewHolder> {

    /**
     * Row callbacks; onDeleteClick gets the adapter position read when the tap happens, not when
     * the row was bound.
     */
    public interface Listener {
        void onDeleteClick(MomentComment comment, int position);
        void onItemClick(MomentComment comment);
    }

    private Listener listener;

    public MomentCommentAdapter() {
        super(LayoutIds.momentCommentItem);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MomentComment item) {
        bindComment(holder, item);
    }

    protected void bindComment(BaseViewHolder holder, MomentComment item) {
        TextView tvNameContent = holder.getView(ViewIds.nameContentText);
        int colorAccent = ContextCompat.getColor(getContext(), ColorRes.nameColor);
        int colorGray = ContextCompat.getColor(getContext(), ColorRes.contentColor);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Falls back to the uid when the author name is null or empty.
        String authorName = TextUtils.isEmpty(item.author_name) ? item.uid : item.author_name;
        // Each span covers only the text appended since its start mark, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends from taking on the accent color.
        int start = builder.length();
        builder.append(authorName);
        builder.setSpan(new ForegroundColorSpan(colorAccent), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        boolean noReplyUid = TextUtils.isEmpty(item.reply_to_uid);
        // Appended between the names and the comment text
        String separator = StringDecoder._se_v1("").intern();
        // The reply part is added only when both reply_to_uid and reply_to_name are non-empty;
        // otherwise only the separator follows the author, so a reply with a uid but no name reads
        // like a plain comment.
        if (!noReplyUid && !TextUtils.isEmpty(item.reply_to_name)) {
            builder.append(StringDecoder._se_v1(""
            ).intern());
            int rStart = builder.length();
            builder.append(item.reply_to_name);
            builder.setSpan(new ForegroundColorSpan(colorAccent), rStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(separator);
        } else {
            builder.append(separator);
        }

        int start2 = builder.length();
        // Null content becomes an empty range, so the gray span still has valid bounds.
        builder.append(item.content == null ? "" : item.content);
        builder.setSpan(new ForegroundColorSpan(colorGray), start2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvNameContent.setText(builder);

        TextView tvDelete = holder.getView(ViewIds.deleteText);
        // Delete is shown only when the comment's uid equals the uid from WKConfig; rows are
        // recycled, so the GONE branch is needed to hide a button left visible by an earlier
        // binding.
        if (TextUtils.equals(item.uid, WKConfig.getInstance().getUid())) {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(v -> notifyDeleteClicked(item, holder, v));
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> notifyItemClicked(item, v));
    }

    private void notifyDeleteClicked(MomentComment item, BaseViewHolder holder, View v) {
        if (listener != null) {
            // The position comes from RecyclerView at click time and can be NO_POSITION if the row
            // is no longer bound.
            listener.onDeleteClick(item, holder.getBindingAdapterPosition());
        }
    }

    private void notifyItemClicked(MomentComment item, View v) {
        if (listener != null) listener.onItemClick(item);
    }
}
