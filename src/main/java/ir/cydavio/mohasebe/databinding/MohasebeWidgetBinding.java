/*
 * Turns the mohasebe_widget layout into typed references to its views. Both inflate methods build
 * the tree from R.layout.mohasebe_widget and pass its root to bind. bind finds 35 required
 * children by id, casts the root to RelativeLayout, and hands everything to the private
 * constructor. Callers then reach the views through the public final fields or getRoot. Either
 * every view is found and an instance comes back, or bind throws before any instance exists, so
 * each field of a returned binding points into that one tree.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

/**
 * Holds no state beyond the view references set once in the constructor, so a binding is tied to
 * the single tree it was bound from. A freshly inflated tree needs a fresh call to bind.
 */
public final class MohasebeWidgetBinding implements ViewBinding {
  /**
   * The same object as widgetBack, because bind casts rootView once for each. It is kept private
   * and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, so bind fails with a ClassCastException if the view under
   * R.id.ivTimeFajr is of an unrelated class. The same holds for each ivTime field below.
   */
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
   * Each LinearLayout field is looked up by the id of the same name. A missing one makes bind
   * throw rather than leave the field null.
   */
  @NonNull
  public final LinearLayout llDate;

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
  public final LinearLayout llwidget;

  @NonNull
  public final LinearLayout llwidgetDate;

  /**
   * Looked up by R.id.tasks. Any adapter is set by the caller, never here.
   */
  @NonNull
  public final ListView tasks;

  /**
   * Not looked up by id: bind casts the root itself. So widgetBack == getRoot() always holds, and
   * changing one changes the other.
   */
  @NonNull
  public final RelativeLayout widgetBack;

  @NonNull
  public final TextView widgetDate;

  @NonNull
  public final LinearLayout widgetLayoutLlLeftPart;

  @NonNull
  public final LinearLayout widgetLayoutLlOghatFirstRow;

  @NonNull
  public final LinearLayout widgetLayoutLlOghatSecondRow;

  /**
   * Typed FrameLayout rather than LinearLayout, which reflects the layout file. A view of another
   * class under R.id.widget_layout_ll_right_part fails the implicit cast in bind.
   */
  @NonNull
  public final FrameLayout widgetLayoutLlRightPart;

  @NonNull
  public final TextView widgetRem;

  @NonNull
  public final TextView widgetTime;

