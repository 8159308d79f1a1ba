/*
 * Binds the red packet detail screen, whose root must be a LinearLayout. The layout holds an error
 * block with a retry button and a content block covering the sender header, greeting, status,
 * amounts, claim button, the user's own claim with a best-luck badge, an effect view and the list
 * of claims. Both inflate overloads lead to one that inflates against an optional parent, attaches
 * by hand when asked, casts the root and lets the constructor look up each child once. Screens
 * then read the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/wallet_red_packet_detail.xml. */
public final class RedPacketDetailBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout errorLayout;
    public final TextView errorTv;
    public final Button retryBtn;
    public final LinearLayout contentLayout;
    public final LinearLayout headerLayout;
    public final TextView senderAvatarTv;
    public final TextView senderNameTv;
    public final TextView greetingTv;
    public final TextView statusTv;
    public final TextView totalAmountTv;
    public final TextView claimSummaryTv;
    public final TextView claimedAmountTv;
    public final TextView statusHintTv;
    public final Button claimBtn;
    public final LinearLayout myClaimLayout;
    public final TextView myAmountTv;
    public final TextView bestLuckBadge;
    public final View claimEffectView;
    public final LinearLayout claimListLayout;

    /**
     * An id the layout lacks leaves its field null instead of failing here.
     */
    private RedPacketDetailBinding(LinearLayout root) {
        this.root = root;
        errorLayout = root.findViewById(R.id.errorLayout);
        errorTv = root.findViewById(R.id.errorTv);
        retryBtn = root.findViewById(R.id.retryBtn);
        contentLayout = root.findViewById(R.id.contentLayout);
        headerLayout = root.findViewById(R.id.headerLayout);
        senderAvatarTv = root.findViewById(R.id.senderAvatarTv);
        senderNameTv = root.findViewById(R.id.senderNameTv);
        greetingTv = root.findViewById(R.id.greetingTv);
        statusTv = root.findViewById(R.id.statusTv);
        totalAmountTv = root.findViewById(R.id.totalAmountTv);
        claimSummaryTv = root.findViewById(R.id.claimSummaryTv);
        claimedAmountTv = root.findViewById(R.id.claimedAmountTv);
        statusHintTv = root.findViewById(R.id.statusHintTv);
        claimBtn = root.findViewById(R.id.claimBtn);
        myClaimLayout = root.findViewById(R.id.myClaimLayout);
        myAmountTv = root.findViewById(R.id.myAmountTv);
        bestLuckBadge = root.findViewById(R.id.bestLuckBadge);
        claimEffectView = root.findViewById(R.id.claimEffectView);
        claimListLayout = root.findViewById(R.id.claimListLayout);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static RedPacketDetailBinding inflate(LayoutInflater inflater) {
        // Same as passing a null parent and false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    public static RedPacketDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the root take layout params from it, while false keeps the
        // inflater from adding it; the explicit addView below does the attaching.
        View view = inflater.inflate(R.layout.wallet_red_packet_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast throws ClassCastException if the root of wallet_red_packet_detail is not a
        // LinearLayout.
        return new RedPacketDetailBinding((LinearLayout) view);
    }
}
