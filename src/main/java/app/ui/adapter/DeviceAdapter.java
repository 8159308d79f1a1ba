/*
 * Binds devices to the same text row layout the blacklist uses: device name on the first line,
 * model on the description line and last-login text on the time line.
 */
package app.ui.adapter;

import android.text.TextUtils;

import com.chat.uikit.enity.Device;

import resources.ViewIds;
import resources.LayoutIds;

public class DeviceAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Device, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    public DeviceAdapter() {
        super(LayoutIds.item_text_row);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder holder, Device item) {
        bindDevice(holder, item);
    }

    protected void bindDevice(com.chad.library.adapter.base.viewholder.BaseViewHolder holder, Device device) {
        // Each null or empty field is written as an empty string, so a reused row never shows
        // another device's text.
        holder.setText(ViewIds.name_tv, TextUtils.isEmpty(device.device_name) ? "" : device.device_name);
        holder.setText(ViewIds.desc_tv, TextUtils.isEmpty(device.device_model) ? "" : device.device_model);
        holder.setText(ViewIds.time_tv, TextUtils.isEmpty(device.last_login) ? "" : device.last_login);
    }
}
