/*
 * Inflates layout team_records into a LinearLayout root. The constructor fetches, once and by id,
 * its counters, the three filter tabs, the summary, error and empty texts, the list, the load-more
 * button and the loading include. The fields are final, so the binding always refers to the views
 * of that one inflation, and rebuilding the screen means inflating a new binding.
 */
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

/** Views of layout/team_records.xml. */
public final class ActivityTeamRecordsBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView totalCountText;
    public final TextView typeOneCountText;
    public final TextView filterAllTab;
    public final TextView filterOneTab;
    public final TextView filterZeroTab;
    public final TextView resultSummaryText;
    public final TextView errorText;
    public final TextView emptyView;
    public final RecyclerView recyclerView;
    public final Button loadMoreButton;
    public final Include loadingLayout;

    private ActivityTeamRecordsBinding(LinearLayout root) {
        this.root = root;
        totalCountText = root.findViewById(R.id.totalCountText);
        typeOneCountText = root.findViewById(R.id.typeOneCountText);
        filterAllTab = root.findViewById(R.id.filterAllTab);
        filterOneTab = root.findViewById(R.id.filterOneTab);
        filterZeroTab = root.findViewById(R.id.filterZeroTab);
        resultSummaryText = root.findViewById(R.id.resultSummaryText);
        errorText = root.findViewById(R.id.errorText);
        emptyView = root.findViewById(R.id.emptyView);
        recyclerView = root.findViewById(R.id.recyclerView);
        loadMoreButton = root.findViewById(R.id.loadMoreButton);
        // Include hands out only the included layout's root, and its children are reached from
        // there.
        loadingLayout = new Include(root.findViewById(R.id.loadingLayout));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityTeamRecordsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTeamRecordsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with the parent but not attached, so the parent can supply layout
        // params. When attachToParent is true the view is added afterwards, and the parent must
        // then be non-null.
        View view = inflater.inflate(R.layout.team_records, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast fails with ClassCastException if the layout root is not a LinearLayout.
        return new ActivityTeamRecordsBinding((LinearLayout) view);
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
