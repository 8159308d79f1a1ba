/*
 * Binds an inflated button-list layout and exposes its four buttons, two labels and item list as
 * final fields, so callers do not have to look them up again. Either inflate overload loads
 * LayoutIds.buttonList and passes the new root to bind. bind resolves each child by id and builds
 * the binding only when all seven are found; otherwise it throws. The binding only holds
 * references and sets no view state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import res.LayoutIds;
import res.ViewIds;

public final class ButtonListBinding implements ViewBinding {
    /**
     * Returned by getRoot. Because bind casts the root view to LinearLayout, the layout's top
     * element must be a LinearLayout.
     */
    private final LinearLayout root;

    public final Button fourthButton;

    public final Button firstButton;

    public final TextView firstLabel;

    public final Button secondButton;

    public final TextView secondLabel;

    public final Button thirdButton;

    public final RecyclerView itemList;

    private ButtonListBinding(@NonNull LinearLayout root, @NonNull Button fourthButton,
            @NonNull Button firstButton, @NonNull TextView firstLabel, @NonNull Button secondButton,
            @NonNull TextView secondLabel, @NonNull Button thirdButton,
            @NonNull RecyclerView itemList) {
        this.root = root;
        this.fourthButton = fourthButton;
        this.firstButton = firstButton;
        this.firstLabel = firstLabel;
        this.secondButton = secondButton;
        this.secondLabel = secondLabel;
        this.thirdButton = thirdButton;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is neither attached nor given layout params by a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing false lets the inflater build layout params that fit parent
        // without attaching the view. Attaching, if wanted, happens on the next lines.
        View root = inflater.inflate(LayoutIds.buttonList, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so parent must be non-null in that case or
            // this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonListBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each lookup writes its id before searching, so a break leaves id naming the view that
        // was not found. For example, a null secondButton leaves id equal to ViewIds.secondButton.
        // Lookups run in this order, not field order.
        missingId: {
            id = ViewIds.firstButton;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.secondButton;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ViewIds.buttonListFirstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ViewIds.thirdButton;
            Button thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = ViewIds.buttonListSecondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = ViewIds.fourthButton;
            Button fourthButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthButton == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            // Reached only after all seven lookups return non-null. The cast throws
            // ClassCastException if rootView is not a LinearLayout.
            return new ButtonListBinding((LinearLayout) rootView, fourthButton, firstButton,
                    firstLabel, secondButton, secondLabel, thirdButton, itemList);
        }
        // getResourceName turns the id into its package:type/entry form, which becomes the end of
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
    }
}
