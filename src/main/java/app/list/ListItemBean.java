/*
 * Plain data holder for one row of a multi-type list. The multi-item adapter library calls
 * getItemType to pick a layout for the row, and callers read and write the other public fields
 * directly.
 */
package app.list;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ListItemBean implements MultiItemEntity {

    public int itemType;
    public String label;
    public String subtitle;
    public boolean selected;
    public boolean enabled;
    public boolean checked;
    public List children;
    public long startTime;
    public long endTime;

    public ListItemBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
