/*
 * Inflates two generated view bindings with the application's inflater. It also checks that the
 * ids kept in fixed id classes resolve to the expected resource entry names.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingResourcesTest {

    @Test
    public void bindingInflatesAndFixedIdsResolve() {
        Context context = RuntimeEnvironment.getApplication();
        ContactSideBarBinding binding = ContactSideBarBinding.inflate(LayoutInflater.from(context));
        assertNotNull(binding.getRoot());
        // A non-null actionButton shows that the inflated layout contains a view with that id.
        assertNotNull(app.binding.ActionRowBinding.inflate(LayoutInflater.from(context)).actionButton);
        // getResourceEntryName throws for an unknown id, so these checks also prove that the ids
        // exist in the app's resources.
        assertEquals("web_login_animation", context.getResources().getResourceEntryName(chatentry.StringIds.resourceId));
        assertEquals("chat_entry_drawable", context.getResources().getResourceEntryName(chatentry.DrawableIds.resourceId));
    }
}
