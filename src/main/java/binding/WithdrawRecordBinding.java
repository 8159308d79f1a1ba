/*
 * Binds the wallet_withdraw_record layout's RecyclerView, empty-state text and load-more button to
 * typed fields. Either inflate method inflates the layout, adds it to a parent when asked and
 * hands the root to the private constructor, which finds each view once by id. getRoot returns
 * that root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/wallet_withdraw_record.xml. */
public final class WithdrawRecordBinding implements ViewBinding {
    private final LinearLayout root;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final Button btnLoadMore;

    /**
     * A field is null when the layout has no view with that id.
     */
    private WithdrawRecordBinding(LinearLayout root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.emptyView);
        btnLoadMore = root.findViewById(R.id.btnLoadMore);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static WithdrawRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WithdrawRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.wallet_withdraw_record, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast needs the layout's top view to be a LinearLayout.
        return new WithdrawRecordBinding((LinearLayout) view);
    }
}
