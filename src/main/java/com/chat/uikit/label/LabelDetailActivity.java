/*
 * Shows one label's members and lets the user rename the label, add contacts, remove members or
 * delete the label. initPresenter reads the label id from the launching intent, and every request
 * here is keyed by it. loadDetail is the only refresh path. It runs on every resume and after each
 * add or removal, and rebuilds the rows from the server reply with names resolved from the local
 * channel cache. On failure, each request only toasts the server message.
 */
package com.chat.uikit.label;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.remote.ApiCallback;
import manager.LabelManager;
import adapters.LabelDetailAdapter;
import app.ui.binding.ChatBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChooseContactsMenu;
import com.chat.base.net.entity.CommonResponse;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.label.entity.LabelDetail;
import com.chat.uikit.label.entity.LabelMember;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import java.util.ArrayList;
import java.util.List;

import resources.StringRes;

/**
 * 标签详情：显示标签名 + 成员，可重命名、删除标签、添加/移除成员。
 */
public class LabelDetailActivity extends WKBaseActivity<ChatBinding> {
    private String labelId;
    /**
     * Holds the last name known from the server or from a successful rename; it starts empty and
     * is never set to null.
     */
    private String labelName = "";
    /**
     * Lets later reloads, such as the one on every resume, leave alone any text the user is typing
     * in the name field.
     */
    private boolean nameLoaded;
    private LabelDetailAdapter adapter;

    @Override
    protected ChatBinding getViewBinding() {
        return ChatBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {

        wkVBinding.moreButton.setOnClickListener(v -> saveName());
        wkVBinding.backButton.setOnClickListener(v -> showContactPicker());
        wkVBinding.sendButton.setOnClickListener(v -> showDeleteConfirm());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.label_detail_title);
    }

    @Override
    protected void initPresenter() {
        // A missing extra leaves labelId null, and loadDetail then closes the screen.
        labelId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
    }

    @Override
    protected void initView() {
        adapter = new LabelDetailAdapter();
        initAdapter(wkVBinding.messageList, adapter);
        // The row is not removed locally; it disappears only when loadDetail refetches after the
        // server confirms.
        adapter.setOnMemberRemoveListener((member, position) -> removeMember(member));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume also picks up changes made while another screen was on top.
        loadDetail();
    }

    /** 拉详情：更新标签名 + 成员列表 */
    void loadDetail() {
        // TextUtils.isEmpty covers both null and "", so a missing id closes the screen before any
        // request is sent.
        if (TextUtils.isEmpty(labelId)) {
            finish();
            return;
        }
        LabelManager.getInstance().getLabelDetail(labelId, new ApiCallback() {
            public void showDetail(LabelDetail detail) {
                if (detail == null) return;
                labelName = detail.name == null ? "" : detail.name;
                // 只在首次进入时把标签名填进输入框
                if (!nameLoaded) {
                    wkVBinding.inputText.setText(labelName);
                    nameLoaded = true;
                }
                // Rows keep the server's order and skip null or empty uids, so member_uids ["a",
                // "", null, "b"] yields two rows.
                List<LabelMember> members = new ArrayList<>();
                if (detail.member_uids != null) {
                    for (String uid : detail.member_uids) {
                        if (TextUtils.isEmpty(uid)) continue;
                        members.add(new LabelMember(uid, getChannelDisplayName(uid)));
                    }
                }
                adapter.setList(members);
                // titleText acts as the empty-state hint and shows only when no rows remain.
                wkVBinding.titleText.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                showDetail((LabelDetail) o);
            }
        });
    }

    /** 打开联系人多选器，选中后调用 addMembers */
    private void showContactPicker() {
        // The picker hands the chosen channels to addMembers as its result callback.
        EndpointManager.getInstance().invoke(
                StringDecoder._se_v1("").intern(),
                new ChooseContactsMenu(-1, true, false, null, this::addMembers));
    }

    /** 调接口添加成员 */
    private void addMembers(List<WKChannel> list) {
        // Only non-null channels with a non-empty channelID are kept, so a null or empty selection
        // sends no request.
        List<String> uids = new ArrayList<>();
        if (list != null) {
            for (WKChannel ch : list) {
                if (ch == null || TextUtils.isEmpty(ch.channelID)) continue;
                uids.add(ch.channelID);
            }
        }
        if (uids.isEmpty()) return;
        LabelManager.getInstance().addMembers(labelId, uids, new AddMembersCallback(this));
    }

    /** 移除成员 */
    private void removeMember(LabelMember member) {
        LabelManager.getInstance().removeMember(labelId, member.uid, new ApiCallback() {
            public void onRemoved(CommonResponse result) {
                // Reloading instead of editing the list locally keeps the rows in step with the
                // server.
                loadDetail();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                onRemoved((CommonResponse) o);
            }
        });
    }

    /** 重命名 */
    private void saveName() {
        // The text is trimmed before the check, so "  ab  " is saved as "ab". Empty names and
        // names over 30 UTF-16 units are rejected locally without a request.
        String newName = wkVBinding.inputText.getText() == null ? "" : wkVBinding.inputText.getText().toString().trim();
        if (newName.isEmpty() || newName.length() > 30) {
            ToastUtil.getInstance().showError(getString(StringRes.label_name_invalid));
            return;
        }
        LabelManager.getInstance().renameLabel(labelId, newName, new ApiCallback() {
            public void onRenamed(CommonResponse result) {
                labelName = newName;
                // Writes the trimmed name back so the field matches what the server accepted.
                wkVBinding.inputText.setText(newName);
                ToastUtil.getInstance().showWarning(getString(StringRes.label_renamed));
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                onRenamed((CommonResponse) o);
            }
        });
    }

    /** 删除标签（弹確认对话框） */
    private void showDeleteConfirm() {
        // The label is deleted only from the positive button; cancel just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(StringRes.delete_dialog_title)
                .setMessage(StringRes.delete_label_confirm)
                .setPositiveButton(StringRes.delete_label, (d, w) -> deleteLabel())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void deleteLabel() {
        LabelManager.getInstance().deleteLabel(labelId, new DeleteLabelCallback(this));
    }

    /** 通讯录好友展示名优先级：备注 > 昵称 > uid */
    private String getChannelDisplayName(String uid) {
        // Any exception from the lookup is swallowed and the uid is used instead. A cached channel
        // with an empty remark and the name "Ann" shows "Ann"; with no cached channel the uid
        // itself is shown.
        try {
            // 1 为个人频道
            WKChannel ch = WKIM.getInstance().getChannelManager().getChannel(uid, (byte) 1);
            if (ch != null) {
                if (!TextUtils.isEmpty(ch.channelRemark)) {
                    return ch.channelRemark;
                }
                if (!TextUtils.isEmpty(ch.channelName)) {
                    return ch.channelName;
                }
            }
        } catch (Exception ignore) {
        }
        return uid;
    }
}
