/*
 * Holds typed references to the views of the notification_layout_expanded layout, so callers can
 * set texts and images without doing their own id lookups. The inflate overloads build the view
 * tree from that layout and pass its root to bind. Bind resolves each required child by id in a
 * fixed order and then either builds the holder or throws an exception naming the first id it
 * could not find. Once built, an instance does not change: every field is final and points into
 * the one view tree whose root getRoot returns.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

/**
 * The constructor is private, so every instance comes from bind, either directly or through
 * inflate, and every field has been checked for null before construction.
 */
public final class NotificationLayoutExpandedBinding implements ViewBinding {
  /**
   * This is the LinearLayout passed to bind. getRoot exposes it, and llnotification holds this
   * very same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  /**
   * The ivTime fields are TextViews, as their declared type shows, and each one has a companion
   * field with the Title suffix.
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
  public final LinearLayout lldate;

  @NonNull
  public final LinearLayout lldate0;

  @NonNull
  public final LinearLayout llhadith;

  /**
   * This field is not looked up by id. Bind assigns the cast root to it, so it is the same object
   * as rootView and as the value getRoot returns.
   */
  @NonNull
  public final LinearLayout llnotification;

  @NonNull
  public final LinearLayout llowghat;

  /**
   * It is bound from the id llowghat_times. The field name is that id with the underscore dropped
   * and the next letter capitalised, and llowghatTitles follows the same rule.
   */
  @NonNull
  public final LinearLayout llowghatTimes;

  @NonNull
  public final LinearLayout llowghatTitles;

  @NonNull
  public final TextView miladi;

  @NonNull
  public final TextView miladi0;

  @NonNull
  public final TextView qamari;

  @NonNull
  public final TextView qamari0;

  @NonNull
  public final RelativeLayout rlhadith;

  @NonNull
  public final TextView shamsi;

  @NonNull
  public final TextView shamsi0;

  @NonNull
  public final TextView title;

