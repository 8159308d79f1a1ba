/*
 * Binds a form layout for entering an account: alias, bank name, account number and phone inputs
 * with their labels, a radio group holding two type radios, a default check box, and save and
 * delete buttons. inflate loads LayoutIds.form and hands the root to bind, which looks up each of
 * the twelve children by id. A binding is built only when every lookup succeeds; the first failure
 * raises a NullPointerException carrying that view's resource name. The class stores references
 * only; reading input and handling clicks is left to callers.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import res.LayoutIds;
import res.ViewIds;

public final class FormBinding2 implements ViewBinding {
    /**
     * Returned by getRoot. Set from rootView cast to LinearLayout, so the form's root must be a
     * LinearLayout.
     */
    private final LinearLayout root;

    /**
     * Typed as CheckBox, so its state is read through the usual checked API of CheckBox.
     */
    public final CheckBox defaultSwitch;

    public final Button deleteButton;

    public final RadioButton primaryTypeRadio;

    public final TextView accountNumberLabel;

    public final EditText accountNumberInput;

    public final RadioGroup accountTypeGroup;

    public final EditText accountAliasInput;

    public final EditText bankNameInput;

    public final EditText phoneNumberInput;

    public final RadioButton secondaryTypeRadio;

    public final TextView phoneNumberLabel;

    public final Button saveButton;

    private FormBinding2(@NonNull LinearLayout root, @NonNull CheckBox defaultSwitch,
            @NonNull Button deleteButton, @NonNull RadioButton primaryTypeRadio,
            @NonNull TextView accountNumberLabel, @NonNull EditText accountNumberInput,
            @NonNull RadioGroup accountTypeGroup, @NonNull EditText accountAliasInput,
            @NonNull EditText bankNameInput, @NonNull EditText phoneNumberInput,
            @NonNull RadioButton secondaryTypeRadio, @NonNull TextView phoneNumberLabel,
            @NonNull Button saveButton) {
        this.root = root;
        this.defaultSwitch = defaultSwitch;
        this.deleteButton = deleteButton;
        this.primaryTypeRadio = primaryTypeRadio;
        this.accountNumberLabel = accountNumberLabel;
        this.accountNumberInput = accountNumberInput;
        this.accountTypeGroup = accountTypeGroup;
        this.accountAliasInput = accountAliasInput;
        this.bankNameInput = bankNameInput;
        this.phoneNumberInput = phoneNumberInput;
        this.secondaryTypeRadio = secondaryTypeRadio;
        this.phoneNumberLabel = phoneNumberLabel;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FormBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without container layout params
        // and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. The parent serves only to shape layout params, and
        // attaching is done manually below.
        View root = inflater.inflate(LayoutIds.form, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true. With a null parent, addView
            // would throw.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormBinding2 bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id always holds the id of the lookup in progress. If a lookup returns null, the break
        // skips the constructor and id tells the code below which view was absent.
        missingId: {
            // Lookups run in this fixed order. When several views are missing, only the earliest
            // in this sequence is reported, for example accountAliasInput before deleteButton.
            id = ViewIds.accountAliasInput;
            EditText accountAliasInput = ViewBindings.findChildViewById(rootView, id);
            if (accountAliasInput == null) {
                break missingId;
            }

            id = ViewIds.primaryTypeRadio;
            RadioButton primaryTypeRadio = ViewBindings.findChildViewById(rootView, id);
            if (primaryTypeRadio == null) {
                break missingId;
            }

            id = ViewIds.accountNumberInput;
            EditText accountNumberInput = ViewBindings.findChildViewById(rootView, id);
            if (accountNumberInput == null) {
                break missingId;
            }

            id = ViewIds.phoneNumberInput;
            EditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberInput == null) {
                break missingId;
            }

            id = ViewIds.accountNumberLabel;
            TextView accountNumberLabel = ViewBindings.findChildViewById(rootView, id);
            if (accountNumberLabel == null) {
                break missingId;
            }

            id = ViewIds.phoneNumberLabel;
            TextView phoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberLabel == null) {
                break missingId;
            }

            id = ViewIds.secondaryTypeRadio;
            RadioButton secondaryTypeRadio = ViewBindings.findChildViewById(rootView, id);
            if (secondaryTypeRadio == null) {
                break missingId;
            }

            // The radio group is looked up after its two radio buttons. Each search starts again
            // from rootView, so this order changes only which missing view is reported.
            id = ViewIds.accountTypeGroup;
            RadioGroup accountTypeGroup = ViewBindings.findChildViewById(rootView, id);
            if (accountTypeGroup == null) {
                break missingId;
            }

            id = ViewIds.defaultSwitch;
            CheckBox defaultSwitch = ViewBindings.findChildViewById(rootView, id);
            if (defaultSwitch == null) {
                break missingId;
            }

            id = ViewIds.saveButton;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = ViewIds.bankNameInput;
            EditText bankNameInput = ViewBindings.findChildViewById(rootView, id);
            if (bankNameInput == null) {
                break missingId;
            }

            id = ViewIds.deleteButton;
            Button deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            // Reached only if all twelve views were found. The argument order follows the
            // constructor signature, not the lookup order, so a reorder here must match the
            // parameter list.
            return new FormBinding2((LinearLayout) rootView, defaultSwitch, deleteButton, primaryTypeRadio,
                    accountNumberLabel, accountNumberInput, accountTypeGroup, accountAliasInput, bankNameInput, phoneNumberInput,
                    secondaryTypeRadio, phoneNumberLabel, saveButton);
        }
        // The id left over from the failed lookup is converted to its package:type/entry name and
        // appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
    }
}
