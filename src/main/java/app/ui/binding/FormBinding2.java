package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/wallet_withdraw_account_edit.xml. */
public final class FormBinding2 implements ViewBinding {
    private final LinearLayout root;
    public final RadioGroup accountTypeGroup;
    public final RadioButton primaryTypeRadio;
    public final RadioButton secondaryTypeRadio;
    public final EditText accountAliasInput;
    public final TextView accountNumberLabel;
    public final EditText accountNumberInput;
    public final TextView phoneNumberLabel;
    public final EditText phoneNumberInput;
    public final EditText bankNameInput;
    public final CheckBox defaultSwitch;
    public final Button saveButton;
    public final Button deleteButton;

    private FormBinding2(LinearLayout root) {
        this.root = root;
        accountTypeGroup = root.findViewById(R.id.accountTypeGroup);
        primaryTypeRadio = root.findViewById(R.id.primaryTypeRadio);
        secondaryTypeRadio = root.findViewById(R.id.rb_with_details);
        accountAliasInput = root.findViewById(R.id.accountAliasInput);
        accountNumberLabel = root.findViewById(R.id.accountNumberLabel);
        accountNumberInput = root.findViewById(R.id.accountNumberInput);
        phoneNumberLabel = root.findViewById(R.id.phoneNumberLabel);
        phoneNumberInput = root.findViewById(R.id.phoneNumberInput);
        bankNameInput = root.findViewById(R.id.bankNameInput);
        defaultSwitch = root.findViewById(R.id.defaultSwitch);
        saveButton = root.findViewById(R.id.saveButton);
        deleteButton = root.findViewById(R.id.deleteButton);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.wallet_withdraw_account_edit, parent, attachToParent);
        return new FormBinding2((LinearLayout) view);
    }
}
