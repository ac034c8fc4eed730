/*
 * Holds typed references to the views of R.layout.fragment_calendar_nav, whose root is a
 * CoordinatorLayout. The tree includes an app bar with a MaterialToolbar, a PersianCalendarView,
 * two ImageViews, many TextViews and LinearLayouts, a ProgressBar and a ViewPager. inflate builds
 * the tree and calls bind. bind looks up each view by id in a fixed order, stops at the first one
 * it cannot find and throws with that id's resource name. Otherwise it passes every reference to
 * the private constructor. The object only stores references, and the views stay in the inflated
 * tree.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.persiancalendar.PersianCalendarView;

/**
 * Instances come only from bind, through the private constructor. So every public field is
 * non-null once a binding exists, and the final fields cannot be pointed at other views.
 */
public final class FragmentCalendarNavBinding implements ViewBinding {
  /**
   * This is the object passed to bind, cast to CoordinatorLayout, and not a child found by id.
   * getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under R.id.app_bar. Several ids are camel-cased into field names: toolbar_layout,
   * txt_month, persian_calendar, llowghat_times and llowghat_titles. Search the layout by the id
   * used in bind, not by the field name.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Each ivTime… TextView has an llTime… LinearLayout field with the same suffix. The Title
   * variants are not fully paired: ivTimeNight and llTimeNight have no Title form, and
   * ivTimeEshaTitle and llTimeEshaTitle have no form without Title.
   */
  @NonNull
  public final TextView ivTimeAfterNoon;

  @NonNull
  public final TextView ivTimeAfterNoonTitle;

  @NonNull
  public final TextView ivTimeEshaTitle;

  @NonNull
  public final TextView ivTimeFajr;

  @NonNull
  public final TextView ivTimeFajrTitle;

  @NonNull
  public final TextView ivTimeMaghrib;

  @NonNull
  public final TextView ivTimeMaghribTitle;

  @NonNull
  public final TextView ivTimeMidnight;

  @NonNull
  public final TextView ivTimeMidnightTitle;

  @NonNull
  public final TextView ivTimeNight;

  @NonNull
  public final TextView ivTimeNoon;

  @NonNull
  public final TextView ivTimeNoonTitle;

  @NonNull
  public final TextView ivTimeSunrise;

  @NonNull
  public final TextView ivTimeSunriseTitle;

  @NonNull
  public final TextView ivTimeSunset;

  @NonNull
  public final TextView ivTimeSunsetTitle;

  /**
   * These are stored separately from the TextViews above, and bind finds each by its own id. A
   * layout edit that removes either the LinearLayout or its TextView makes binding fail.
   */
  @NonNull
  public final LinearLayout llTimeAfterNoon;

  @NonNull
  public final LinearLayout llTimeAfterNoonTitle;

  @NonNull
  public final LinearLayout llTimeEshaTitle;

  @NonNull
  public final LinearLayout llTimeFajr;

  @NonNull
  public final LinearLayout llTimeFajrTitle;

  @NonNull
  public final LinearLayout llTimeMaghrib;

  @NonNull
  public final LinearLayout llTimeMaghribTitle;

  @NonNull
  public final LinearLayout llTimeMidnight;

  @NonNull
  public final LinearLayout llTimeMidnightTitle;

  @NonNull
  public final LinearLayout llTimeNight;

  @NonNull
  public final LinearLayout llTimeNoon;

  @NonNull
  public final LinearLayout llTimeNoonTitle;

  @NonNull
  public final LinearLayout llTimeSunrise;

  @NonNull
  public final LinearLayout llTimeSunriseTitle;

  @NonNull
  public final LinearLayout llTimeSunset;

  @NonNull
  public final LinearLayout llTimeSunsetTitle;

  @NonNull
  public final LinearLayout llcalendar;

  @NonNull
  public final LinearLayout llowghat;

  @NonNull
  public final LinearLayout llowghatTimes;

