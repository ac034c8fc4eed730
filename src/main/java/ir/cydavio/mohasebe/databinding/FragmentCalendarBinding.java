/*
 * Gives typed access to a layout whose root view is itself a ViewPager. inflate builds the view
 * tree and passes it to bind, which checks the root and casts it.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import ir.cydavio.mohasebe.R;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager calendarPager;

  /**
   * bind passes the same ViewPager object for both arguments, so calendarPager and getRoot() are
   * one view.
   */
  private FragmentCalendarBinding(@NonNull ViewPager rootView, @NonNull ViewPager calendarPager) {
    this.rootView = rootView;
    this.calendarPager = calendarPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards. With attachToParent true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup by id here. The root itself must be a ViewPager, or this cast throws
    // ClassCastException.
    ViewPager calendarPager = (ViewPager) rootView;

    return new FragmentCalendarBinding((ViewPager) rootView, calendarPager);
  }
}
