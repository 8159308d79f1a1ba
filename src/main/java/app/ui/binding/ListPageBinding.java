/*
 * Binds a list page made of a title text, a recycler list, a pull-to-refresh layout and a loading
 * view, all under a LinearLayout root. inflate loads LayoutIds.listPage and calls bind, which
 * resolves the four children in turn. bind returns a binding only when all four exist and
 * otherwise reports the first missing one. The binding exposes the views for callers to drive
 * refresh, loading and list content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.ui.components.CommonLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.LayoutIds;
import res.ViewIds;

public final class ListPageBinding implements ViewBinding {
    private final LinearLayout root;

    public final CommonLoadingView loadingView;

    public final RecyclerView listView;

    public final SmartRefreshLayout refreshLayout;

    public final TextView titleText;

    private ListPageBinding(@NonNull LinearLayout root, @NonNull CommonLoadingView loadingView,
            @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TextView titleText) {
        this.root = root;
        this.loadingView = loadingView;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so layout params match it, but always with attach false. Any attaching is
        // explicit below.
        View root = inflater.inflate(LayoutIds.listPage, parent, false);
        if (attachToParent) {
            // Executes only for attachToParent true, which therefore needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPageBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each step sets id before its lookup. A break exits with id still naming the view that
        // returned null, for example ViewIds.refreshLayout if the refresh layout is missing.
        missingId: {
            id = ViewIds.listTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The list view uses the shared recyclerView id. The search is limited to rootView's
            // hierarchy, so other layouts using this id are unaffected.
            id = ViewIds.recyclerView;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = ViewIds.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.loadingView;
            CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // Reached only after all four lookups return non-null. Casting rootView assumes the
            // page root is a LinearLayout.
            return new ListPageBinding((LinearLayout) rootView, loadingView, listView, refreshLayout, titleText);
        }
        // Converts the failed id to its package:type/entry resource name and appends it to the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
    }
}