  /**
   * Only bind calls this, and only after every lookup has succeeded. The 37 parameters are stored
   * in the same order as declared, with no checks of their own.
   */
  private MohasebeWidgetBinding(@NonNull RelativeLayout rootView, @NonNull TextView ivTimeFajr,
      @NonNull TextView ivTimeFajrTitle, @NonNull TextView ivTimeMaghrib,
      @NonNull TextView ivTimeMaghribTitle, @NonNull TextView ivTimeMidnight,
      @NonNull TextView ivTimeMidnightTitle, @NonNull TextView ivTimeNoon,
      @NonNull TextView ivTimeNoonTitle, @NonNull TextView ivTimeSunrise,
      @NonNull TextView ivTimeSunriseTitle, @NonNull TextView ivTimeSunset,
      @NonNull TextView ivTimeSunsetTitle, @NonNull LinearLayout llDate,
      @NonNull LinearLayout llTimeFajr, @NonNull LinearLayout llTimeFajrTitle,
      @NonNull LinearLayout llTimeMaghrib, @NonNull LinearLayout llTimeMaghribTitle,
      @NonNull LinearLayout llTimeMidnight, @NonNull LinearLayout llTimeMidnightTitle,
      @NonNull LinearLayout llTimeNoon, @NonNull LinearLayout llTimeNoonTitle,
      @NonNull LinearLayout llTimeSunrise, @NonNull LinearLayout llTimeSunriseTitle,
      @NonNull LinearLayout llTimeSunset, @NonNull LinearLayout llTimeSunsetTitle,
      @NonNull LinearLayout llwidget, @NonNull LinearLayout llwidgetDate, @NonNull ListView tasks,
      @NonNull RelativeLayout widgetBack, @NonNull TextView widgetDate,
      @NonNull LinearLayout widgetLayoutLlLeftPart,
      @NonNull LinearLayout widgetLayoutLlOghatFirstRow,
      @NonNull LinearLayout widgetLayoutLlOghatSecondRow, @NonNull FrameLayout widgetLayoutLlRightPart,
      @NonNull TextView widgetRem, @NonNull TextView widgetTime) {
    this.rootView = rootView;
    this.ivTimeFajr = ivTimeFajr;
    this.ivTimeFajrTitle = ivTimeFajrTitle;
    this.ivTimeMaghrib = ivTimeMaghrib;
    this.ivTimeMaghribTitle = ivTimeMaghribTitle;
    this.ivTimeMidnight = ivTimeMidnight;
    this.ivTimeMidnightTitle = ivTimeMidnightTitle;
    this.ivTimeNoon = ivTimeNoon;
    this.ivTimeNoonTitle = ivTimeNoonTitle;
    this.ivTimeSunrise = ivTimeSunrise;
    this.ivTimeSunriseTitle = ivTimeSunriseTitle;
    this.ivTimeSunset = ivTimeSunset;
    this.ivTimeSunsetTitle = ivTimeSunsetTitle;
    this.llDate = llDate;
    this.llTimeFajr = llTimeFajr;
    this.llTimeFajrTitle = llTimeFajrTitle;
    this.llTimeMaghrib = llTimeMaghrib;
    this.llTimeMaghribTitle = llTimeMaghribTitle;
    this.llTimeMidnight = llTimeMidnight;
    this.llTimeMidnightTitle = llTimeMidnightTitle;
    this.llTimeNoon = llTimeNoon;
    this.llTimeNoonTitle = llTimeNoonTitle;
    this.llTimeSunrise = llTimeSunrise;
    this.llTimeSunriseTitle = llTimeSunriseTitle;
    this.llTimeSunset = llTimeSunset;
    this.llTimeSunsetTitle = llTimeSunsetTitle;
    this.llwidget = llwidget;
    this.llwidgetDate = llwidgetDate;
    this.tasks = tasks;
    this.widgetBack = widgetBack;
    this.widgetDate = widgetDate;
    this.widgetLayoutLlLeftPart = widgetLayoutLlLeftPart;
    this.widgetLayoutLlOghatFirstRow = widgetLayoutLlOghatFirstRow;
    this.widgetLayoutLlOghatSecondRow = widgetLayoutLlOghatSecondRow;
    this.widgetLayoutLlRightPart = widgetLayoutLlRightPart;
    this.widgetRem = widgetRem;
    this.widgetTime = widgetTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MohasebeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MohasebeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that the inflater returns the layout's own root rather than the
    // parent. bind needs that root to find the children under it. parent is still passed so the
    // root gets LayoutParams that suit it.
    View root = inflater.inflate(R.layout.mohasebe_widget, parent, false);
    // Attaching is done by hand after inflating, which keeps root as the returned view in both
    // cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MohasebeWidgetBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names the view in the error.
    int id;
    missingId: {
      // id is assigned before every lookup, so at a break it always holds the id that just failed.
      // That is what the code after the block reads.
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

      id = R.id.llDate;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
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

      id = R.id.llwidget;
      LinearLayout llwidget = ViewBindings.findChildViewById(rootView, id);
      if (llwidget == null) {
        break missingId;
      }

      id = R.id.llwidgetDate;
      LinearLayout llwidgetDate = ViewBindings.findChildViewById(rootView, id);
      if (llwidgetDate == null) {
        break missingId;
      }

      id = R.id.tasks;
      ListView tasks = ViewBindings.findChildViewById(rootView, id);
      if (tasks == null) {
        break missingId;
      }

      // The cast sits after 27 lookups. A root that is not a RelativeLayout therefore still passes
      // those lookups, and then throws ClassCastException here rather than the missing-view error.
      RelativeLayout widgetBack = (RelativeLayout) rootView;

      id = R.id.widget_date;
      TextView widgetDate = ViewBindings.findChildViewById(rootView, id);
      if (widgetDate == null) {
        break missingId;
      }

      id = R.id.widget_layout_ll_left_part;
      LinearLayout widgetLayoutLlLeftPart = ViewBindings.findChildViewById(rootView, id);
      if (widgetLayoutLlLeftPart == null) {
        break missingId;
      }

      id = R.id.widget_layout_ll_oghat_first_row;
      LinearLayout widgetLayoutLlOghatFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (widgetLayoutLlOghatFirstRow == null) {
        break missingId;
      }

      id = R.id.widget_layout_ll_oghat_second_row;
      LinearLayout widgetLayoutLlOghatSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (widgetLayoutLlOghatSecondRow == null) {
        break missingId;
      }

      id = R.id.widget_layout_ll_right_part;
      FrameLayout widgetLayoutLlRightPart = ViewBindings.findChildViewById(rootView, id);
      if (widgetLayoutLlRightPart == null) {
        break missingId;
      }

      id = R.id.widget_rem;
      TextView widgetRem = ViewBindings.findChildViewById(rootView, id);
      if (widgetRem == null) {
        break missingId;
      }

      id = R.id.widget_time;
      TextView widgetTime = ViewBindings.findChildViewById(rootView, id);
      if (widgetTime == null) {
        break missingId;
      }

      // Reached only when all 35 lookups returned non-null. The root is cast a second time for the
      // private field, giving the same object as widgetBack.
      return new MohasebeWidgetBinding((RelativeLayout) rootView, ivTimeFajr, ivTimeFajrTitle,
          ivTimeMaghrib, ivTimeMaghribTitle, ivTimeMidnight, ivTimeMidnightTitle, ivTimeNoon,
          ivTimeNoonTitle, ivTimeSunrise, ivTimeSunriseTitle, ivTimeSunset, ivTimeSunsetTitle,
          llDate, llTimeFajr, llTimeFajrTitle, llTimeMaghrib, llTimeMaghribTitle, llTimeMidnight,
          llTimeMidnightTitle, llTimeNoon, llTimeNoonTitle, llTimeSunrise, llTimeSunriseTitle,
          llTimeSunset, llTimeSunsetTitle, llwidget, llwidgetDate, tasks, widgetBack, widgetDate,
          widgetLayoutLlLeftPart, widgetLayoutLlOghatFirstRow, widgetLayoutLlOghatSecondRow,
          widgetLayoutLlRightPart, widgetRem, widgetTime);
    }
    // Only reachable through a break. The numeric id is turned into its package-qualified resource
    // name so the error names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
