/*
 * View binding for the progress-and-web layout. inflate creates the layout, and bind resolves a
 * ProgressBar and a BridgeWebView under the LinearLayout root. Lookups use a labelled block, so a
 * missing view ends in a NullPointerException naming its resource instead of an unusable holder.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import apkmanager.stringen.v1.StringDecoder;

import app.ui.ids.ItemLayoutIds;
import app.ui.ids.ItemViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.jsbrigde.BridgeWebView;

public final class ProgressWebBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ProgressBar progressBar;

    public final BridgeWebView webView;

    private ProgressWebBinding(
            LinearLayout rootView,
            ProgressBar progressBar,
            BridgeWebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProgressWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressWebBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. Attaching is done by hand afterwards and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(ItemLayoutIds.progressWebLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressWebBinding bind(View rootView) {

        // id tracks the lookup in progress, so the error below names whichever view failed.
        int id;
        missingId:
        {
            // The progress bar is checked first, so if both views are missing only the progress
            // bar is reported.
            id = ItemViewIds.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ItemViewIds.webView;
            BridgeWebView webView = (BridgeWebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Requires the inflated root to be a LinearLayout, or this cast throws
            // ClassCastException.
            return new ProgressWebBinding((LinearLayout) rootView, progressBar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is a StringDecoder prefix followed by the failing view's resource name.
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
    }
}
