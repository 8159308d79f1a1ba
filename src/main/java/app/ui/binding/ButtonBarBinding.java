/*
 * Wraps a LinearLayout inflated from the layout named in the class comment and resolves a title
 * text, three buttons and a RecyclerView once in the constructor, using R.id ids. There is no bind
 * method, so a binding can only come from inflate. Each field holds whatever findViewById
 * returned, which is null for an id that is not in the tree.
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

/** Views of layout/wallet_recharge_record.xml. */
public final class ButtonBarBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView titleText;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final RecyclerView list;

    /**
     * View.findViewById checks root itself before its descendants, so unlike
     * ViewBindings.findChildViewById the root's own id can match here.
     */
    private ButtonBarBinding(LinearLayout root) {
        this.root = root;
        titleText = root.findViewById(R.id.titleText);
        firstButton = root.findViewById(R.id.firstButton);
        secondButton = root.findViewById(R.id.secondButton);
        thirdButton = root.findViewById(R.id.thirdButton);
        list = root.findViewById(R.id.list);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ButtonBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated without attaching so parent only provides layout parameters, then
     * added by addView when attachToParent is true, which requires a non-null parent.
     */
    public static ButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.wallet_recharge_record, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast requires the layout's root element to be a LinearLayout, otherwise it throws
        // ClassCastException before any field is set.
        return new ButtonBarBinding((LinearLayout) view);
    }
}
