/*
 * Fills each item_social_label row with the label's name, shown empty when null, and its
 * member_count written as a decimal number. No click handling is set on these rows.
 */
package adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.R;
import com.chat.uikit.label.entity.Label;

/** Rows of the label list: the label's name and member count. */
public class LabelListAdapter extends BaseQuickAdapter<Label, BaseViewHolder> {

    public LabelListAdapter() {
        super(R.layout.item_social_label);
    }

    @Override
    protected void convert(BaseViewHolder holder, Label item) {
        holder.setText(R.id.social_label_name, item.name == null ? "" : item.name);
        holder.setText(R.id.social_label_count, String.valueOf(item.member_count));
    }
}
