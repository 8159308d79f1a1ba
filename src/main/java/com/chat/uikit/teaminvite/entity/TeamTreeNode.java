/*
 * Node of the team tree parsed from the server: counts, child nodes and a client-only expanded
 * flag. Its helpers pick a display name and test for children.
 */
package com.chat.uikit.teaminvite.entity;

import java.util.List;

/**
 * 团队树节点
 */
public class TeamTreeNode {
    public String uid;
    public String nickname;
    public String name;
    public long direct_count;
    public long team_count;
    public List<TeamTreeNode> children;
    /** Expanded in the tree view; kept on the client only. */
    public transient boolean expanded;

    /**
     * Falls back from nickname to name to uid, skipping null or empty values; gives an empty
     * string when uid is null too.
     */
    public String displayNickname() {
        if (nickname != null && !nickname.isEmpty()) {
            return nickname;
        }
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return uid == null ? "" : uid;
    }

    public long displayTeamCount() {
        return team_count;
    }

    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }
}
