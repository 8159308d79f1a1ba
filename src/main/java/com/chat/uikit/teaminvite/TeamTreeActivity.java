/*
 * Loads the team invite tree once and shows it in an expandable list. Tapping a row whose node has
 * children toggles that row. Tapping a leaf row, or a child view on any row, opens the user detail
 * screen for the node's uid. The shared HeaderListBinding layout is reused: includedHeader serves
 * as the loading indicator, headerTitle as the empty state and headerSubtitle as the error text.
 */
package com.chat.uikit.teaminvite;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.teaminvite.entity.TeamTreeNode;
import com.chat.uikit.user.UserDetailActivity;
import com.chat.uikit.wallet.ViewAnimations;

import app.teaminvite.TeamInviteModel;
import app.teaminvite.ui2.TeamTreeAdapter;
import app.cache.remote.ApiCallback;
import app.ui.binding.HeaderListBinding;

import resources.StringRes;

public class TeamTreeActivity extends WKBaseActivity<HeaderListBinding> {

    private TeamTreeAdapter adapter;

    @Override
    protected HeaderListBinding getViewBinding() {
        return HeaderListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleView) {
        titleView.setText(StringRes.team_tree_title);
    }

    @Override
    protected void initView() {
        adapter = new TeamTreeAdapter();
        initAdapter(wkVBinding.itemList, adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onChildClick);
        loadTree();
    }

    @Override
    protected void initListener() {

    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        TeamTreeAdapter.TreeItem item = (TeamTreeAdapter.TreeItem) adapter.getItem(i);
        if (item == null) {
            return;
        }
        // A row with children only expands or collapses. To open that person's details, the user
        // taps the row's child view, which onChildClick handles.
        if (item.node.hasChildren()) {
            adapter.toggleExpanded(i);
            return;
        }
        openUserDetail(item.node.uid);
    }

    /**
     * Child views open the detail screen even on rows with children, so a parent is still
     * reachable.
     */
    private void onChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        TeamTreeAdapter.TreeItem item = (TeamTreeAdapter.TreeItem) adapter.getItem(i);
        if (item != null) {
            openUserDetail(item.node.uid);
        }
    }

    /**
     * Shows the loading header and hides the list, the empty text and the error text until the
     * answer arrives.
     */
    private void loadTree() {
        wkVBinding.includedHeader.getRoot().setVisibility(View.VISIBLE);
        wkVBinding.itemList.setVisibility(View.GONE);
        wkVBinding.headerTitle.setVisibility(View.GONE);
        wkVBinding.headerSubtitle.setVisibility(View.GONE);
        TeamInviteModel.getInstance().fetchTree(new ApiCallback<TeamTreeNode>() {
            @Override
            public void onSuccess(TeamTreeNode data) {
                wkVBinding.includedHeader.getRoot().setVisibility(View.GONE);
                wkVBinding.itemList.setVisibility(View.VISIBLE);
                // The adapter builds its rows from the root node. The empty text is then decided
                // by whether any rows resulted.
                adapter.setRootNode(data);
                wkVBinding.headerTitle.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                ViewAnimations.fadeSlideIn(wkVBinding.itemList);
            }

            @Override
            public void onFail(int code, String message) {
                wkVBinding.includedHeader.getRoot().setVisibility(View.GONE);
                wkVBinding.itemList.setVisibility(View.VISIBLE);
                wkVBinding.headerSubtitle.setVisibility(View.VISIBLE);
                // Falls back to load_failed when the server gives no message. There is no retry
                // action, so the screen must be opened again to reload.
                wkVBinding.headerSubtitle.setText(TextUtils.isEmpty(message) ? getString(StringRes.load_failed) : message);
            }
        });
    }

    /**
     * Null or empty ids are ignored, so nodes without a uid cannot open the detail screen.
     */
    private void openUserDetail(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), uid);
        startActivity(intent);
    }
}
