package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/wallet_red_packet_send.xml. */
public final class FormBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout headerLayout;
    public final TextView targetText;
    public final TextView memberCountText;
    public final FrameLayout modeSwitchLayout;
    public final View sliderView;
    public final TextView fixedOptionText;
    public final TextView randomOptionText;
    public final LinearLayout formLayout;
    public final LinearLayout splitLayout;
    public final EditText amountEdit;
    public final LinearLayout countLayout;
    public final EditText countEdit;
    public final TextView perPacketHint;
    public final LinearLayout messageLayout;
    public final EditText messageEdit;
    public final TextView totalAmountText;
    public final TextView balanceText;
    public final Button sendButton;
    public final ProgressBar loadingView;
    public final LinearLayout successLayout;
    public final ImageView successIcon;
    public final TextView successAmountText;
    public final Button detailButton;
    public final Button backButton;

    private FormBinding(LinearLayout root) {
        this.root = root;
        headerLayout = root.findViewById(R.id.headerLayout);
        targetText = root.findViewById(R.id.targetText);
        memberCountText = root.findViewById(R.id.memberCountText);
        modeSwitchLayout = root.findViewById(R.id.modeSwitchLayout);
        sliderView = root.findViewById(R.id.sliderView);
        fixedOptionText = root.findViewById(R.id.fixedOptionText);
        randomOptionText = root.findViewById(R.id.randomOptionText);
        formLayout = root.findViewById(R.id.formLayout);
        splitLayout = root.findViewById(R.id.splitLayout);
        amountEdit = root.findViewById(R.id.amountEdit);
        countLayout = root.findViewById(R.id.countLayout);
        countEdit = root.findViewById(R.id.countEdit);
        perPacketHint = root.findViewById(R.id.perPacketHint);
        messageLayout = root.findViewById(R.id.messageLayout);
        messageEdit = root.findViewById(R.id.messageEdit);
        totalAmountText = root.findViewById(R.id.totalAmountText);
        balanceText = root.findViewById(R.id.balanceText);
        sendButton = root.findViewById(R.id.sendButton);
        loadingView = root.findViewById(R.id.loadingView);
        successLayout = root.findViewById(R.id.successLayout);
        successIcon = root.findViewById(R.id.successIcon);
        successAmountText = root.findViewById(R.id.successAmountText);
        detailButton = root.findViewById(R.id.detailButton);
        backButton = root.findViewById(R.id.backButton);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.wallet_red_packet_send, parent, attachToParent);
        return new FormBinding((LinearLayout) view);
    }
}
