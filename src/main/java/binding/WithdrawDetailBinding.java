/*
 * Binds the wallet_withdraw_detail layout's six texts (amount, status, status description, order
 * number, account info and fail reason) and its cancel button to typed fields. Either inflate
 * method inflates the layout, attaches it to a parent on request and hands the root to the private
 * constructor, which finds each view once by id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/wallet_withdraw_detail.xml. */
public final class WithdrawDetailBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView tvAmount;
    public final TextView tvStatus;
    public final TextView tvStatusDesc;
    public final TextView tvOrderNo;
    public final TextView tvAccountInfo;
    public final TextView tvFailReason;
    public final Button btnCancel;

    /**
     * Lookups run only under this root, so ids reused in other layouts, such as tvAccountInfo,
     * resolve to this layout's views.
     */
    private WithdrawDetailBinding(LinearLayout root) {
        this.root = root;
        tvAmount = root.findViewById(R.id.tvAmount);
        tvStatus = root.findViewById(R.id.tvStatus);
        tvStatusDesc = root.findViewById(R.id.tvStatusDesc);
        tvOrderNo = root.findViewById(R.id.tvOrderNo);
        tvAccountInfo = root.findViewById(R.id.tvAccountInfo);
        tvFailReason = root.findViewById(R.id.tvFailReason);
        btnCancel = root.findViewById(R.id.btnCancel);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static WithdrawDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, and the root must be a LinearLayout for the
     * cast.
     */
    public static WithdrawDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.wallet_withdraw_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new WithdrawDetailBinding((LinearLayout) view);
    }
}
