/*
 * Covers two ways of replacing an adapter's fragment list. Handing back the same list after it has
 * grown must make the count follow the list. Handing a shorter list to a pager that is showing a
 * later page must shrink the pager's items and move it back to page 0.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentListAdapterTest {
    @Test
    public void theSameListHandedAgainKeepsItsPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Fragment> pages = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment()));
        FragmentListAdapter adapter = new FragmentListAdapter(activity, pages);
        // The same list object grows in place and is then handed back, so the count has to follow
        // its new size of 3.
        pages.add(new Fragment());
        adapter.setFragments(pages);
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void aShorterListReplacesThePagesOnScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager2 pager = new ViewPager2(activity);
        activity.setContentView(pager);
        FragmentListAdapter adapter = new FragmentListAdapter(activity,
                new ArrayList<>(Arrays.asList(new Fragment(), new Fragment(), new Fragment())));
        pager.setAdapter(adapter);
        // Page 2 is the last of three pages; once the list shrinks to a single page, it no longer
        // exists.
        pager.setCurrentItem(2, false);
        // Idling lets the pager lay itself out and create its fragment pages before the list
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
        adapter.setFragments(new ArrayList<>(Collections.singletonList(new Fragment())));
        // Idling again lets the pager process the adapter's change.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's first child is its internal RecyclerView, and the item count of its layout
        // manager is what the screen shows.
        assertEquals(1, ((RecyclerView) pager.getChildAt(0)).getLayoutManager().getItemCount());
        // With only one page left, the current item has to fall back to 0.
        assertEquals(0, pager.getCurrentItem());
    }
}
