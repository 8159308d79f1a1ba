/*
 * Lets the user put a list of member ids from the launching intent into a label. Once the view is
 * built it fetches labels and shows a picker whose last entry opens a create-label dialog. A
 * chosen or newly created label id then goes to addMembersToLabel. Success, failure, cancel and
 * back press all end in saveAndFinish, which updates the members' channels and closes the screen.
 */
package com.chat.uikit.label;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.remote.ApiCallback;
import app.ui.binding.TitledListBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.ConversationManager;
import com.chat.uikit.label.entity.Label;
import com.xinbida.wukongim.entity.WKChannel;

import manager.LabelManager;

import resources.StringRes;

import java.util.ArrayList;
import java.util.List;

public class LabelSaveActivity extends WKBaseActivity<TitledListBinding> {
    /**
     * Member ids to add. If the intent carries no list this stays empty, and addMembersToLabel
     * then skips the request.
     */
    private List<String> members = new ArrayList<>();
    /**
     * Set by the first saveAndFinish call, so later calls from overlapping callbacks or cancels
     * return at once.
     */
    private boolean saving;

    @Override
    protected TitledListBinding getViewBinding() {
        return TitledListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initPresenter() {
        ArrayList<String> list = getIntent().getStringArrayListExtra(StringDecoder._se_v1("").intern());
        if (list != null) {
            members = list;
        }
    }

    @Override
    protected void initView() {
        wkVBinding.title.setVisibility(View.GONE);
        loadLabels();
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.saveToLabel);
    }

    @Override
    public void onBackPressed() {
        // Back press goes through saveAndFinish rather than the default handling, so the channel
        // update still runs.
        saveAndFinish();
    }

    void saveAndFinish() {
        if (saving) return;
        saving = true;
        // Empty ids are skipped, and each remaining member becomes a channel of type 1 for the
        // update.
        List<WKChannel> list = new ArrayList<>();
        for (String member : members) {
            if (!TextUtils.isEmpty(member)) {
                list.add(new WKChannel(member, (byte) 1));
            }
        }
        ConversationManager.getInstance().updateChannels(list);
        finish();
    }

    private void loadLabels() {
        // Only page 1 is requested, with a page size of 50.
        LabelManager.getInstance().getLabels(1, 50, new ApiCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                List<Label> labels = (List<Label>) responseObj;
                // A null reply becomes an empty picker, which then holds only the create entry.
                showLabelPicker(labels == null ? new ArrayList<>() : labels);
            }

            @Override
            public void onFail(int code, String message) {
                showToast(message);
                saveAndFinish();
            }
        });
    }

    private void showLabelPicker(List<Label> labels) {
        List<String> names = new ArrayList<>();
        for (Label label : labels) {
            // Null names show as blank rows so that row indexes still match positions in labels.
            names.add(label.name == null ? "" : label.name);
        }
        // Last entry creates a new label
        names.add(getString(StringRes.newLabel));
        String[] items = names.toArray(new String[0]);
        new AlertDialog.Builder(this)
                .setTitle(StringRes.saveToLabel)
                .setItems(items, (dialog, which) -> {
                    // Indexes below labels.size() map to labels. With 3 labels there are 4 items,
                    // and which == 3 is the create entry.
                    if (which < labels.size()) {
                        addMembersToLabel(labels.get(which).label_id);
                    } else {
                        showCreateLabelDialog();
                    }
                })
                .setOnCancelListener(dialog -> saveAndFinish())
                .show();
    }

    private void showCreateLabelDialog() {
        EditText editText = new EditText(this);
        editText.setHint(StringRes.labelNameHint);
        editText.setSingleLine(true);
        new AlertDialog.Builder(this)
                .setTitle(StringRes.newLabel)
                .setView(editText)
                .setPositiveButton(StringRes.confirm, (dialog, which) -> {
                    String name = editText.getText() == null ? "" : editText.getText().toString().trim();
                    // After trimming, names of 1 to 30 characters pass. An empty or 31-character
                    // name shows an error and reloads the label picker.
                    if (name.isEmpty() || name.length() > 30) {
                        ToastUtil.getInstance().showError(getString(StringRes.invalidLabelName));
                        loadLabels();
                        return;
                    }
                    // The callback holds this activity and calls addMembersToLabel with the id the
                    // server returns.
                    LabelManager.getInstance().createLabel(name, new LabelCreateCallback(this));
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> loadLabels())
                .setOnCancelListener(dialog -> loadLabels())
                .show();
    }

    void addMembersToLabel(String labelId) {
        // With no label id or no members nothing is sent, but the screen still saves and closes.
        if (TextUtils.isEmpty(labelId) || members.isEmpty()) {
            saveAndFinish();
            return;
        }
        // Both outcomes end in saveAndFinish. Success first shows the saved message, failure the
        // server message.
        LabelManager.getInstance().addMembers(labelId, members, new ApiCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                ToastUtil.getInstance().showWarning(getString(StringRes.savedToLabel));
                saveAndFinish();
            }

            @Override
            public void onFail(int code, String message) {
                showToast(message);
                saveAndFinish();
            }
        });
    }
}