  @NonNull
  public final LinearLayout llowghatTitles;

  @NonNull
  public final TextView monasebat;

  /**
   * nextMonth and prevMonth are plain ImageViews. bind only finds them and attaches no listeners.
   */
  @NonNull
  public final ImageView nextMonth;

  /**
   * Declared with the project's PersianCalendarView type. The element under R.id.persian_calendar
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PersianCalendarView persianCalendar;

  /**
   * This ProgressBar and the TextView pgText are found by separate ids, and bind does not link
   * them in any way.
   */
  @NonNull
  public final ProgressBar pgNomre;

  @NonNull
  public final TextView pgText;

  @NonNull
  public final ImageView prevMonth;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView txtMonth;

  /**
   * This is the last view bind checks. It is reported missing only when every other view was
   * found.
   */
  @NonNull
  public final ViewPager viewpager;

  /**
   * Parameters follow the same order as the fields and as the argument list in bind. Many share a
   * type, so swapping two adjacent TextView or LinearLayout arguments still compiles. Keep the
   * three lists aligned when adding a view.
   */
  private FragmentCalendarNavBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView ivTimeAfterNoon,
      @NonNull TextView ivTimeAfterNoonTitle, @NonNull TextView ivTimeEshaTitle,
      @NonNull TextView ivTimeFajr, @NonNull TextView ivTimeFajrTitle,
      @NonNull TextView ivTimeMaghrib, @NonNull TextView ivTimeMaghribTitle,
      @NonNull TextView ivTimeMidnight, @NonNull TextView ivTimeMidnightTitle,
      @NonNull TextView ivTimeNight, @NonNull TextView ivTimeNoon, @NonNull TextView ivTimeNoonTitle,
      @NonNull TextView ivTimeSunrise, @NonNull TextView ivTimeSunriseTitle,
      @NonNull TextView ivTimeSunset, @NonNull TextView ivTimeSunsetTitle,
      @NonNull LinearLayout llTimeAfterNoon, @NonNull LinearLayout llTimeAfterNoonTitle,
      @NonNull LinearLayout llTimeEshaTitle, @NonNull LinearLayout llTimeFajr,
      @NonNull LinearLayout llTimeFajrTitle, @NonNull LinearLayout llTimeMaghrib,
      @NonNull LinearLayout llTimeMaghribTitle, @NonNull LinearLayout llTimeMidnight,
      @NonNull LinearLayout llTimeMidnightTitle, @NonNull LinearLayout llTimeNight,
      @NonNull LinearLayout llTimeNoon, @NonNull LinearLayout llTimeNoonTitle,
      @NonNull LinearLayout llTimeSunrise, @NonNull LinearLayout llTimeSunriseTitle,
      @NonNull LinearLayout llTimeSunset, @NonNull LinearLayout llTimeSunsetTitle,
      @NonNull LinearLayout llcalendar, @NonNull LinearLayout llowghat,
      @NonNull LinearLayout llowghatTimes, @NonNull LinearLayout llowghatTitles,
      @NonNull TextView monasebat, @NonNull ImageView nextMonth,
      @NonNull PersianCalendarView persianCalendar, @NonNull ProgressBar pgNomre,
      @NonNull TextView pgText, @NonNull ImageView prevMonth, @NonNull MaterialToolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvNote,
      @NonNull TextView txtMonth, @NonNull ViewPager viewpager) {
    // These are plain assignments with no checks. Non-null values come from bind's lookups, not
    // from here.
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivTimeAfterNoon = ivTimeAfterNoon;
    this.ivTimeAfterNoonTitle = ivTimeAfterNoonTitle;
    this.ivTimeEshaTitle = ivTimeEshaTitle;
    this.ivTimeFajr = ivTimeFajr;
    this.ivTimeFajrTitle = ivTimeFajrTitle;
    this.ivTimeMaghrib = ivTimeMaghrib;
    this.ivTimeMaghribTitle = ivTimeMaghribTitle;
    this.ivTimeMidnight = ivTimeMidnight;
    this.ivTimeMidnightTitle = ivTimeMidnightTitle;
    this.ivTimeNight = ivTimeNight;
    this.ivTimeNoon = ivTimeNoon;
    this.ivTimeNoonTitle = ivTimeNoonTitle;
    this.ivTimeSunrise = ivTimeSunrise;
    this.ivTimeSunriseTitle = ivTimeSunriseTitle;
    this.ivTimeSunset = ivTimeSunset;
    this.ivTimeSunsetTitle = ivTimeSunsetTitle;
    this.llTimeAfterNoon = llTimeAfterNoon;
    this.llTimeAfterNoonTitle = llTimeAfterNoonTitle;
    this.llTimeEshaTitle = llTimeEshaTitle;
    this.llTimeFajr = llTimeFajr;
    this.llTimeFajrTitle = llTimeFajrTitle;
    this.llTimeMaghrib = llTimeMaghrib;
    this.llTimeMaghribTitle = llTimeMaghribTitle;
    this.llTimeMidnight = llTimeMidnight;
    this.llTimeMidnightTitle = llTimeMidnightTitle;
    this.llTimeNight = llTimeNight;
    this.llTimeNoon = llTimeNoon;
    this.llTimeNoonTitle = llTimeNoonTitle;
    this.llTimeSunrise = llTimeSunrise;
    this.llTimeSunriseTitle = llTimeSunriseTitle;
    this.llTimeSunset = llTimeSunset;
    this.llTimeSunsetTitle = llTimeSunsetTitle;
    this.llcalendar = llcalendar;
    this.llowghat = llowghat;
    this.llowghatTimes = llowghatTimes;
    this.llowghatTitles = llowghatTitles;
    this.monasebat = monasebat;
    this.nextMonth = nextMonth;
    this.persianCalendar = persianCalendar;
    this.pgNomre = pgNomre;
    this.pgText = pgText;
    this.prevMonth = prevMonth;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvNote = tvNote;
    this.txtMonth = txtMonth;
    this.viewpager = viewpager;
  }

  /**
   * The return type narrows View to CoordinatorLayout, a covariant override that ViewBinding
   * allows.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent. LayoutInflater therefore creates no layout params for the root
   * from its XML attributes.
   */
  @NonNull
  public static FragmentCalendarNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed, so layout params for the root can be built from it, but attaching is
    // never done by the inflater here. addView below does it only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_calendar_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If it throws because a view is missing and attachToParent was
    // true, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarNavBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and can be
    // reported after the block.
    int id;
    // This is a labeled block, not a loop: each failed check jumps past the return straight to the
    // throw. The label and the String variable missingId share a name legally, because labels live
    // in a separate namespace.
    missingId: {
      // id is set before each lookup, so after a break it holds the first view not found. For
      // example, if every view before ivTimeFajr exists but R.id.ivTimeFajr does not, the break
      // leaves id = R.id.ivTimeFajr, and no later id is checked.
      id = R.id.app_bar;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself. Its
      // generic result is cast to the declared type, so a view with this id but another class
      // throws ClassCastException instead of breaking.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ivTimeAfterNoon;
      TextView ivTimeAfterNoon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeAfterNoon == null) {
        break missingId;
      }

      id = R.id.ivTimeAfterNoonTitle;
      TextView ivTimeAfterNoonTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeAfterNoonTitle == null) {
        break missingId;
      }

      id = R.id.ivTimeEshaTitle;
      TextView ivTimeEshaTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeEshaTitle == null) {
        break missingId;
      }

      id = R.id.ivTimeFajr;
      TextView ivTimeFajr = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeFajr == null) {
        break missingId;
      }

      id = R.id.ivTimeFajrTitle;
      TextView ivTimeFajrTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeFajrTitle == null) {
        break missingId;
      }

      id = R.id.ivTimeMaghrib;
      TextView ivTimeMaghrib = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeMaghrib == null) {
        break missingId;
      }

      id = R.id.ivTimeMaghribTitle;
      TextView ivTimeMaghribTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeMaghribTitle == null) {
        break missingId;
      }

      id = R.id.ivTimeMidnight;
      TextView ivTimeMidnight = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeMidnight == null) {
        break missingId;
      }

      id = R.id.ivTimeMidnightTitle;
      TextView ivTimeMidnightTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeMidnightTitle == null) {
        break missingId;
      }

      id = R.id.ivTimeNight;
      TextView ivTimeNight = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeNight == null) {
        break missingId;
      }

      id = R.id.ivTimeNoon;
      TextView ivTimeNoon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeNoon == null) {
        break missingId;
      }

      id = R.id.ivTimeNoonTitle;
      TextView ivTimeNoonTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeNoonTitle == null) {
        break missingId;
      }

      id = R.id.ivTimeSunrise;
      TextView ivTimeSunrise = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeSunrise == null) {
        break missingId;
      }

      id = R.id.ivTimeSunriseTitle;
      TextView ivTimeSunriseTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeSunriseTitle == null) {
        break missingId;
      }

      id = R.id.ivTimeSunset;
      TextView ivTimeSunset = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeSunset == null) {
        break missingId;
      }

      id = R.id.ivTimeSunsetTitle;
      TextView ivTimeSunsetTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeSunsetTitle == null) {
        break missingId;
      }

      // The llTime… lookups repeat the ivTime… order with LinearLayout as the type. Only this code
      // order, not the order in the layout XML, decides which missing view is reported.
      id = R.id.llTimeAfterNoon;
      LinearLayout llTimeAfterNoon = ViewBindings.findChildViewById(rootView, id);
      if (llTimeAfterNoon == null) {
        break missingId;
      }

      id = R.id.llTimeAfterNoonTitle;
      LinearLayout llTimeAfterNoonTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTimeAfterNoonTitle == null) {
        break missingId;
      }

      id = R.id.llTimeEshaTitle;
      LinearLayout llTimeEshaTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTimeEshaTitle == null) {
        break missingId;
      }

      id = R.id.llTimeFajr;
      LinearLayout llTimeFajr = ViewBindings.findChildViewById(rootView, id);
      if (llTimeFajr == null) {
        break missingId;
      }

      id = R.id.llTimeFajrTitle;
      LinearLayout llTimeFajrTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTimeFajrTitle == null) {
        break missingId;
      }

      id = R.id.llTimeMaghrib;
      LinearLayout llTimeMaghrib = ViewBindings.findChildViewById(rootView, id);
      if (llTimeMaghrib == null) {
        break missingId;
      }

      id = R.id.llTimeMaghribTitle;
      LinearLayout llTimeMaghribTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTimeMaghribTitle == null) {
        break missingId;
      }

      id = R.id.llTimeMidnight;
      LinearLayout llTimeMidnight = ViewBindings.findChildViewById(rootView, id);
      if (llTimeMidnight == null) {
        break missingId;
      }

      id = R.id.llTimeMidnightTitle;
      LinearLayout llTimeMidnightTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTimeMidnightTitle == null) {
        break missingId;
      }

      id = R.id.llTimeNight;
      LinearLayout llTimeNight = ViewBindings.findChildViewById(rootView, id);
      if (llTimeNight == null) {
        break missingId;
      }

      id = R.id.llTimeNoon;
      LinearLayout llTimeNoon = ViewBindings.findChildViewById(rootView, id);
      if (llTimeNoon == null) {
        break missingId;
      }

      id = R.id.llTimeNoonTitle;
      LinearLayout llTimeNoonTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTimeNoonTitle == null) {
        break missingId;
      }

      id = R.id.llTimeSunrise;
      LinearLayout llTimeSunrise = ViewBindings.findChildViewById(rootView, id);
      if (llTimeSunrise == null) {
        break missingId;
      }

      id = R.id.llTimeSunriseTitle;
      LinearLayout llTimeSunriseTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTimeSunriseTitle == null) {
        break missingId;
      }

      id = R.id.llTimeSunset;
      LinearLayout llTimeSunset = ViewBindings.findChildViewById(rootView, id);
      if (llTimeSunset == null) {
        break missingId;
      }

      id = R.id.llTimeSunsetTitle;
      LinearLayout llTimeSunsetTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTimeSunsetTitle == null) {
        break missingId;
      }

      id = R.id.llcalendar;
      LinearLayout llcalendar = ViewBindings.findChildViewById(rootView, id);
      if (llcalendar == null) {
        break missingId;
      }

      id = R.id.llowghat;
      LinearLayout llowghat = ViewBindings.findChildViewById(rootView, id);
      if (llowghat == null) {
        break missingId;
      }

      id = R.id.llowghat_times;
      LinearLayout llowghatTimes = ViewBindings.findChildViewById(rootView, id);
      if (llowghatTimes == null) {
        break missingId;
      }

      id = R.id.llowghat_titles;
      LinearLayout llowghatTitles = ViewBindings.findChildViewById(rootView, id);
      if (llowghatTitles == null) {
        break missingId;
      }

      id = R.id.monasebat;
      TextView monasebat = ViewBindings.findChildViewById(rootView, id);
      if (monasebat == null) {
        break missingId;
      }

      id = R.id.nextMonth;
      ImageView nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.persian_calendar;
      PersianCalendarView persianCalendar = ViewBindings.findChildViewById(rootView, id);
      if (persianCalendar == null) {
        break missingId;
      }

      id = R.id.pgNomre;
      ProgressBar pgNomre = ViewBindings.findChildViewById(rootView, id);
      if (pgNomre == null) {
        break missingId;
      }

      id = R.id.pgText;
      TextView pgText = ViewBindings.findChildViewById(rootView, id);
      if (pgText == null) {
        break missingId;
      }

      id = R.id.prevMonth;
      ImageView prevMonth = ViewBindings.findChildViewById(rootView, id);
      if (prevMonth == null) {
        break missingId;
      }

      // toolbar and toolbar_layout are checked independently. Each only has to be somewhere below
      // rootView; neither has to be inside the other.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.txt_month;
      TextView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root cast comes last, so a root of
      // another class with every child present throws ClassCastException here, not the
      // missing-view message.
      return new FragmentCalendarNavBinding((CoordinatorLayout) rootView, appBar, ivTimeAfterNoon,
          ivTimeAfterNoonTitle, ivTimeEshaTitle, ivTimeFajr, ivTimeFajrTitle, ivTimeMaghrib,
          ivTimeMaghribTitle, ivTimeMidnight, ivTimeMidnightTitle, ivTimeNight, ivTimeNoon,
          ivTimeNoonTitle, ivTimeSunrise, ivTimeSunriseTitle, ivTimeSunset, ivTimeSunsetTitle,
          llTimeAfterNoon, llTimeAfterNoonTitle, llTimeEshaTitle, llTimeFajr, llTimeFajrTitle,
          llTimeMaghrib, llTimeMaghribTitle, llTimeMidnight, llTimeMidnightTitle, llTimeNight,
          llTimeNoon, llTimeNoonTitle, llTimeSunrise, llTimeSunriseTitle, llTimeSunset,
          llTimeSunsetTitle, llcalendar, llowghat, llowghatTimes, llowghatTitles, monasebat,
          nextMonth, persianCalendar, pgNomre, pgText, prevMonth, toolbar, toolbarLayout, tvNote,
          txtMonth, viewpager);
    }
    // Runs only after a break. getResourceName turns the int id into its package-qualified
    // "package:id/name" string, and throws Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as a NullPointerException whose message ends with the name from
    // getResourceName, for example "…:id/tvNote". Callers catching by type get NPE, not a custom
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
