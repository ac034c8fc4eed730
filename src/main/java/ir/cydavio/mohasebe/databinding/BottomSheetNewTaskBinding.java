/*
 * Binds the bottom_sheet_new_task layout. Its LinearLayout root, also exposed as
 * bottomSheetLayout, contains a FloatingActionButton, four BubbleToggleView items, the
 * LinearLayout lltitle, a BubbleNavigationConstraintView and a ViewPager. The inflate overloads
 * create the tree and hand its root to bind, and bind can also wrap a tree inflated elsewhere.
 * bind requires all eight children and throws on the first one missing, so a constructed instance
 * never holds a null field.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.gauravk.bubblenavigation.BubbleToggleView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.cydavio.mohasebe.R;

public final class BottomSheetNewTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the one cast root for both parameters.
   */
  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Field names are camel-case forms of the underscored layout ids. For example, lItemAlarm is
   * filled from R.id.l_item_alarm, and navigationViewLinear from R.id.navigation_view_linear.
   */
  @NonNull
  public final BubbleToggleView lItemAlarm;

  @NonNull
  public final BubbleToggleView lItemDays;

  @NonNull
  public final BubbleToggleView lItemNomre;

  @NonNull
  public final BubbleToggleView lItemType;

  @NonNull
  public final LinearLayout lltitle;

  @NonNull
  public final BubbleNavigationConstraintView navigationViewLinear;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Reached only from bind, after every child lookup has succeeded, so all arguments are non-null.
   */
  private BottomSheetNewTaskBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetLayout, @NonNull FloatingActionButton fab,
      @NonNull BubbleToggleView lItemAlarm, @NonNull BubbleToggleView lItemDays,
      @NonNull BubbleToggleView lItemNomre, @NonNull BubbleToggleView lItemType,
      @NonNull LinearLayout lltitle, @NonNull BubbleNavigationConstraintView navigationViewLinear,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.fab = fab;
    this.lItemAlarm = lItemAlarm;
    this.lItemDays = lItemDays;
    this.lItemNomre = lItemNomre;
    this.lItemType = lItemType;
    this.lltitle = lltitle;
    this.navigationViewLinear = navigationViewLinear;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNewTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout parameters from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it returns this layout's root rather than parent, which is
   * what bind expects. When attachToParent is true, the root is added afterwards by addView, which
   * throws if parent is null.
   */
  @NonNull
  public static BottomSheetNewTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_new_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNewTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is taken by casting rather than by lookup, because findChildViewById only
      // searches below the root and would not find the root itself. A non-LinearLayout root throws
      // a ClassCastException here.
      LinearLayout bottomSheetLayout = (LinearLayout) rootView;

      // From here each id is stored before its lookup, so a failed search leaves id pointing at
      // that view for the message below.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.l_item_alarm;
      BubbleToggleView lItemAlarm = ViewBindings.findChildViewById(rootView, id);
      if (lItemAlarm == null) {
        break missingId;
      }

      id = R.id.l_item_days;
      BubbleToggleView lItemDays = ViewBindings.findChildViewById(rootView, id);
      if (lItemDays == null) {
        break missingId;
      }

      id = R.id.l_item_nomre;
      BubbleToggleView lItemNomre = ViewBindings.findChildViewById(rootView, id);
      if (lItemNomre == null) {
        break missingId;
      }

      id = R.id.l_item_type;
      BubbleToggleView lItemType = ViewBindings.findChildViewById(rootView, id);
      if (lItemType == null) {
        break missingId;
      }

      id = R.id.lltitle;
      LinearLayout lltitle = ViewBindings.findChildViewById(rootView, id);
      if (lltitle == null) {
        break missingId;
      }

      id = R.id.navigation_view_linear;
      BubbleNavigationConstraintView navigationViewLinear = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewLinear == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new BottomSheetNewTaskBinding((LinearLayout) rootView, bottomSheetLayout, fab,
          lItemAlarm, lItemDays, lItemNomre, lItemType, lltitle, navigationViewLinear, viewpager);
    }
    // Only reached via break, with id holding the first missing view. For example, if
    // navigation_view_linear is absent after six successful lookups, the message names
    // id/navigation_view_linear and viewpager is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
