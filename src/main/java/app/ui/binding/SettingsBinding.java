/*
 * Binds a settings layout of four switch views, three section containers, a status text and a
 * pull-to-refresh layout under a LinearLayout root. inflate loads LayoutIds.settings and forwards
 * the root to bind. bind finds all nine children by id and either returns a fully populated
 * binding or throws with the resource name of the first view it could not find. Only references
 * are held; switch state and section click handling are left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.ui.components.SwitchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.LayoutIds;
import res.ViewIds;

public final class SettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the inflated view to LinearLayout, so the layout must keep
     * that root type.
     */
    private final LinearLayout root;

    public final LinearLayout blockSection;

    /**
     * The only plain text view in this binding, found under ViewIds.statusText.
     */
    public final TextView statusText;

    public final LinearLayout pushSection;

    public final SmartRefreshLayout refreshLayout;

    public final LinearLayout quietHoursSection;

    public final SwitchView readReceiptSwitch;

    public final SwitchView previewSwitch;

    public final SwitchView soundSwitch;

    public final SwitchView vibrateSwitch;

    private SettingsBinding(@NonNull LinearLayout root, @NonNull LinearLayout blockSection,
            @NonNull TextView statusText, @NonNull LinearLayout pushSection,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout quietHoursSection,
            @NonNull SwitchView readReceiptSwitch, @NonNull SwitchView previewSwitch,
            @NonNull SwitchView soundSwitch, @NonNull SwitchView vibrateSwitch) {
        this.root = root;
        this.blockSection = blockSection;
        this.statusText = statusText;
        this.pushSection = pushSection;
        this.refreshLayout = refreshLayout;
        this.quietHoursSection = quietHoursSection;
        this.readReceiptSwitch = readReceiptSwitch;
        this.previewSwitch = previewSwitch;
        this.soundSwitch = soundSwitch;
        this.vibrateSwitch = vibrateSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for correct layout params while never attaching. The flag is
        // applied on the following lines instead.
        View root = inflater.inflate(LayoutIds.settings, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true. Passing a null parent with true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path. Because id is
        // assigned just before each lookup, it still names the failing view after the break.
        missingId: {
            id = ViewIds.blockSection;
            LinearLayout blockSection = ViewBindings.findChildViewById(rootView, id);
            if (blockSection == null) {
                break missingId;
            }

            id = ViewIds.vibrateSwitch;
            SwitchView vibrateSwitch = ViewBindings.findChildViewById(rootView, id);
            if (vibrateSwitch == null) {
                break missingId;
            }

            id = ViewIds.soundSwitch;
            SwitchView soundSwitch = ViewBindings.findChildViewById(rootView, id);
            if (soundSwitch == null) {
                break missingId;
            }

            id = ViewIds.quietHoursSection;
            LinearLayout quietHoursSection = ViewBindings.findChildViewById(rootView, id);
            if (quietHoursSection == null) {
                break missingId;
            }

            id = ViewIds.pushSection;
            LinearLayout pushSection = ViewBindings.findChildViewById(rootView, id);
            if (pushSection == null) {
                break missingId;
            }

            // The refresh layout is found by the generic refreshLayout id, which ListPageBinding
            // also uses. Lookups stay within rootView, so the two layouts do not interfere.
            id = ViewIds.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.readReceiptSwitch;
            SwitchView readReceiptSwitch = ViewBindings.findChildViewById(rootView, id);
            if (readReceiptSwitch == null) {
                break missingId;
            }

            id = ViewIds.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.previewSwitch;
            SwitchView previewSwitch = ViewBindings.findChildViewById(rootView, id);
            if (previewSwitch == null) {
                break missingId;
            }

            // Runs only when all nine views are present. The arguments follow the constructor's
            // parameter order, which differs from the lookup order above.
            return new SettingsBinding((LinearLayout) rootView, blockSection, statusText,
                    pushSection, refreshLayout, quietHoursSection, readReceiptSwitch,
                    previewSwitch, soundSwitch, vibrateSwitch);
        }
        // When several views are missing, only the first in lookup order is named, here starting
        // from blockSection.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
    }
}
