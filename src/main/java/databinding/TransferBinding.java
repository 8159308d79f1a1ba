/*
 * Binds the wallet transfer screen, whose root must be a LinearLayout. It covers a form block
 * (recipient header with AvatarView, name and uid, amount and note inputs, balance, an
 * over-balance tip, the transfer button and a progress bar) and a success block (SuccessCheckView,
 * amount, tip, order number, detail and done buttons). Both inflate overloads end in one that
 * inflates against an optional parent, attaches by hand when asked, casts the root and lets the
 * constructor look up each child once. Screens then read the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.wallet.SuccessCheckView;

import com.test.demo2.R;

/** Views of layout/wallet_transfer.xml. */
public final class TransferBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout formLayout;
    public final LinearLayout headerLayout;
    public final AvatarView avatarView;
    public final TextView nameText;
    public final TextView uidText;
    public final LinearLayout inputLayout;
    public final EditText amountEdit;
    public final EditText noteEdit;
    public final TextView balanceText;
    public final TextView overBalanceTip;
    public final Button transferButton;
    public final ProgressBar progressView;
    public final LinearLayout successLayout;
    public final SuccessCheckView successCheck;
    public final TextView successAmountText;
    public final TextView successTipText;
    public final TextView orderNoText;
    public final Button detailButton;
    public final Button doneButton;

    /**
     * Every child is found once here; an id missing from wallet_transfer leaves its field null.
     */
    private TransferBinding(LinearLayout root) {
        this.root = root;
        formLayout = root.findViewById(R.id.formLayout);
        headerLayout = root.findViewById(R.id.headerLayout);
        // Typed as the custom AvatarView, so the layout must declare that class under this id, or
        // the assignment throws ClassCastException.
        avatarView = root.findViewById(R.id.avatarView);
        nameText = root.findViewById(R.id.nameText);
        uidText = root.findViewById(R.id.uidText);
        inputLayout = root.findViewById(R.id.inputLayout);
        amountEdit = root.findViewById(R.id.amountEdit);
        noteEdit = root.findViewById(R.id.noteEdit);
        balanceText = root.findViewById(R.id.balanceText);
        overBalanceTip = root.findViewById(R.id.overBalanceTip);
        transferButton = root.findViewById(R.id.transferButton);
        progressView = root.findViewById(R.id.progressView);
        successLayout = root.findViewById(R.id.successLayout);
        successCheck = root.findViewById(R.id.successCheck);
        successAmountText = root.findViewById(R.id.successAmountText);
        successTipText = root.findViewById(R.id.successTipText);
        orderNoText = root.findViewById(R.id.orderNoText);
        detailButton = root.findViewById(R.id.detailButton);
        doneButton = root.findViewById(R.id.doneButton);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TransferBinding inflate(LayoutInflater inflater) {
        // Same as a null parent with no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    public static TransferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here; attaching is left to the explicit
        // addView so it happens once.
        View view = inflater.inflate(R.layout.wallet_transfer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast throws ClassCastException if the root of wallet_transfer is not a LinearLayout.
        return new TransferBinding((LinearLayout) view);
    }
}
