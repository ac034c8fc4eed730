/*
 * Binds view_calendar, whose only bound view is its FrameLayout root, exposed both through getRoot
 * and as fragmentHolder. No child is looked up by id, so bind has no missing-view path.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.cydavio.mohasebe.R;

public final class ViewCalendarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentHolder;

  private ViewCalendarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentHolder) {
    this.rootView = rootView;
    this.fragmentHolder = fragmentHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarBinding bind(@NonNull View rootView) {
    // This check is needed because casting null succeeds without complaint. Without it, bind would
    // build a binding whose root and fragmentHolder were both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fragmentHolder is the root itself, and a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout fragmentHolder = (FrameLayout) rootView;

    return new ViewCalendarBinding((FrameLayout) rootView, fragmentHolder);
  }
}
