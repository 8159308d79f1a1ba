/*
 * Binds the views of the wallet_withdraw layout to typed fields: an amount field, balance,
 * account, preview and error texts, a channel icon, a progress bar and a submit button. Either
 * inflate method inflates the layout, adds it to a parent when asked and passes the root to the
 * private constructor, which finds each view once by id. getRoot returns that root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/wallet_withdraw.xml. */
public final class WithdrawBinding implements ViewBinding {
    /**
     * Top view of wallet_withdraw. The cast in inflate requires it to be a LinearLayout.
     */
    private final LinearLayout root;
    public final LinearLayout bottomLayout;
    public final Button btnSubmit;
    public final EditText etAmount;
    public final ImageView ivChannelIcon;
    public final LinearLayout layoutSelectAccount;
    public final ProgressBar progressBar;
    public final TextView tvAccountInfo;
    public final TextView tvAmountError;
    public final TextView tvAmountPreview;
    public final TextView tvBalance;
    public final TextView tvManageAccounts;
    public final TextView tvWithdrawAll;

    /**
     * A field stays null when wallet_withdraw has no view with its id.
     */
    private WithdrawBinding(LinearLayout root) {
        this.root = root;
        bottomLayout = root.findViewById(R.id.bottomLayout);
        btnSubmit = root.findViewById(R.id.btnSubmit);
        etAmount = root.findViewById(R.id.etAmount);
        ivChannelIcon = root.findViewById(R.id.ivChannelIcon);
        layoutSelectAccount = root.findViewById(R.id.layoutSelectAccount);
        progressBar = root.findViewById(R.id.progressBar);
        tvAccountInfo = root.findViewById(R.id.tvAccountInfo);
        tvAmountError = root.findViewById(R.id.tvAmountError);
        tvAmountPreview = root.findViewById(R.id.tvAmountPreview);
        tvBalance = root.findViewById(R.id.tvBalance);
        tvManageAccounts = root.findViewById(R.id.tvManageAccounts);
        tvWithdrawAll = root.findViewById(R.id.tvWithdrawAll);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static WithdrawBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WithdrawBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; a non-null parent still provides layout
        // params for the root.
        View view = inflater.inflate(R.layout.wallet_withdraw, parent, false);
        // Attaching needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return new WithdrawBinding((LinearLayout) view);
    }
}
