/*
 * Holds typed references to the views of the frag_task layout, including the bubble navigation
 * container, its four toggle items, a checkbox, a spinner and a number picker. The inflate
 * overloads inflate the layout and hand its root to bind. bind resolves each required child by id
 * in a fixed order and either builds the holder or throws naming the first view it could not find.
 * The scroll field and getRoot both return the root NestedScrollView.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.gauravk.bubblenavigation.BubbleToggleView;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

/**
 * All view fields are final and assigned once, so an instance stays tied to the single view tree
 * passed to bind.
 */
public final class FragTaskBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind also passes this same object as the public scroll field.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTaskTitle;

  @NonNull
  public final BubbleNavigationConstraintView bubbleTaskType;

  @NonNull
  public final CheckBox cblimited;

  /**
   * The four toggle fields are camel-cased from snake-case ids such as l_item_checkbox, so the
   * field name and the id differ in spelling.
   */
  @NonNull
  public final BubbleToggleView lItemCheckbox;

  @NonNull
  public final BubbleToggleView lItemNumerical;

  @NonNull
  public final BubbleToggleView lItemRating;

  @NonNull
  public final BubbleToggleView lItemTiming;

  @NonNull
  public final LinearLayout llcategory;

  @NonNull
  public final LinearLayout llnumerical;

  @NonNull
  public final LinearLayout lltime;

  @NonNull
  public final LinearLayout lltype;

  @NonNull
  public final MyNumberPicker maxdonePicker;

  /**
   * Aliases rootView rather than naming a separate child; bind never looks it up by id.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final Spinner spcategory;

  @NonNull
  public final TextView textViewSamples;

  @NonNull
  public final TextView tvtime;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been checked
   * as non-null.
   */
  private FragTaskBinding(@NonNull NestedScrollView rootView,
      @NonNull AutoCompleteTextView autoCompleteTaskTitle,
      @NonNull BubbleNavigationConstraintView bubbleTaskType, @NonNull CheckBox cblimited,
      @NonNull BubbleToggleView lItemCheckbox, @NonNull BubbleToggleView lItemNumerical,
      @NonNull BubbleToggleView lItemRating, @NonNull BubbleToggleView lItemTiming,
      @NonNull LinearLayout llcategory, @NonNull LinearLayout llnumerical,
      @NonNull LinearLayout lltime, @NonNull LinearLayout lltype,
      @NonNull MyNumberPicker maxdonePicker, @NonNull NestedScrollView scroll,
      @NonNull Spinner spcategory, @NonNull TextView textViewSamples, @NonNull TextView tvtime) {
    this.rootView = rootView;
    this.autoCompleteTaskTitle = autoCompleteTaskTitle;
    this.bubbleTaskType = bubbleTaskType;
    this.cblimited = cblimited;
    this.lItemCheckbox = lItemCheckbox;
    this.lItemNumerical = lItemNumerical;
    this.lItemRating = lItemRating;
    this.lItemTiming = lItemTiming;
    this.llcategory = llcategory;
    this.llnumerical = llnumerical;
    this.lltime = lltime;
    this.lltype = lltype;
    this.maxdonePicker = maxdonePicker;
    this.scroll = scroll;
    this.spcategory = spcategory;
    this.textViewSamples = textViewSamples;
    this.tvtime = tvtime;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView type itself, so no cast is needed to use scrolling methods on
    // the root.
    return rootView;
  }

  @NonNull
  public static FragTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for LayoutParams; passing true would make it return the
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.frag_task, parent, false);
    // Attachment is done separately and assumes parent is non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view in declaration order and stops at the first null. Example: if
   * bubbleTaskType were absent, only autoCompleteTaskTitle would have been resolved, id would hold
   * R.id.bubbleTaskType, and the exception would name it.
   */
  @NonNull
  public static FragTaskBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // break missingId leaves this block at the first missing view and falls through to the error
    // path; a full pass returns from inside and never reaches it.
    missingId: {
      id = R.id.autoCompleteTaskTitle;
      AutoCompleteTextView autoCompleteTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTaskTitle == null) {
        break missingId;
      }

      id = R.id.bubbleTaskType;
      BubbleNavigationConstraintView bubbleTaskType = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTaskType == null) {
        break missingId;
      }

      id = R.id.cblimited;
      CheckBox cblimited = ViewBindings.findChildViewById(rootView, id);
      if (cblimited == null) {
        break missingId;
      }

      id = R.id.l_item_checkbox;
      BubbleToggleView lItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (lItemCheckbox == null) {
        break missingId;
      }

      id = R.id.l_item_numerical;
      BubbleToggleView lItemNumerical = ViewBindings.findChildViewById(rootView, id);
      if (lItemNumerical == null) {
        break missingId;
      }

      id = R.id.l_item_rating;
      BubbleToggleView lItemRating = ViewBindings.findChildViewById(rootView, id);
      if (lItemRating == null) {
        break missingId;
      }

      id = R.id.l_item_timing;
      BubbleToggleView lItemTiming = ViewBindings.findChildViewById(rootView, id);
      if (lItemTiming == null) {
        break missingId;
      }

      id = R.id.llcategory;
      LinearLayout llcategory = ViewBindings.findChildViewById(rootView, id);
      if (llcategory == null) {
        break missingId;
      }

      id = R.id.llnumerical;
      LinearLayout llnumerical = ViewBindings.findChildViewById(rootView, id);
      if (llnumerical == null) {
        break missingId;
      }

      id = R.id.lltime;
      LinearLayout lltime = ViewBindings.findChildViewById(rootView, id);
      if (lltime == null) {
        break missingId;
      }

      id = R.id.lltype;
      LinearLayout lltype = ViewBindings.findChildViewById(rootView, id);
      if (lltype == null) {
        break missingId;
      }

      id = R.id.maxdone_picker;
      MyNumberPicker maxdonePicker = ViewBindings.findChildViewById(rootView, id);
      if (maxdonePicker == null) {
        break missingId;
      }

      // Cast instead of looked up, so it cannot trigger the missing-view path; a
      // non-NestedScrollView root causes a ClassCastException here.
      NestedScrollView scroll = (NestedScrollView) rootView;

      id = R.id.spcategory;
      Spinner spcategory = ViewBindings.findChildViewById(rootView, id);
      if (spcategory == null) {
        break missingId;
      }

      id = R.id.textViewSamples;
      TextView textViewSamples = ViewBindings.findChildViewById(rootView, id);
      if (textViewSamples == null) {
        break missingId;
      }

      id = R.id.tvtime;
      TextView tvtime = ViewBindings.findChildViewById(rootView, id);
      if (tvtime == null) {
        break missingId;
      }

      // Only reached with all lookups non-null; the root is supplied both as rootView and as
      // scroll.
      return new FragTaskBinding((NestedScrollView) rootView, autoCompleteTaskTitle, bubbleTaskType,
          cblimited, lItemCheckbox, lItemNumerical, lItemRating, lItemTiming, llcategory,
          llnumerical, lltime, lltype, maxdonePicker, scroll, spcategory, textViewSamples, tvtime);
    }
    // The numeric id is turned back into its package:type/name so the error identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull promise; callers never see a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
