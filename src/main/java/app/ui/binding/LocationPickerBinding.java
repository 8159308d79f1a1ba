/*
 * Binds the views of the location_picker layout to typed fields: a search field and button, a
 * results container, a WebView, status and address texts, latitude and longitude fields and two
 * buttons. inflate inflates the layout with no parent and hands it to bind, which casts the root
 * to LinearLayout so the constructor can find each view once by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Binding of location_picker.xml (LocationPickerActivity). */
public final class LocationPickerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText searchInput;
    public final Button searchButton;
    public final LinearLayout resultsContainer;
    public final WebView webView;
    public final TextView statusText;
    public final TextView addressText;
    public final EditText latitudeInput;
    public final EditText longitudeInput;
    public final Button confirmButton;
    public final Button locateButton;

    /**
     * Ids carry a locationPicker prefix. A field is null when the given view has no child with
     * that id.
     */
    private LocationPickerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        searchInput = rootView.findViewById(R.id.locationPickerSearchInput);
        searchButton = rootView.findViewById(R.id.locationPickerSearchButton);
        resultsContainer = rootView.findViewById(R.id.locationPickerResultsContainer);
        webView = rootView.findViewById(R.id.locationPickerWebView);
        statusText = rootView.findViewById(R.id.locationPickerStatusText);
        addressText = rootView.findViewById(R.id.locationPickerAddressText);
        latitudeInput = rootView.findViewById(R.id.locationPickerLatitudeInput);
        longitudeInput = rootView.findViewById(R.id.locationPickerLongitudeInput);
        confirmButton = rootView.findViewById(R.id.locationPickerConfirmButton);
        locateButton = rootView.findViewById(R.id.locationPickerLocateButton);
    }

    /**
     * With a null parent, the root's own layout width and height attributes are not turned into
     * layout params; the container that later adds the root supplies them.
     */
    public static LocationPickerBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.location_picker, null, false));
    }

    /**
     * Also usable on a view inflated elsewhere, as long as its root is a LinearLayout; otherwise
     * the cast throws ClassCastException.
     */
    public static LocationPickerBinding bind(View view) {
        return new LocationPickerBinding((LinearLayout) view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
