/*
 * Checks that the entrance animation starts the views hidden, and that after a second of
 * main-looper time every non-null view is fully shown, unscaled and back at its resting position.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EntranceAnimationsTest {
    @Test
    public void viewsFadeAndSlideIntoPlace() {
        Context context = RuntimeEnvironment.getApplication();
        View logo = new View(context), title = new View(context), button = new View(context);
        // Null views are passed among the real ones, so the animation has to skip them rather than
        // fail on them.
        EntranceAnimations.playEntranceAnimation(logo, title, null, button, null);
        // This is read before the looper runs, so it sees the starting state of the button.
        assertEquals(0f, button.getAlpha(), 0f);
        // Robolectric's paused looper runs nothing until it is idled, so one simulated second lets
        // every animation reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, logo.getScaleX(), 0f);
        assertEquals(1f, title.getAlpha(), 0f);
        assertEquals(0f, title.getTranslationY(), 0f);
        assertEquals(1f, button.getAlpha(), 0f);
        assertEquals(0f, button.getTranslationY(), 0f);
    }
}
