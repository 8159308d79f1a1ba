/*
 * Drives the location picker's confirm action twice. A latitude of 95 lies outside -90 to 90, so
 * the screen must stay open. A valid latitude and longitude with an address must then finish the
 * screen with RESULT_OK and carry the address back in the result intent.
 */
package com.chat.uikit.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.test.demo2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationPickerActivityTest {
    @Test
    public void confirmReturnsTheTypedPlaceAndRejectsOutOfRangeOnes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(""); // location permissions: hidden names
        // setup() runs create, start and resume, so the input views exist before they are looked
        // up.
        LocationPickerActivity activity = Robolectric.buildActivity(LocationPickerActivity.class).setup().get();
        EditText lat = activity.findViewById(R.id.locationPickerLatitudeInput);
        EditText lng = activity.findViewById(R.id.locationPickerLongitudeInput);
        TextView address = activity.findViewById(R.id.locationPickerAddressText);

        // 95 is past the 90 degree limit, so confirming must be refused while the longitude alone
        // is valid.
        lat.setText("95");
        lng.setText("10");
        activity.rightLayoutClick();
        // A refused confirm leaves the activity running, which is how the rejection is seen here.
        assertFalse(activity.isFinishing());

        lat.setText("31.2304");
        lng.setText("121.4737");
        address.setText("People's Square");
        activity.rightLayoutClick();
        // With both numbers in range the same action now ends the screen.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // lat, lng and address share one hidden extra name (""): the address, put last, is what it holds
        assertEquals("People's Square", shadowOf(activity).getResultIntent().getStringExtra(""));
    }
}
