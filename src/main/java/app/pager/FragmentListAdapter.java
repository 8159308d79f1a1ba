/*
 * Feeds a list of ready-made fragments to a ViewPager2, using each fragment's hashCode as its item
 * id. Ids passed through createFragment are recorded, and containsItem answers from that set when
 * the state adapter checks whether a saved fragment still belongs to the data.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FragmentListAdapter extends FragmentStateAdapter {
    private final HashSet<Long> createdItemIds = new HashSet<>();
    List fragments;
    private final List<Long> itemIds = new ArrayList<>();
    public FragmentListAdapter( FragmentActivity fragmentActivity, List fragments) {
        super(fragmentActivity);
        setFragments(fragments);
    }

    @Override
    public boolean containsItem(long itemId) {
        return createdItemIds.contains(itemId);
    }

    @Override
    public Fragment createFragment(int position) {
        Long itemId=itemIds.get(position);
        createdItemIds.add(itemId);
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments==null?0:fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }
    public void setFragments( List fragments) {
        // Passing a different list empties the previously held one before replacing it.
        if(this.fragments!=null&&this.fragments!=fragments){
            this.fragments.clear();
        }
        this.fragments = fragments;
        // Ids are rebuilt in list order, so position n maps to fragment n.
        itemIds.clear();
        for (int i = 0; i <fragments.size(); i++) {
            itemIds.add((long) ((Fragment)(fragments.get(i))).hashCode());
        }
        notifyDataSetChanged();
    }
}
