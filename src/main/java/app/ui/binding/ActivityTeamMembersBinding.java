/*
 * Inflates layout team_members, which must have a LinearLayout root, and looks up its child views
 * once by id into final fields. Both inflate methods inflate without attaching, then add the view
 * to the parent only when attachToParent is set; the one-argument form uses no parent. A field
 * whose id is absent from the layout is left null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/team_members.xml. */
public final class ActivityTeamMembersBinding implements ViewBinding {
    private final LinearLayout root;
    public final EditText searchInput;
    public final Button searchButton;
    public final LinearLayout typeTabs;
    public final TextView errorText;
    public final TextView emptyView;
    public final RecyclerView recyclerView;
    public final Button loadMoreButton;
    public final Include loadingLayout;

    private ActivityTeamMembersBinding(LinearLayout root) {
        this.root = root;
        searchInput = root.findViewById(R.id.searchInput);
        searchButton = root.findViewById(R.id.searchButton);
        typeTabs = root.findViewById(R.id.typeTabs);
        errorText = root.findViewById(R.id.errorText);
        emptyView = root.findViewById(R.id.emptyView);
        recyclerView = root.findViewById(R.id.recyclerView);
        loadMoreButton = root.findViewById(R.id.loadMoreButton);
        // The included loading layout is wrapped in Include, which exposes only its root view.
        loadingLayout = new Include(root.findViewById(R.id.loadingLayout));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityTeamMembersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTeamMembersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets its layout params apply to the root. The
        // parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.team_members, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ActivityTeamMembersBinding((LinearLayout) view);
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
