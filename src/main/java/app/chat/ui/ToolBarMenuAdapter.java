/*
 * Binds one toolbar menu icon per item: disabled items are drawn semi-transparent, every icon gets
 * the same tint and theme, and selected items use their selected image when one is set.
 */
package app.chat.ui;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.endpoint.entity.ChatToolBarMenu;

import ui.ViewUtils;
import resources.ColorRes;
import resources.LayoutIds;
import resources.ViewIds;

public class ToolBarMenuAdapter extends BaseQuickAdapter<ChatToolBarMenu, BaseViewHolder> {

    public ToolBarMenuAdapter() {
        super(LayoutIds.item_chat_tool_bar_menu);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChatToolBarMenu item) {
        ImageView ivMenu = holder.getView(ViewIds.menuIv);
        // 100 of 255 is about 39% opacity for disabled items; enabled items are fully opaque.
        ivMenu.setImageAlpha(item.isDisable ? 100 : 255);
        ivMenu.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), ColorRes.toolBarIconTint)));
        ViewUtils.applyTheme(ivMenu);
        if (item.isSelected) {
            // A selected resource ID of 0 means none is set, so the normal image is used as a
            // fallback.
            if (item.toolBarImageSelectedRecourseID != 0)
                ivMenu.setImageResource(item.toolBarImageSelectedRecourseID);
            else ivMenu.setImageResource(item.toolBarImageRecourseID);
        } else ivMenu.setImageResource(item.toolBarImageRecourseID);
    }
}
