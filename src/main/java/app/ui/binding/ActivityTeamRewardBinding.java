/*
 * Binds the views of the team_reward layout to typed fields so a screen can reach them directly.
 * Either inflate method inflates the layout, adds it to a parent when asked, and passes the root
 * to the private constructor, which looks up each view once by id. getRoot then returns that root
 * for the screen to show.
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

import com.test.demo2.R;

/** Views of layout/team_reward.xml. */
public final class ActivityTeamRewardBinding implements ViewBinding {
    /**
     * Root of the inflated layout. The cast in inflate requires the layout's top view to be a
     * LinearLayout, or a ClassCastException is thrown.
     */
    private final LinearLayout root;
    public final ProgressBar loadingView;
    public final LinearLayout errorLayout;
    public final TextView errorText;
    public final Button retryButton;
    public final LinearLayout contentLayout;
    public final TextView inviteCountText;
    public final TextView inviteSummaryText;
    public final TextView totalRewardText;
    public final TextView nextRewardText;
    public final ProgressBar progressBar;
    public final LinearLayout rewardRows;

    /**
     * Each lookup returns null if the layout lacks that id, so a field is non-null only when its
     * id exists under this root.
     */
    private ActivityTeamRewardBinding(LinearLayout root) {
        this.root = root;
        loadingView = root.findViewById(R.id.loadingView);
        errorLayout = root.findViewById(R.id.errorLayout);
        errorText = root.findViewById(R.id.errorText);
        retryButton = root.findViewById(R.id.retryButton);
        contentLayout = root.findViewById(R.id.contentLayout);
        inviteCountText = root.findViewById(R.id.inviteCountText);
        inviteSummaryText = root.findViewById(R.id.inviteSummaryText);
        totalRewardText = root.findViewById(R.id.totalRewardText);
        nextRewardText = root.findViewById(R.id.nextRewardText);
        progressBar = root.findViewById(R.id.progressBar);
        rewardRows = root.findViewById(R.id.rewardRows);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityTeamRewardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTeamRewardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets a non-null parent supply layout params
        // for the root; attaching is done by hand below instead.
        View view = inflater.inflate(R.layout.team_reward, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return new ActivityTeamRewardBinding((LinearLayout) view);
    }
}
