/*
 * Provides typed access to the fragment_archive layout, whose CoordinatorLayout root holds a
 * LinearLayout, a RecyclerView and a TextView. Both inflate overloads inflate the layout and pass
 * its root to bind. bind resolves the three children in order and either builds the holder through
 * the private constructor or throws, naming the first absent view. getRoot returns the
 * CoordinatorLayout itself.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

/**
 * Fields are final and set once, so a binding stays tied to the view tree that bind received.
 */
public final class FragmentArchiveBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final TextView tvStartTutorial;

  private FragmentArchiveBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout llMain,
      @NonNull RecyclerView myRecyclerView, @NonNull TextView tvStartTutorial) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.myRecyclerView = myRecyclerView;
    this.tvStartTutorial = tvStartTutorial;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent; the parent
    // is used only for LayoutParams, and attaching is done explicitly, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run llMain, then my_recycler_view, then tvStartTutorial; the first null stops the
   * search, so a layout missing the last two would report only my_recycler_view.
   */
  @NonNull
  public static FragmentArchiveBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      // The snake-case id my_recycler_view maps to the camel-case field myRecyclerView, so a
      // search by field name will not find the id.
      id = R.id.my_recycler_view;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvStartTutorial;
      TextView tvStartTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTutorial == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the bound root to be a
      // CoordinatorLayout.
      return new FragmentArchiveBinding((CoordinatorLayout) rootView, llMain, myRecyclerView,
          tvStartTutorial);
    }
    // The resource name replaces the bare integer id in the message, and the thrown exception
    // keeps bind from ever returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
