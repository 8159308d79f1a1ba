/*
 * Binds each WorkplaceApp to the workplace_item layout, with its name as the title and an action
 * view that is shown only when showToggle was set at construction. The action reads "-" when
 * is_added is 1 and "+" for any other value, and a click reports the app to the toggle listener.
 */
package adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.workplace.entity.WorkplaceApp;
import com.test.demo2.R;

/** Apps in a grid; in a category list each app also has an add/remove toggle. */
public class AppGridAdapter extends BaseQuickAdapter<WorkplaceApp, BaseViewHolder> {

    public interface OnToggleAddListener {
        void onToggleAdd(WorkplaceApp app, int position);
    }

    private final boolean showToggle;
    private OnToggleAddListener toggleAddListener;

    public AppGridAdapter(boolean showToggle) {
        super(R.layout.workplace_item);
        this.showToggle = showToggle;
    }

    public void setOnToggleAddListener(OnToggleAddListener listener) {
        toggleAddListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkplaceApp app) {
        holder.setText(R.id.workplaceItemTitle, app.name);
        View action = holder.getView(R.id.workplaceItemAction);
        action.setVisibility(showToggle ? View.VISIBLE : View.GONE);
        holder.setText(R.id.workplaceItemAction, app.is_added == 1 ? "-" : "+");
        action.setOnClickListener(v -> {
            if (toggleAddListener != null) {
                // The position is read when the click happens, so it reflects moves since binding
                // and can be RecyclerView.NO_POSITION (-1) for a row that is being removed.
                toggleAddListener.onToggleAdd(app, holder.getBindingAdapterPosition());
            }
        });
    }
}
