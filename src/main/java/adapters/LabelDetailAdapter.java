/*
 * Binds each LabelMember into the item_social_label layout and reuses the count view as a remove
 * button whose text comes from the social_remove string resource. A click passes the member and
 * its position to the remove listener, if one is set.
 */
package adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.R;
import com.chat.uikit.label.entity.LabelMember;

/** Members of a label, each with a remove button. */
public class LabelDetailAdapter extends BaseQuickAdapter<LabelMember, BaseViewHolder> {
    private OnMemberRemoveListener listener;

    public interface OnMemberRemoveListener {
        void onRemove(LabelMember member, int position);
    }

    public LabelDetailAdapter() {
        super(R.layout.item_social_label);
    }

    public void setOnMemberRemoveListener(OnMemberRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, LabelMember item) {
        holder.setText(R.id.social_label_name, item.name);
        holder.setText(R.id.social_label_count, R.string.social_remove);
        holder.getView(R.id.social_label_count).setOnClickListener(v -> {
            // The position is read at click time and can be RecyclerView.NO_POSITION (-1) if the
            // row is being removed.
            if (listener != null) listener.onRemove(item, holder.getBindingAdapterPosition());
        });
    }
}
