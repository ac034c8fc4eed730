/*
 * Binds the fragment_active_camp layout, a FrameLayout root holding a RecyclerView and a TextView,
 * so callers can reach both without findViewById. inflate feeds the inflated root to bind, which
 * checks both children and builds the holder or throws, naming the missing one.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

/**
 * The two view fields are final and non-null once constructed, because bind returns before the
 * constructor if either lookup fails.
 */
public final class FragmentActiveCampBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyTaskList;

  @NonNull
  public final RecyclerView listDayTasks;

  private FragmentActiveCampBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyTaskList,
      @NonNull RecyclerView listDayTasks) {
    this.rootView = rootView;
    this.emptyTaskList = emptyTaskList;
    this.listDayTasks = listDayTasks;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveCampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveCampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent; the parent is only used for
    // LayoutParams, and attaching happens on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_active_camp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * emptyTaskList is checked first, so if both views were absent the error would name
   * empty_task_list.
   */
  @NonNull
  public static FragmentActiveCampBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_task_list;
      TextView emptyTaskList = ViewBindings.findChildViewById(rootView, id);
      if (emptyTaskList == null) {
        break missingId;
      }

      id = R.id.listDayTasks;
      RecyclerView listDayTasks = ViewBindings.findChildViewById(rootView, id);
      if (listDayTasks == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException if bind is given a root
      // of another type.
      return new FragmentActiveCampBinding((FrameLayout) rootView, emptyTaskList, listDayTasks);
    }
    // Turns the id into its package:type/name form so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