  /**
   * It only stores references that bind has already resolved and performs no checks of its own, so
   * it relies on bind having rejected every null.
   */
  private NotificationLayoutExpandedBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull ImageView icon, @NonNull TextView ivTimeFajr, @NonNull TextView ivTimeFajrTitle,
      @NonNull TextView ivTimeMaghrib, @NonNull TextView ivTimeMaghribTitle,
      @NonNull TextView ivTimeMidnight, @NonNull TextView ivTimeMidnightTitle,
      @NonNull TextView ivTimeNoon, @NonNull TextView ivTimeNoonTitle,
      @NonNull TextView ivTimeSunrise, @NonNull TextView ivTimeSunriseTitle,
      @NonNull TextView ivTimeSunset, @NonNull TextView ivTimeSunsetTitle,
      @NonNull LinearLayout llTimeFajr, @NonNull LinearLayout llTimeFajrTitle,
      @NonNull LinearLayout llTimeMaghrib, @NonNull LinearLayout llTimeMaghribTitle,
      @NonNull LinearLayout llTimeMidnight, @NonNull LinearLayout llTimeMidnightTitle,
      @NonNull LinearLayout llTimeNoon, @NonNull LinearLayout llTimeNoonTitle,
      @NonNull LinearLayout llTimeSunrise, @NonNull LinearLayout llTimeSunriseTitle,
      @NonNull LinearLayout llTimeSunset, @NonNull LinearLayout llTimeSunsetTitle,
      @NonNull LinearLayout lldate, @NonNull LinearLayout lldate0, @NonNull LinearLayout llhadith,
      @NonNull LinearLayout llnotification, @NonNull LinearLayout llowghat,
      @NonNull LinearLayout llowghatTimes, @NonNull LinearLayout llowghatTitles,
      @NonNull TextView miladi, @NonNull TextView miladi0, @NonNull TextView qamari,
      @NonNull TextView qamari0, @NonNull RelativeLayout rlhadith, @NonNull TextView shamsi,
      @NonNull TextView shamsi0, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon = icon;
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
    this.lldate = lldate;
    this.lldate0 = lldate0;
    this.llhadith = llhadith;
    this.llnotification = llnotification;
    this.llowghat = llowghat;
    this.llowghatTimes = llowghatTimes;
    this.llowghatTitles = llowghatTitles;
    this.miladi = miladi;
    this.miladi0 = miladi0;
    this.qamari = qamari;
    this.qamari0 = qamari0;
    this.rlhadith = rlhadith;
    this.shamsi = shamsi;
    this.shamsi0 = shamsi0;
    this.title = title;
  }

  /**
   * It returns the root of the bound tree typed as LinearLayout rather than View, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * It inflates with no parent, so the root gets no LayoutParams from a parent and the result is
   * attached to nothing. The caller adds it wherever it is needed.
   */
  @NonNull
  public static NotificationLayoutExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // It always passes false, so the inflater uses parent only to build LayoutParams and returns
    // the layout's own root rather than the parent. Attaching, if requested, happens explicitly on
    // the next lines.
    View root = inflater.inflate(R.layout.notification_layout_expanded, parent, false);
    // If attachToParent is true and parent is null, the code reaches parent.addView and throws
    // NullPointerException, so a caller that asks to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required view is missing the exception is thrown
    // while root is already a child of parent.
    return bind(root);
  }

  /**
   * It accepts any view whose subtree holds all the required ids. The view itself must also be a
   * LinearLayout, or the casts further down throw ClassCastException.
   */
  @NonNull
  public static NotificationLayoutExpandedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id names the view
    // that just failed. The order below decides which id is reported when several are missing. For
    // example, with both icon and title absent, the search stops at icon, the second lookup, and
    // never reaches title.
    missingId: {
      id = R.id.desc;
      // ViewBindings.findChildViewById searches the views below rootView and yields null when none
      // carries the id. The result's type comes from the variable it is assigned to, so a view of
      // the wrong class under a matching id fails with ClassCastException rather than returning
      // null.
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = R.id.lldate;
      LinearLayout lldate = ViewBindings.findChildViewById(rootView, id);
      if (lldate == null) {
        break missingId;
      }

      id = R.id.lldate0;
      LinearLayout lldate0 = ViewBindings.findChildViewById(rootView, id);
      if (lldate0 == null) {
        break missingId;
      }

      id = R.id.llhadith;
      LinearLayout llhadith = ViewBindings.findChildViewById(rootView, id);
      if (llhadith == null) {
        break missingId;
      }

      // The root also serves as llnotification, so no lookup or break happens here. If rootView is
      // not a LinearLayout, this cast throws ClassCastException before the remaining lookups are
      // made.
      LinearLayout llnotification = (LinearLayout) rootView;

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

      id = R.id.miladi;
      TextView miladi = ViewBindings.findChildViewById(rootView, id);
      if (miladi == null) {
        break missingId;
      }

      id = R.id.miladi0;
      TextView miladi0 = ViewBindings.findChildViewById(rootView, id);
      if (miladi0 == null) {
        break missingId;
      }

      id = R.id.qamari;
      TextView qamari = ViewBindings.findChildViewById(rootView, id);
      if (qamari == null) {
        break missingId;
      }

      id = R.id.qamari0;
      TextView qamari0 = ViewBindings.findChildViewById(rootView, id);
      if (qamari0 == null) {
        break missingId;
      }

      id = R.id.rlhadith;
      RelativeLayout rlhadith = ViewBindings.findChildViewById(rootView, id);
      if (rlhadith == null) {
        break missingId;
      }

      id = R.id.shamsi;
      TextView shamsi = ViewBindings.findChildViewById(rootView, id);
      if (shamsi == null) {
        break missingId;
      }

      id = R.id.shamsi0;
      TextView shamsi0 = ViewBindings.findChildViewById(rootView, id);
      if (shamsi0 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only when all forty id lookups succeeded. The arguments are
      // positional and must follow the constructor's parameter order exactly. Because many of them
      // share the type TextView or LinearLayout, swapping two would still compile but would bind
      // the wrong view to a field.
      return new NotificationLayoutExpandedBinding((LinearLayout) rootView, desc, icon, ivTimeFajr,
          ivTimeFajrTitle, ivTimeMaghrib, ivTimeMaghribTitle, ivTimeMidnight, ivTimeMidnightTitle,
          ivTimeNoon, ivTimeNoonTitle, ivTimeSunrise, ivTimeSunriseTitle, ivTimeSunset,
          ivTimeSunsetTitle, llTimeFajr, llTimeFajrTitle, llTimeMaghrib, llTimeMaghribTitle,
          llTimeMidnight, llTimeMidnightTitle, llTimeNoon, llTimeNoonTitle, llTimeSunrise,
          llTimeSunriseTitle, llTimeSunset, llTimeSunsetTitle, lldate, lldate0, llhadith,
          llnotification, llowghat, llowghatTimes, llowghatTitles, miladi, miladi0, qamari, qamari0,
          rlhadith, shamsi, shamsi0, title);
    }
    // getResourceName turns the failing numeric id back into its full name, of the form
    // package:id/entry, so the message names the view rather than a number. For example, with icon
    // missing, the message ends in id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing required view ends here, so callers see the same exception type and message
    // prefix whichever view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
