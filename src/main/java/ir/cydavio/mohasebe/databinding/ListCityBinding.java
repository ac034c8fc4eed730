/*
 * Holds typed references to the views of the list_city layout: the LinearLayout root, kept both as
 * rootView and as llMain, and two TextViews found by id. The inflate overloads inflate the layout
 * and pass its root to bind, which checks both children in order and throws naming the first one
 * missing.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class ListCityBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOstan;

  private ListCityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMain,
      @NonNull TextView tvName, @NonNull TextView tvOstan) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.tvName = tvName;
    this.tvOstan = tvOstan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attachToParent of true adds the root to parent below, so it then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOstan;
      // This step is reached only when tvName was found, so a failure here names tvOstan.
      TextView tvOstan = ViewBindings.findChildViewById(rootView, id);
      if (tvOstan == null) {
        break missingId;
      }

      // rootView and llMain receive the same LinearLayout.
      return new ListCityBinding((LinearLayout) rootView, llMain, tvName, tvOstan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
