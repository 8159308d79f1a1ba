/*
 * View binding for the list item layout. inflate builds the layout, and bind looks up four
 * required child views (avatar, container, recycler view, shadow layout). It returns a holder with
 * those views and the RelativeLayout root. A missing child aborts binding with a
 * NullPointerException naming that child's resource.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.ids.ItemLayoutIds;
import app.ui.ids.ItemViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.views.ShadowLayout;

public final class ListItemBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final AppCompatImageView avatarView;

    public final RelativeLayout container;

    public final RecyclerView recyclerView;

    public final ShadowLayout shadowLayout;

    private ListItemBinding(
            RelativeLayout rootView,
            AppCompatImageView avatarView,
            RelativeLayout container,
            RecyclerView recyclerView,
            ShadowLayout shadowLayout) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.shadowLayout = shadowLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attaching happens afterwards by hand and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(ItemLayoutIds.listItemLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding bind(View rootView) {

        // id always holds the id being looked up, so after a break it names the view that was not
        // found.
        int id;
        // Labelled block: each failed lookup breaks out to the shared error path below, and
        // reaching the return means all four views were found.
        missingId:
        {
            // Lookups run in this fixed order and stop at the first miss. If both container and
            // shadowLayout are absent, for example, the error names only container.
            id = ItemViewIds.avatarView;
            AppCompatImageView avatarView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = ItemViewIds.container;
            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ItemViewIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ItemViewIds.shadowLayout;
            ShadowLayout shadowLayout = (ShadowLayout) ViewBindings.findChildViewById(rootView, id);
            if (shadowLayout == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ListItemBinding(
                    (RelativeLayout) rootView, avatarView, container, recyclerView, shadowLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
    }
}
