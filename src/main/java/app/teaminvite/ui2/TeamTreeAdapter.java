/*
 * Shows a tree of team nodes, at most four levels deep, as a flat list. setRootNode forces the
 * root open and flattens the tree depth-first into TreeItem rows, each with its depth. Only the
 * children of expanded nodes are included. toggleExpanded flips the expanded flag stored on the
 * node and rebuilds the whole list from the root, which it takes from the first row. Because
 * expanded state lives on the node objects, collapsing a parent keeps its descendants' flags, and
 * reopening it restores their previous layout.
 */
package app.teaminvite.ui2;

import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.base.utils.DisplayUtil;
import com.chat.uikit.teaminvite.entity.TeamTreeNode;

import java.util.ArrayList;
import java.util.List;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * Four-level expandable team tree adapter.
 */
public class TeamTreeAdapter extends BaseQuickAdapter {

    public TeamTreeAdapter() {
        super(LayoutIds.teamTreeItem);
        // Registers the avatar for child clicks, so the host can tell avatar taps apart from row
        // taps used for toggling.
        addChildClickViewIds(ViewIds.avatarView);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (TreeItem) item);
    }

    protected void bindItem(BaseViewHolder holder, TreeItem item) {
        TeamTreeNode node = item.node;
        int dp16 = 16;
        int dp18 = 18;
        // Indentation grows 18dp per level after a 16dp base: depth 1 gives 16dp and depth 4 gives
        // 16 + 3×18 = 70dp.
        int paddingLeft = dp16 + (item.depth - 1) * dp18;
        holder.itemView.setPadding(
                DisplayUtil.dipToPixelsCeil(paddingLeft),
                holder.itemView.getPaddingTop(),
                DisplayUtil.dipToPixelsCeil(16.0F),
                holder.itemView.getPaddingBottom());

        AvatarView avatarView = holder.getView(ViewIds.avatarView);
        avatarView.showAvatar(node.uid, (byte) 1);

        holder.setText(ViewIds.nicknameText, node.displayNickname());
        holder.setText(ViewIds.uidText, TextUtils.isEmpty(node.uid) ? "" : StringDecoder._se_v1("").intern() + node.uid);

        String statsTeam = StringDecoder._se_v1("").intern()
                + node.direct_count + StringDecoder._se_v1("").intern() + node.displayTeamCount()
                + StringDecoder._se_v1("").intern();
        holder.setText(ViewIds.teamStatsText, statsTeam);

        View expandIcon = holder.getView(ViewIds.expandIcon);
        // Rows at depth 4 never show the icon, matching collectNodes, which does not descend past
        // that level.
        boolean hasChildren = node.hasChildren() && item.depth < 4;
        if (hasChildren) {
            expandIcon.setVisibility(View.VISIBLE);
            expandIcon.setRotation(node.expanded ? 90 : 0);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so leaf rows stay aligned with
            // expandable siblings.
            expandIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setRootNode(TeamTreeNode root) {
        // A null root clears the list instead of keeping stale rows.
        if (root == null) {
            setList(new ArrayList<>());
            return;
        }
        // Opening the root makes its direct children visible right after loading.
        root.expanded = true;
        setList(flattenTree(root));
    }

    private List flattenTree(TeamTreeNode root) {
        List result = new ArrayList<>();
        collectNodes(root, 1, result);
        return result;
    }

    private void collectNodes(TeamTreeNode node, int depth, List result) {
        // The depth guard stops recursion at four levels even if deeper children exist.
        if (node == null || depth > 4) {
            return;
        }
        result.add(new TreeItem(node, depth));
        if (node.expanded && node.hasChildren() && depth < 4) {
            // Preorder traversal: a parent is added before its children, so the root always ends
            // up at index 0.
            for (TeamTreeNode child : node.children) {
                collectNodes(child, depth + 1, result);
            }
        }
    }

    public void toggleExpanded(int position) {
        TreeItem item = (TreeItem) getItem(position);
        // Leaf nodes are ignored. A depth-4 node with children still flips its flag, but the
        // rebuilt list looks the same.
        if (item == null || !item.node.hasChildren()) {
            return;
        }

        item.node.expanded = !item.node.expanded;
        TeamTreeNode root = findRootNode();
        if (root != null) {
            // The whole list is replaced rather than inserting or removing a range, which is
            // simpler but rebinds every row.
            setList(flattenTree(root));
        }
    }

    private TeamTreeNode findRootNode() {
        if (getData().isEmpty()) {
            return null;
        }
        TreeItem first = (TreeItem) getData().get(0);
        // Relies on the root being the first row. If the list was set some other way, nothing is
        // rebuilt.
        return first.depth == 1 ? first.node : null;
    }

    /**
     * Pairs a node with its level, from 1 to 4, so binding can indent rows without walking the
     * tree.
     */
    public static class TreeItem {
        public final TeamTreeNode node;
        public final int depth;

        public TreeItem(TeamTreeNode node, int depth) {
            this.node = node;
            this.depth = depth;
        }
    }
}
