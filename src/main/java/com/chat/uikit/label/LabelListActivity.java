/*
 * Lists the user's labels in one of two modes, chosen by a flag in the launching intent. In normal
 * mode, the right title action opens a name dialog that creates a label, and tapping a row opens
 * LabelDetailActivity with that label's id. In select mode, tapping a label fetches its members,
 * sends every message content passed in the intent to each member's personal channel, then closes.
 * The list reloads on every resume and after a successful create.
 */
package com.chat.uikit.label;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.remote.ApiCallback;
import manager.LabelManager;
import message.LabelMessage;
import message.MessageSender;
import adapters.LabelListAdapter;
import app.ui.binding.TitledListBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.label.entity.Label;
import com.chat.uikit.label.entity.LabelMembers;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKSendOptions;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.util.ArrayList;
import java.util.List;

import resources.StringRes;

/**
 * 标签列表：展示用户的标签，支持右上角新建、点击进入标签详情。
 */
public class LabelListActivity extends WKBaseActivity<TitledListBinding> {
    private LabelListAdapter adapter;
    // 选择模式：选标签后把 contents 发给标签下全部成员
    private boolean selectMode;
    /**
     * This is a raw list read from a parcelable extra; its elements are cast to WKMessageContent
     * only while the messages are built.
     */
    private java.util.List contents;

    @Override
    protected TitledListBinding getViewBinding() {
        return TitledListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(selectMode ? StringRes.choose_label_title : StringRes.label_list_title);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        return selectMode ? null : getString(StringRes.create_label);
    }

    @Override
    protected void initPresenter() {
        // selectMode is false when the extra is absent.
        selectMode = getIntent().getBooleanExtra(StringDecoder._se_v1("").intern(), false);
        // contents stays null unless the intent carries the extra; forwardToLabelMembers treats
        // null and empty the same way.
        if (getIntent().hasExtra(StringDecoder._se_v1("").intern())) {
            contents = getIntent().getParcelableArrayListExtra(StringDecoder._se_v1("").intern());
        }
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // The selectMode check means the create dialog cannot open in select mode, even if the
        // right action receives a click.
        if (!selectMode) showCreateDialog();
    }

    @Override
    protected void initView() {
        adapter = new LabelListAdapter();
        initAdapter(wkVBinding.list, adapter);
        adapter.setOnItemClickListener(this::onLabelClicked);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLabels();
    }

    void loadLabels() {
        LabelManager.getInstance().getLabels(1, 50, new ApiCallback() {
            public void showLabels(List list) {
                // The adapter gets the reply as is, including null, and the check below treats
                // null like an empty list.
                adapter.setList(list);
                // 没有标签时显示提示文案，有标签时隐藏
                if (list == null || list.isEmpty()) {
                    wkVBinding.title.setVisibility(android.view.View.VISIBLE);
                    wkVBinding.title.setText(StringRes.no_labels);
                } else {
                    wkVBinding.title.setVisibility(android.view.View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                showLabels((List) o);
            }
        });
    }

    /** 新建标签弹框（输入标签名） */
    private void showCreateDialog() {
        final EditText input = new EditText(this);
        input.setHint(StringRes.label_name_hint);
        input.setSingleLine(true);
        new AlertDialog.Builder(this)
                .setTitle(StringRes.create_label_title)
                .setView(input)
                .setPositiveButton(StringRes.create_label, (d, w) -> createLabel(input))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void createLabel(EditText input) {
        // The name is trimmed, then an empty name or one over 30 characters is rejected, the same
        // rule as renaming. The dialog has already closed by then, so the user must reopen it.
        String name = input.getText() == null ? "" : input.getText().toString().trim();
        if (name.isEmpty() || name.length() > 30) {
            ToastUtil.getInstance().showError(getString(StringRes.label_name_invalid));
            return;
        }
        LabelManager.getInstance().createLabel(name, new CreateLabelCallback(this));
    }

    private void onLabelClicked(BaseQuickAdapter adapter, View v, int pos) {
        // getItemOrNull gives null for an out-of-range position, so a stale click is ignored.
        Label label = (Label) adapter.getItemOrNull(pos);
        if (label == null) return;
        if (selectMode) {
            forwardToLabelMembers(label);
            return;
        }
        // 点击进入标签详情
        Intent i = new Intent(this, LabelDetailActivity.class);
        // The id is passed even when it is empty; LabelDetailActivity closes itself in that case.
        i.putExtra(StringDecoder._se_v1("").intern(), label.label_id);
        startActivity(i);
    }

    /** 选择模式下：拉标签成员，把 contents 发给每个成员的个人会话 */
    private void forwardToLabelMembers(Label label) {
        // A label without an id is ignored silently.
        if (TextUtils.isEmpty(label.label_id)) return;
        // With nothing to send, the screen reports this and closes before any network request.
        if (contents == null || contents.isEmpty()) {
            ToastUtil.getInstance().showError(getString(StringRes.label_no_members));
            finish();
            return;
        }
        LabelManager.getInstance().getLabelMembers(label.label_id, new ApiCallback() {
            public void sendToMembers(LabelMembers m) {
                // A null reply or member list ends with an error toast but keeps the screen open,
                // so another label can be chosen.
                List<String> uids = m == null ? null : m.member_uids;
                if (uids == null || uids.isEmpty()) {
                    ToastUtil.getInstance().showError(getString(StringRes.label_no_members));
                    return;
                }
                // One message is built per member for each non-null content: 3 members and 2
                // contents give 6 messages, with count 3.
                List<LabelMessage> messages = new ArrayList<>();
                int count = 0;
                for (String uid : uids) {
                    if (TextUtils.isEmpty(uid)) continue;
                    // An exception for one member, such as a failed cast, skips that member's
                    // remaining contents and its count. Messages already built for that member
                    // stay in the batch.
                    try {
                        // 1 为个人频道
                        WKChannel ch = new WKChannel(uid, (byte) 1);
                        for (WKMessageContent c : (List<WKMessageContent>) contents) {
                            if (c == null) continue;
                            messages.add(new LabelMessage(
                                    c, ch, new WKSendOptions()));
                        }
                        count++;
                    } catch (Exception ignored) {}
                }
                // This is reached when every uid is empty or every content is null; nothing is
                // sent and the screen stays open.
                if (messages.isEmpty()) {
                    ToastUtil.getInstance().showError(getString(StringRes.label_no_members));
                    return;
                }
                // The whole batch goes to MessageSender in a single call. The toast then reports
                // the member count and the screen closes.
                MessageSender.getInstance().sendMessages(messages);
                ToastUtil.getInstance().showWarning(getString(StringRes.label_forwarded, count));
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                sendToMembers((LabelMembers) o);
            }
        });
    }
}
