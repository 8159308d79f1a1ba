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
    private final LinearLayout root;

    public final CheckBox agreeCheck;

    public final Button cancelButton;

    public final RadioButton firstRadio;

    public final TextView firstLabel;

    public final EditText emailInput;

    public final RadioGroup optionGroup;

    public final EditText nameInput;

    public final EditText noteInput;

    public final EditText phoneInput;

    public final RadioButton secondRadio;

    public final TextView secondLabel;

    public final Button submitButton;

    private FormBinding2(@NonNull LinearLayout root, @NonNull CheckBox agreeCheck,
            @NonNull Button cancelButton, @NonNull RadioButton firstRadio,
            @NonNull TextView firstLabel, @NonNull EditText emailInput,
            @NonNull RadioGroup optionGroup, @NonNull EditText nameInput,
            @NonNull EditText noteInput, @NonNull EditText phoneInput,
            @NonNull RadioButton secondRadio, @NonNull TextView secondLabel,
            @NonNull Button submitButton) {
        this.root = root;
        this.agreeCheck = agreeCheck;
        this.cancelButton = cancelButton;
        this.firstRadio = firstRadio;
        this.firstLabel = firstLabel;
        this.emailInput = emailInput;
        this.optionGroup = optionGroup;
        this.nameInput = nameInput;
        this.noteInput = noteInput;
        this.phoneInput = phoneInput;
        this.secondRadio = secondRadio;
        this.secondLabel = secondLabel;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FormBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormBinding2 bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = ViewIds.nameInput;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = ViewIds.firstRadio;
            RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
            if (firstRadio == null) {
                break missingId;
            }

            id = ViewIds.emailInput;
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ViewIds.phoneInput;
            EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = ViewIds.formFirstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ViewIds.formSecondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = ViewIds.secondRadio;
            RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
            if (secondRadio == null) {
                break missingId;
            }

            id = ViewIds.optionGroup;
            RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            id = ViewIds.agreeCheck;
            CheckBox agreeCheck = ViewBindings.findChildViewById(rootView, id);
            if (agreeCheck == null) {
                break missingId;
            }

            id = ViewIds.submitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.noteInput;
            EditText noteInput = ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

            id = ViewIds.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            return new FormBinding2((LinearLayout) rootView, agreeCheck, cancelButton, firstRadio,
                    firstLabel, emailInput, optionGroup, nameInput, noteInput, phoneInput,
                    secondRadio, secondLabel, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
    }
}
