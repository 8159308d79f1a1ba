package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/wallet_recharge_detail.xml. */
public final class ItemFormBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView amountText;
    public final TextView statusText;
    public final TextView orderNoText;
    public final TextView channelText;
    public final TextView expireText;
    public final TextView testNoticeText;
    public final TextView rejectReasonText;
    public final LinearLayout onlineLayout;
    public final ImageView qrImage;
    public final LinearLayout manualLayout;
    public final TextView payeeText;
    public final TextView accountText;
    public final LinearLayout voucherLayout;
    public final ImageView voucherImage;
    public final Button pickImageButton;
    public final EditText txIdInput;
    public final Button submitButton;
    public final Button refreshButton;
    public final Button cancelButton;

    private ItemFormBinding(LinearLayout root) {
        this.root = root;
        amountText = root.findViewById(R.id.amountText);
        statusText = root.findViewById(R.id.statusText);
        orderNoText = root.findViewById(R.id.orderNoText);
        channelText = root.findViewById(R.id.channelText);
        expireText = root.findViewById(R.id.expireText);
        testNoticeText = root.findViewById(R.id.testNoticeText);
        rejectReasonText = root.findViewById(R.id.rejectReasonText);
        onlineLayout = root.findViewById(R.id.onlineLayout);
        qrImage = root.findViewById(R.id.qrImage);
        manualLayout = root.findViewById(R.id.manualLayout);
        payeeText = root.findViewById(R.id.payeeText);
        accountText = root.findViewById(R.id.accountText);
        voucherLayout = root.findViewById(R.id.voucherLayout);
        voucherImage = root.findViewById(R.id.voucherImage);
        pickImageButton = root.findViewById(R.id.pickImageButton);
        txIdInput = root.findViewById(R.id.txIdInput);
        submitButton = root.findViewById(R.id.submitButton);
        refreshButton = root.findViewById(R.id.refreshButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ItemFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.wallet_recharge_detail, parent, attachToParent);
        return new ItemFormBinding((LinearLayout) view);
    }
}
