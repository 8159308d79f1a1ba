/*
 * Binds the views of the team_invite layout to typed fields: loading, error and content
 * containers, a header with avatar, name and uid texts, and an invite-code card with four buttons.
 * It also binds a set of count texts and a reward section with its own progress bar and rows
 * container. Either inflate method inflates the layout, adds it to a parent on request and passes
 * the root to the private constructor, which resolves each view once by id. getRoot returns that
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.chat.base.ui.components.AvatarView;

import com.test.demo2.R;

/** Views of layout/team_invite.xml. */
public final class TeamInviteBinding implements ViewBinding {
    /**
     * Top view of team_invite. The cast in inflate needs it to be a LinearLayout.
     */
    private final LinearLayout root;
    public final ProgressBar loadingView;
    public final LinearLayout errorLayout;
    public final TextView errorTv;
    public final Button retryBtn;
    public final LinearLayout contentLayout;
    public final LinearLayout headerLayout;
    /**
     * Typed as the project's AvatarView, so the layout's avatarView element must be that class, or
     * the assignment throws ClassCastException.
     */
    public final AvatarView avatarView;
    public final TextView nameTv;
    public final TextView uidTv;
    public final LinearLayout codeCard;
    public final TextView codeTv;
    public final Button copyBtn;
    public final Button shareBtn;
    public final Button qrBtn;
    public final Button recordsBtn;
    public final LinearLayout statsLayout;
    public final TextView totalCountTv;
    public final TextView directCountTv;
    public final TextView level2CountTv;
    public final TextView level3CountTv;
    public final TextView monthCountTv;
    public final TextView todayCountTv;
    public final TextView todayAddedTv;
    public final LinearLayout rewardLayout;
    public final TextView rewardCountTv;
    public final TextView rewardNextTv;
    public final ProgressBar rewardProgressBar;
    public final LinearLayout rewardRowsLayout;

    /**
     * Looks up every id under this root once, and a field is null when the layout has no view with
     * that id. Ids shared with other layouts, such as loadingView or progressBar, resolve only
     * within this root.
     */
    private TeamInviteBinding(LinearLayout root) {
        this.root = root;
        loadingView = root.findViewById(R.id.loadingView);
        errorLayout = root.findViewById(R.id.errorLayout);
        errorTv = root.findViewById(R.id.errorTv);
        retryBtn = root.findViewById(R.id.retryBtn);
        contentLayout = root.findViewById(R.id.contentLayout);
        headerLayout = root.findViewById(R.id.headerLayout);
        avatarView = root.findViewById(R.id.avatarView);
        nameTv = root.findViewById(R.id.nameTv);
        uidTv = root.findViewById(R.id.uidTv);
        codeCard = root.findViewById(R.id.codeCard);
        codeTv = root.findViewById(R.id.codeTv);
        copyBtn = root.findViewById(R.id.copyBtn);
        shareBtn = root.findViewById(R.id.shareBtn);
        qrBtn = root.findViewById(R.id.qrBtn);
        recordsBtn = root.findViewById(R.id.recordsBtn);
        statsLayout = root.findViewById(R.id.statsLayout);
        totalCountTv = root.findViewById(R.id.totalCountTv);
        directCountTv = root.findViewById(R.id.directCountTv);
        level2CountTv = root.findViewById(R.id.level2CountTv);
        level3CountTv = root.findViewById(R.id.level3CountTv);
        monthCountTv = root.findViewById(R.id.monthCountTv);
        todayCountTv = root.findViewById(R.id.todayCountTv);
        todayAddedTv = root.findViewById(R.id.todayAddedTv);
        rewardLayout = root.findViewById(R.id.rewardLayout);
        rewardCountTv = root.findViewById(R.id.rewardCountTv);
        rewardNextTv = root.findViewById(R.id.rewardNextTv);
        rewardProgressBar = root.findViewById(R.id.rewardProgressBar);
        rewardRowsLayout = root.findViewById(R.id.rewardRowsLayout);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for inflating without a parent and without attaching.
     */
    public static TeamInviteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TeamInviteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false for attaching. A non-null parent only supplies layout
        // params, and attaching happens below.
        View view = inflater.inflate(R.layout.team_invite, parent, false);
        // parent must be non-null here, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return new TeamInviteBinding((LinearLayout) view);
    }
}
