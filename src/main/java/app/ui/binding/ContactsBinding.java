/*
 * Binds the contacts layout, which holds a header with title, subtitle, avatar and action button,
 * a search field with a clear icon, an empty-state text, a quick side bar with its tips view, and
 * two recycler lists. Callers get a binding from inflate, or from bind on an existing view. bind
 * looks up twelve children by id and returns a binding only if every one exists; otherwise it
 * throws a NullPointerException naming the first missing id. Fields are final and set once in the
 * private constructor, so a binding always refers to the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.views.sidebar.QuickSideBarTipsView;
import com.chat.base.views.sidebar.QuickSideBarView;

import res.LayoutIds;
import res.ViewIds;

public final class ContactsBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the inflated root to LinearLayout, so the layout must use
     * one at its top level.
     */
    private final LinearLayout root;

    public final AppCompatImageView avatarImage;

    public final AppCompatButton actionButton;

    public final QuickSideBarView sideBar;

    public final QuickSideBarTipsView sideBarTips;

    public final RecyclerView contactList;

    public final LinearLayout headerLayout;

    public final RecyclerView groupList;

    public final TextView emptyText;

    public final AppCompatEditText searchInput;

    public final AppCompatImageView clearIcon;

    public final TextView subtitleText;

    public final TextView titleText;

    private ContactsBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView avatarImage,
            @NonNull AppCompatButton actionButton, @NonNull QuickSideBarView sideBar,
            @NonNull QuickSideBarTipsView sideBarTips, @NonNull RecyclerView contactList,
            @NonNull LinearLayout headerLayout, @NonNull RecyclerView groupList,
            @NonNull TextView emptyText, @NonNull AppCompatEditText searchInput,
            @NonNull AppCompatImageView clearIcon, @NonNull TextView subtitleText,
            @NonNull TextView titleText) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.actionButton = actionButton;
        this.sideBar = sideBar;
        this.sideBarTips = sideBarTips;
        this.contactList = contactList;
        this.headerLayout = headerLayout;
        this.groupList = groupList;
        this.emptyText = emptyText;
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ContactsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can create matching layout params. Attaching is
        // always left to the next step.
        View root = inflater.inflate(LayoutIds.contacts, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id is reassigned before each lookup. After a break it still holds the id of the view
        // that failed, which the code after the block reports.
        missingId: {
            // The avatar field is found under the iconView id, the same id ImageItemBinding uses.
            // Lookups resolve only beneath rootView, so the shared id does not clash across
            // layouts.
            id = ViewIds.iconView;
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.contactsTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.contactsSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.searchInput;
            AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ViewIds.clearIcon;
            AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = ViewIds.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.sideBarTips;
            QuickSideBarTipsView sideBarTips = ViewBindings.findChildViewById(rootView, id);
            if (sideBarTips == null) {
                break missingId;
            }

            id = ViewIds.sideBar;
            QuickSideBarView sideBar = ViewBindings.findChildViewById(rootView, id);
            if (sideBar == null) {
                break missingId;
            }

            // contactList takes the generic recyclerView id, while groupList has its own id.
            // Swapping these ids would silently swap the two lists.
            id = ViewIds.recyclerView;
            RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
            if (contactList == null) {
                break missingId;
            }

            id = ViewIds.groupList;
            RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
            if (groupList == null) {
                break missingId;
            }

            // Runs only when all twelve lookups succeeded. Argument order must match the
            // constructor, which differs from the lookup order above.
            return new ContactsBinding((LinearLayout) rootView, avatarImage, actionButton, sideBar,
                    sideBarTips, contactList, headerLayout, groupList, emptyText, searchInput,
                    clearIcon, subtitleText, titleText);
        }
        // Turns the failed id into its package:type/entry name for the exception message. Only the
        // first missing view is reported, even if several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
    }
}
