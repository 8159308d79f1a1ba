package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/wallet_withdraw_accounts.xml. */
public final class RecordListBinding implements ViewBinding {
    private final LinearLayout root;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final Button addButton;
    public final Button alignNameButton;

    private RecordListBinding(LinearLayout root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.emptyView);
        addButton = root.findViewById(R.id.addButton);
        alignNameButton = root.findViewById(R.id.alignNameButton);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static RecordListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecordListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.wallet_withdraw_accounts, parent, attachToParent);
        return new RecordListBinding((LinearLayout) view);
    }
}
