/*
 * Supplies four fragment pages, NomreFragment, AlarmFragment, DaysFragment and TaskFragment, at
 * positions 0 to 3. Whenever the pager sets its current page, only that page's scroll view is left
 * taking part in nested scrolling. getCount fixes the page count at 4, so getItem's default branch
 * is reached only for positions outside that range.
 */
package ir.cydavio.mohasebe.activities.TaskBottomsheet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ir.cydavio.mohasebe.R;

public class mySectionsPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;

    public mySectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position) {
            case 0:
                return NomreFragment.newInstance("NomreFragment, Instance 1");
            case 1:
                return AlarmFragment.newInstance("AlarmFragment, Instance 1");
            case 2:
                return DaysFragment.newInstance("DaysFragment, Instance 1");
            case 3:
                return TaskFragment.newInstance("TaskFragment, Instance 1");
            default:
                return TaskFragment.newInstance("TaskFragment, Default");
        }
    }

    /**
     * Returns early while the current page's view is not yet created. Otherwise it turns nested
     * scrolling off on the R.id.scroll view in each of the container's first getCount children,
     * turns it back on for the current page and then requests a layout pass.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        final Fragment current = ((Fragment)object);

        if (current.getView() == null) {
            return;
        }
        // Only the current page's scroll view takes part in nested scrolling
        for (int i = 0; i < getCount(); i++) {
            final View fView = container.getChildAt(i);
            final NestedScrollView nsv = fView == null ? null : fView.findViewById(R.id.scroll);
            if (nsv != null) {
                nsv.setNestedScrollingEnabled(false);
            }
        }

        final NestedScrollView fragmentScrollView = current.getView().findViewById(R.id.scroll);
        if (fragmentScrollView != null) {
            fragmentScrollView.setNestedScrollingEnabled(true);
        }
        container.requestLayout();
    }

    /**
     * Must stay in step with the cases in getItem and with the child loop in setPrimaryItem.
     */
    @Override
    public int getCount() {
        return 4;
    }
}
