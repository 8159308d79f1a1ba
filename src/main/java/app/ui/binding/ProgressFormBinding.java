package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/wallet_recharge.xml. */
public final class ProgressFormBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;
    public final EditText inputField;
    public final LinearLayout secondRow;
    public final ProgressBar progressBar;
    public final LinearLayout firstRow;
    public final Button submitButton;
    public final TextView sixthLabel;

    private ProgressFormBinding(LinearLayout root) {
        this.root = root;
        firstLabel = root.findViewById(R.id.firstLabel);
        secondLabel = root.findViewById(R.id.secondLabel);
        thirdLabel = root.findViewById(R.id.thirdLabel);
        fourthLabel = root.findViewById(R.id.fourthLabel);
        fifthLabel = root.findViewById(R.id.fifthLabel);
        inputField = root.findViewById(R.id.inputField);
        secondRow = root.findViewById(R.id.secondRow);
        progressBar = root.findViewById(R.id.progressBar);
        firstRow = root.findViewById(R.id.firstRow);
        submitButton = root.findViewById(R.id.submitButton);
        sixthLabel = root.findViewById(R.id.sixthLabel);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ProgressFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.wallet_recharge, parent, attachToParent);
        return new ProgressFormBinding((LinearLayout) view);
    }
}
