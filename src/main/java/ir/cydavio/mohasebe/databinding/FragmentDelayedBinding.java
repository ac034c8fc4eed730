/*
 * Holds typed references to a LinearLayout root and the TextView and RecyclerView below it.
 * inflate builds the tree from R.layout.fragment_delayed and hands it to bind. bind looks up both
 * children by id and, if one is absent, throws with its resource name.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class FragmentDelayedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyToday;

  @NonNull
  public final RecyclerView rvToday;

  /**
   * Only bind calls this, and only after both lookups succeed, so neither field is null.
   */
  private FragmentDelayedBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyToday,
      @NonNull RecyclerView rvToday) {
    this.rootView = rootView;
    this.emptyToday = emptyToday;
    this.rvToday = rvToday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDelayedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDelayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls addView only when attachToParent is true. parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.fragment_delayed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDelayedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id that was not found.
    // emptyToday is checked first, so if both are absent the message names emptyToday.
    missingId: {
      id = R.id.emptyToday;
      TextView emptyToday = ViewBindings.findChildViewById(rootView, id);
      if (emptyToday == null) {
        break missingId;
      }

      id = R.id.rvToday;
      RecyclerView rvToday = ViewBindings.findChildViewById(rootView, id);
      if (rvToday == null) {
        break missingId;
      }

      // The root cast follows the child lookups. A root that is not a LinearLayout but has both
      // children throws ClassCastException here.
      return new FragmentDelayedBinding((LinearLayout) rootView, emptyToday, rvToday);
    }
    // getResourceName gives the package-qualified "package:id/name" form of the missing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
