package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/team_tree.xml. */
public final class HeaderListBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView headerTitle;
    public final TextView headerSubtitle;
    public final RecyclerView itemList;
    public final Include includedHeader;

    private HeaderListBinding(LinearLayout root) {
        this.root = root;
        headerTitle = root.findViewById(R.id.headerTitle);
        headerSubtitle = root.findViewById(R.id.headerSubtitle);
        itemList = root.findViewById(R.id.itemList);
        includedHeader = new Include(root.findViewById(R.id.includedHeader));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static HeaderListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HeaderListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.team_tree, parent, attachToParent);
        return new HeaderListBinding((LinearLayout) view);
    }

    /** An included layout, reached through its root. */
    public static final class Include {
        private final View root;

        Include(View root) {
            this.root = root;
        }

        public View getRoot() {
            return root;
        }
    }
}
