/*
 * Shows which members have and have not read one message. The message id, channel id and channel
 * type come from intent extras, and the read detail is requested again on every resume through
 * FlagshipModel. The result is flattened into one list: a count header, then the readers with
 * their read time, then a second count header and the non-readers. ReadDetailAdapter draws header
 * rows without avatar or time, and draws person rows with an avatar loaded by uid.
 */
package com.chat.uikit.flagship;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.glide.GlideUtils;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.flagship.entity.FlagshipPerson;
import com.chat.uikit.flagship.entity.FlagshipReadDetail;

import app.cache.remote.ApiCallback;
import app.flagship.FlagshipModel;
import app.ui.binding.TitledListBinding;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import resources.LayoutIds;
import resources.StringRes;
import resources.ViewIds;

public class ReadDetailActivity extends WKBaseActivity<TitledListBinding> {

    private ReadDetailAdapter adapter;
    private String messageId;
    private String channelId;
    private int channelType;

    @Override
    protected TitledListBinding getViewBinding() {
        return TitledListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initPresenter() {
        // Extras are read under decoded keys. A missing channel type defaults to 0, and a missing
        // id leaves the field null.
        messageId = getIntent().getStringExtra(StringDecoder.decode("").intern());
        channelId = getIntent().getStringExtra(StringDecoder.decode("").intern());
        channelType = getIntent().getIntExtra(
                StringDecoder.decode("").intern(), 0);
    }

    @Override
    protected void initView() {
        adapter = new ReadDetailAdapter();
        initAdapter(wkVBinding.list, adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadReadDetail();
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.read_detail_title);
    }

    private void loadReadDetail() {
        // Without both ids no request is made and the no_read_detail label is shown instead.
        if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(channelId)) {
            wkVBinding.title.setVisibility(View.VISIBLE);
            wkVBinding.title.setText(StringRes.no_read_detail);
            return;
        }
        FlagshipModel.getInstance().requestReadDetail(messageId, channelId,
                channelType, new ApiCallback<FlagshipReadDetail>() {
                    @Override
                    public void onSuccess(FlagshipReadDetail data) {
                        List<ReadDetailItem> items = new ArrayList<>();
                        // A null response or null lists are treated as empty, so both counts
                        // become 0.
                        List<FlagshipPerson> readList = data == null ? null : data.read;
                        List<FlagshipPerson> unreadList = data == null ? null : data.unread;
                        int readCount = readList == null ? 0 : readList.size();
                        int unreadCount = unreadList == null ? 0 : unreadList.size();
                        // Both headers are always added. For example, 2 readers and 1 non-reader
                        // give five rows: read header, two people, unread header, one person.
                        items.add(new ReadDetailItem(true,
                                getString(StringRes.read_count, readCount), null, null));
                        if (readList != null) {
                            for (FlagshipPerson person : readList) {
                                // Reader rows carry read_at, or "" when it is null. Non-reader
                                // rows below always get "".
                                items.add(new ReadDetailItem(false,
                                        getPersonName(person),
                                        person.read_at != null ? person.read_at : "",
                                        person.uid));
                            }
                        }
                        items.add(new ReadDetailItem(true,
                                getString(StringRes.unread_count, unreadCount), null, null));
                        if (unreadList != null) {
                            for (FlagshipPerson person : unreadList) {
                                items.add(new ReadDetailItem(false,
                                        getPersonName(person), "", person.uid));
                            }
                        }
                        adapter.setList(items);
                        // When both counts are 0 the list still holds the two headers, and the
                        // label is shown as well.
                        if (readCount == 0 && unreadCount == 0) {
                            wkVBinding.title.setVisibility(View.VISIBLE);
                            wkVBinding.title.setText(StringRes.no_read_detail);
                        } else {
                            wkVBinding.title.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A blank server message is replaced with the read_detail_failed text.
                        if (TextUtils.isEmpty(msg)) {
                            msg = getString(StringRes.read_detail_failed);
                        }
                        ToastUtil.getInstance().showError(msg);
                    }
                });
    }

    /**
     * Prefers a non-empty nickname, then the uid, then "". For example, nickname "" with uid "u1"
     * gives "u1".
     */
    private String getPersonName(FlagshipPerson person) {
        if (person == null) {
            return "";
        }
        if (!TextUtils.isEmpty(person.nickname)) {
            return person.nickname;
        }
        return person.uid == null ? "" : person.uid;
    }

    /**
     * Header rows are created with null readAt and uid. Only person rows set them.
     */
    static class ReadDetailItem {
        final boolean isHeader;
        final String text;
        final String readAt;
        final String uid;

        ReadDetailItem(boolean isHeader, String text, String readAt,
                String uid) {
            this.isHeader = isHeader;
            this.text = text;
            this.readAt = readAt;
            this.uid = uid;
        }
    }

    static class ReadDetailAdapter extends BaseQuickAdapter<ReadDetailItem, BaseViewHolder> {

        ReadDetailAdapter() {
            super(LayoutIds.item_read_detail);
        }

        @Override
        protected void convert(BaseViewHolder holder, ReadDetailItem item) {
            holder.setText(ViewIds.name_tv, item.text == null ? "" : item.text);
            // Colors are chosen on every bind from the current dark mode. Color.parseColor throws
            // IllegalArgumentException if a decoded value is not a valid color string.
            boolean darkMode = ViewUtils.isDarkMode();
            String lightModeColor = StringDecoder.decode("").intern();
            String darkModeColor = StringDecoder.decode("").intern();
            // Both branches set avatar and time visibility explicitly because recycled holders may
            // come from the other row type. Headers return early, so no avatar load is started for
            // them.
            if (item.isHeader) {
                holder.setVisible(ViewIds.avatar_iv, false);
                holder.setVisible(ViewIds.time_tv, false);
                int labelColor = darkMode ? Color.parseColor(darkModeColor)
                        : Color.parseColor(lightModeColor);
                holder.setTextColor(ViewIds.name_tv, labelColor);
                return;
            }
            holder.setVisible(ViewIds.avatar_iv, true);
            holder.setVisible(ViewIds.time_tv, true);
            // In dark mode, name and time share one color. In light mode, the name uses a third
            // decoded color and the time uses the header color.
            holder.setTextColor(ViewIds.name_tv, darkMode ? Color.parseColor(darkModeColor)
                    : Color.parseColor(StringDecoder.decode("").intern()));
            holder.setTextColor(ViewIds.time_tv, darkMode ? Color.parseColor(darkModeColor)
                    : Color.parseColor(lightModeColor));
            holder.setText(ViewIds.time_tv, item.readAt != null ? item.readAt : "");
            ImageView avatarIv = holder.getView(ViewIds.avatar_iv);
            // The avatar is looked up by the row's uid with channel type 1 and an empty string,
            // for readers and non-readers alike.
            GlideUtils.getInstance().showAvatarImg(holder.itemView.getContext(),
                    item.uid, (byte) 1, "", avatarIv);
        }
    }
}
