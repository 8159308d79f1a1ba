package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.chat.uikit.wallet.TxPwdInputView;

import com.test.demo2.R;

/** Views of layout/wallet_tx_password.xml. */
public final class PasswordInputBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView hintText;
    public final TxPwdInputView passwordInput;
    public final Button submitButton;

    private PasswordInputBinding(LinearLayout root) {
        this.root = root;
        hintText = root.findViewById(R.id.hintText);
        passwordInput = root.findViewById(R.id.passwordInput);
        submitButton = root.findViewById(R.id.submitButton);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static PasswordInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PasswordInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.wallet_tx_password, parent, attachToParent);
        return new PasswordInputBinding((LinearLayout) view);
    }
}
