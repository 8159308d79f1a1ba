/*
 * Binds each WorkplaceCategory's name to the workplace_item layout and marks a row selected when
 * its bound position equals selectedPosition, which starts at 0. setSelectedPosition redraws every
 * row, so both the old and the new selection update.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.workplace.entity.WorkplaceCategory;
import com.test.demo2.R;

/** App categories in a row; the selected one is marked. */
public class CategoryAdapter extends BaseQuickAdapter<WorkplaceCategory, BaseViewHolder> {
    private int selectedPosition;

    public CategoryAdapter() {
        super(R.layout.workplace_item);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkplaceCategory category) {
        holder.setText(R.id.workplaceItemTitle, category.name);
        holder.itemView.setSelected(holder.getBindingAdapterPosition() == selectedPosition);
    }
}
