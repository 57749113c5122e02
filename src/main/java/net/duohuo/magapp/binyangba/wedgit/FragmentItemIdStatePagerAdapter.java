/*
 * Keeps a map from item id to fragment beside FragmentStatePagerAdapter's own position-based
 * bookkeeping. instantiateItem hands back the mapped fragment while it is still added, or else
 * builds one through the superclass and records it under its id. destroyItem drops the fragment
 * from the map before the superclass destroys it. Only the current page's fragment is resumed.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * State pager adapter that follows its pages by getItemId rather than by position, so a page
 * whose column moved to another position keeps its fragment, and a column that left loses it.
 */
public abstract class FragmentItemIdStatePagerAdapter extends FragmentStatePagerAdapter {
    private final Map<Long, Fragment> fragmentsById = new HashMap<>();

    public FragmentItemIdStatePagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * The default id is the position, which keeps the adapter position-keyed until a subclass
     * overrides this.
     */
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        long id = getItemId(position);
        Fragment known = fragmentsById.get(id);
        // The isAdded check keeps a fragment that has already been removed from being handed back.
        if (known != null && known.isAdded()) {
            return known;
        }
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragmentsById.put(id, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes by value, since the position given may no longer match the id the fragment was
        // stored under.
        fragmentsById.values().remove(object);
        super.destroyItem(container, position, object);
    }
}
