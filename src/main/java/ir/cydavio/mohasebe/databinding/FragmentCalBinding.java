/*
 * Provides typed access to the fragment_cal layout, whose LinearLayout root holds a
 * NestedScrollView and a RecyclerView. inflate inflates the layout and passes the root to bind.
 * bind checks the two children by id, reuses the root for the fragmentCal field, and builds the
 * holder or throws, naming the missing view.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

/**
 * Fields are final and set once, so each instance is tied to a single bound view tree.
 */
public final class FragmentCalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView emptyToday;

  /**
   * Refers to the same object as rootView; it comes from casting the root, not from a lookup by
   * id.
   */
  @NonNull
  public final LinearLayout fragmentCal;

  @NonNull
  public final RecyclerView rvToday;

  private FragmentCalBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView emptyToday,
      @NonNull LinearLayout fragmentCal, @NonNull RecyclerView rvToday) {
    this.rootView = rootView;
    this.emptyToday = emptyToday;
    this.fragmentCal = fragmentCal;
    this.rvToday = rvToday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root; the parent only provides LayoutParams,
    // and attaching is done explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * emptyToday is resolved before rvToday, so if both were missing the error would name
   * emptyToday.
   */
  @NonNull
  public static FragmentCalBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyToday;
      NestedScrollView emptyToday = ViewBindings.findChildViewById(rootView, id);
      if (emptyToday == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it can never cause the missing-view error; a root of
      // another type throws ClassCastException here.
      LinearLayout fragmentCal = (LinearLayout) rootView;

      id = R.id.rvToday;
      RecyclerView rvToday = ViewBindings.findChildViewById(rootView, id);
      if (rvToday == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as fragmentCal, once both lookups have
      // succeeded.
      return new FragmentCalBinding((LinearLayout) rootView, emptyToday, fragmentCal, rvToday);
    }
    // getResourceName turns the id into package:type/name so the exception text identifies the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
