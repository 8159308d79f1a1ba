package app.pager;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentListAdapterTest {
    @Test
    public void theSameListHandedAgainKeepsItsPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Fragment> pages = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment()));
        FragmentListAdapter adapter = new FragmentListAdapter(activity, pages);
        pages.add(new Fragment());
        adapter.setFragments(pages);
        assertEquals(3, adapter.getItemCount());
    }
}
