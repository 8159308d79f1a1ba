package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/realname_status.xml. */
public final class DownloadBinding implements ViewBinding {
    private final LinearLayout root;
    public final ProgressBar loadingView;
    public final LinearLayout contentLayout;
    public final TextView statusTitleTv;
    public final TextView statusDescTv;
    public final TextView realNameTv;
    public final TextView idCardTv;
    public final TextView submitTimeTv;
    public final TextView rejectReasonTv;
    public final Button submitBtn;

    private DownloadBinding(LinearLayout root) {
        this.root = root;
        loadingView = root.findViewById(R.id.loadingView);
        contentLayout = root.findViewById(R.id.contentLayout);
        statusTitleTv = root.findViewById(R.id.statusTitleTv);
        statusDescTv = root.findViewById(R.id.statusDescTv);
        realNameTv = root.findViewById(R.id.realNameTv);
        idCardTv = root.findViewById(R.id.idCardTv);
        submitTimeTv = root.findViewById(R.id.submitTimeTv);
        rejectReasonTv = root.findViewById(R.id.rejectReasonTv);
        submitBtn = root.findViewById(R.id.submitBtn);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DownloadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DownloadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.realname_status, parent, attachToParent);
        return new DownloadBinding((LinearLayout) view);
    }
}
