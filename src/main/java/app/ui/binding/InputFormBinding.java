package app.ui.binding;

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

/** Views of layout/realname_submit.xml. */
public final class InputFormBinding implements ViewBinding {
    private final LinearLayout root;
    public final EditText passwordField;
    public final EditText inputField;
    public final TextView secondLabel;
    public final LinearLayout firstRow;
    public final ImageView secondIcon;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final LinearLayout secondRow;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView firstLabel;
    public final ProgressBar progressBar;
    public final Button submitButton;

    private InputFormBinding(LinearLayout root) {
        this.root = root;
        passwordField = root.findViewById(R.id.passwordField);
        inputField = root.findViewById(R.id.inputField);
        secondLabel = root.findViewById(R.id.secondLabel);
        firstRow = root.findViewById(R.id.firstRow);
        secondIcon = root.findViewById(R.id.secondIcon);
        thirdLabel = root.findViewById(R.id.thirdLabel);
        fourthLabel = root.findViewById(R.id.fourthLabel);
        secondRow = root.findViewById(R.id.secondRow);
        iconView = root.findViewById(R.id.iconView);
        titleView = root.findViewById(R.id.titleView);
        firstLabel = root.findViewById(R.id.firstLabel);
        progressBar = root.findViewById(R.id.progressBar);
        submitButton = root.findViewById(R.id.submitButton);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static InputFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.realname_submit, parent, attachToParent);
        return new InputFormBinding((LinearLayout) view);
    }
}
