/*
 * Supplies the two picker tabs: position 0 becomes section 1 and position 1 becomes section 2,
 * each created with the same mode, and titles come from TAB_TITLES. Fragments that are created are
 * tracked by position so callers can reach the live instance.
 */
package ir.cydavio.mohasebe.activities.ui.audiopicker;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ir.cydavio.mohasebe.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by position, so its length must match the 2 pages reported by getCount.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.tab_audiopicker_1, R.string.tab_audiopicker_2};
    private final Context mContext;
    private int mode;

    public SectionsPagerAdapter(Context context, FragmentManager fm,int mode) {
        super(fm);
        mContext = context;
        this.mode=mode;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return PlaceholderFragment.newInstance(position + 1,mode);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return an existing fragment instead of calling getItem, so recording
        // it here keeps the map in step with the fragment actually shown; destroyItem removes the
        // entry.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    /**
     * Returns null for a position that has no live fragment.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }
}
