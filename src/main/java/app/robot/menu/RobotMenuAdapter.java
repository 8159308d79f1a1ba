/*
 * Adapter on BaseQuickAdapter that inflates one item layout per robot menu entry and fills it with
 * the entry's command, remark and robot avatar. convert delegates to bindEntity, so a subclass can
 * override bindEntity to change the binding.
 */
package app.robot.menu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.robot.entity.WKRobotMenuEntity;

import resources.LayoutIds;
import resources.ViewIds;

public class RobotMenuAdapter extends BaseQuickAdapter<WKRobotMenuEntity,BaseViewHolder> {

    public RobotMenuAdapter() {
        super(LayoutIds.item);
    }

    @Override
    protected void convert(BaseViewHolder holder, WKRobotMenuEntity menuEntity) {
        bindEntity(holder,menuEntity);
    }
    protected void bindEntity(BaseViewHolder holder, WKRobotMenuEntity model) {
        holder.setText(ViewIds.cmd, model.cmd);
        holder.setText(ViewIds.remark, model.remark);
        AvatarView avatarIv = holder.getView(ViewIds.avatar);
        // The avatar is set to a fixed size of 30, then requested by robot_id with the byte value
        // 1.
        avatarIv.setSize(30f);
        avatarIv.showAvatar(model.robot_id, (byte) 1);
    }
}
