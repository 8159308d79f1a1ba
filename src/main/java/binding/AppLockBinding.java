/*
 * Binds the act_app_lock layout's views (a SmartRefreshLayout, a status text and three buttons) to
 * typed fields. inflate inflates the layout with no parent, and the constructor finds each view
 * once by id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.uikit.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of the app-lock settings screen (layout act_app_lock). */
public final class AppLockBinding implements ViewBinding {
    private final View rootView;
    /**
     * Despite its name, this field is typed SmartRefreshLayout and found under app_lock_refresh,
     * so the layout's element with that id must be that class.
     */
    public final SmartRefreshLayout lockSwitch;
    public final TextView statusText;
    public final Button enableButton;
    public final Button changePasswordButton;
    public final Button disableButton;

    private AppLockBinding(View rootView) {
        this.rootView = rootView;
        // Ids and the layout come from com.chat.uikit.R rather than the app's own R.
        lockSwitch = rootView.findViewById(R.id.app_lock_refresh);
        statusText = rootView.findViewById(R.id.app_lock_status);
        enableButton = rootView.findViewById(R.id.app_lock_enable);
        changePasswordButton = rootView.findViewById(R.id.app_lock_change);
        disableButton = rootView.findViewById(R.id.app_lock_disable);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AppLockBinding inflate(LayoutInflater inflater) {
        // No cast is made here, since the root is kept as a plain View.
        return new AppLockBinding(inflater.inflate(R.layout.act_app_lock, null, false));
    }
}
