/*
 * Binds a user row layout with an avatar, name and subtitle texts, a status icon and an action
 * container, all under a LinearLayout root. inflate loads LayoutIds.userItem and passes the root
 * to bind. bind looks up the five children and constructs the binding only if each one exists. A
 * missing child makes bind throw a NullPointerException naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.ui.components.AvatarView;

import res.LayoutIds;
import res.ViewIds;

public final class UserItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. Its LinearLayout type comes from the cast in bind, so the row root must
     * be a LinearLayout.
     */
    private final LinearLayout root;

    public final LinearLayout actionContainer;

    public final AvatarView avatar;

    public final TextView nameText;

    public final TextView subtitleText;

    public final AppCompatImageView statusIcon;

    private UserItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout actionContainer,
            @NonNull AvatarView avatar, @NonNull TextView nameText, @NonNull TextView subtitleText,
            @NonNull AppCompatImageView statusIcon) {
        this.root = root;
        this.actionContainer = actionContainer;
        this.avatar = avatar;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.statusIcon = statusIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes layout params only, and attachToRoot is always false. A caller
        // building a list row usually passes false and lets the list attach it.
        View root = inflater.inflate(LayoutIds.userItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Assigning id before every lookup means that after a break, id identifies the missing
        // view. For example, a null nameText leaves ViewIds.nameText in id.
        missingId: {
            id = ViewIds.avatar;
            AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ViewIds.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.userSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.statusIcon;
            AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            // The action container is checked last, so it is reported only when the four views
            // before it were all found.
            id = ViewIds.actionContainer;
            LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The argument order must match the
            // private constructor.
            return new UserItemBinding((LinearLayout) rootView, actionContainer, avatar, nameText,
                    subtitleText, statusIcon);
        }
        // Converts the leftover id into its package:type/entry name and appends it to the message
        // of the thrown NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
    }
}
