/*
 * Holds typed references to the views of the list_custom_spinner layout: a LinearLayout root with
 * an ImageView and a TextView found by id. inflate produces the layout's root, and bind finds both
 * children, throwing if either is missing. Unlike the other bindings here, no field refers to the
 * root; it is reachable only through getRoot.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class ListCustomSpinnerBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imspiner;

  @NonNull
  public final TextView tvspiner;

  private ListCustomSpinnerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imspiner,
      @NonNull TextView tvspiner) {
    this.rootView = rootView;
    this.imspiner = imspiner;
    this.tvspiner = tvspiner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_custom_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCustomSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imspiner is checked first, so if both children are missing the message names imspiner.
      id = R.id.imspiner;
      ImageView imspiner = ViewBindings.findChildViewById(rootView, id);
      if (imspiner == null) {
        break missingId;
      }

      id = R.id.tvspiner;
      TextView tvspiner = ViewBindings.findChildViewById(rootView, id);
      if (tvspiner == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a root that is not a LinearLayout
      // passes the checks and then fails with ClassCastException.
      return new ListCustomSpinnerBinding((LinearLayout) rootView, imspiner, tvspiner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
