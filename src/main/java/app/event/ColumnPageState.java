/*
 * Holds one home column page's state: the column entity, its fragments in a SparseArray keyed by
 * int, the edit items, its position, title and selected flag. The constructor sets every field,
 * and the getters return the stored references without copying, so edits to the list or array are
 * visible to all holders.
 */
package app.event;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.entity.column.HomeColumnsEntity;

public class ColumnPageState {
    public HomeColumnsEntity column = null;
    public int position;
    public String title;
    /**
     * The fragments field has no getter, so it is read through the public field.
     */
    public SparseArray<Fragment> fragments;
    /**
     * The constructor replaces this empty list with its argument, which may be null.
     */
    public List<ColumnEditEntity> editItems = new ArrayList<>();
    public boolean selected = false;

    public ColumnPageState(HomeColumnsEntity column, SparseArray<Fragment> fragments,
                           List<ColumnEditEntity> editItems, int position, String title, boolean selected) {
        this.column = column;
        this.position = position;
        this.title = title;
        this.fragments = fragments;
        this.editItems = editItems;
        this.selected = selected;
    }

    public List<ColumnEditEntity> getEditItems() {
        return editItems;
    }

    public int getPosition() {
        return position;
    }

    public HomeColumnsEntity getColumn() {
        return column;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
