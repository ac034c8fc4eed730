/*
 * Binds the views of one widget row layout to typed fields, so callers reach them without repeated
 * lookups. Callers get an instance in one of two ways: by inflating the layout, or by passing an
 * already inflated root to bind. bind looks up each required child by ID and fails on the first
 * one that is missing. The fields are final and set once in the private constructor, so a binding
 * refers to the same views for as long as it lives.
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

public final class WidgetRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ImageView ivCheckboxRed;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivDoneRed;

  @NonNull
  public final ImageView ivNotDone;

  @NonNull
  public final ImageView ivNotDoneRed;

  /**
   * llrow is a LinearLayout child of its own, separate from the root, which is also a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llrow;

  /**
   * text1 and text2 are found by the platform's android.R.id identifiers rather than by the app's
   * own IDs.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private WidgetRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheckbox,
      @NonNull ImageView ivCheckboxRed, @NonNull ImageView ivDone, @NonNull ImageView ivDoneRed,
      @NonNull ImageView ivNotDone, @NonNull ImageView ivNotDoneRed, @NonNull LinearLayout llrow,
      @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.ivCheckbox = ivCheckbox;
    this.ivCheckboxRed = ivCheckboxRed;
    this.ivDone = ivDone;
    this.ivDoneRed = ivDoneRed;
    this.ivNotDone = ivNotDone;
    this.ivNotDoneRed = ivNotDoneRed;
    this.llrow = llrow;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and attaching is done separately with addView.
    // This way the view handed to bind is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.widget_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRowBinding bind(@NonNull View rootView) {
    // id holds the ID of the view being looked up at each moment, so after a break it names
    // exactly the view that is missing.
    int id;
    // The labeled block lets every null check jump to one shared error path. The return inside the
    // block runs only when all nine lookups succeed.
    missingId: {
      id = R.id.ivCheckbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.ivCheckboxRed;
      ImageView ivCheckboxRed = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxRed == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.ivDoneRed;
      ImageView ivDoneRed = ViewBindings.findChildViewById(rootView, id);
      if (ivDoneRed == null) {
        break missingId;
      }

      id = R.id.ivNotDone;
      ImageView ivNotDone = ViewBindings.findChildViewById(rootView, id);
      if (ivNotDone == null) {
        break missingId;
      }

      id = R.id.ivNotDoneRed;
      ImageView ivNotDoneRed = ViewBindings.findChildViewById(rootView, id);
      if (ivNotDoneRed == null) {
        break missingId;
      }

      id = R.id.llrow;
      LinearLayout llrow = ViewBindings.findChildViewById(rootView, id);
      if (llrow == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new WidgetRowBinding((LinearLayout) rootView, ivCheckbox, ivCheckboxRed, ivDone,
          ivDoneRed, ivNotDone, ivNotDoneRed, llrow, text1, text2);
    }
    // Turns the numeric ID into its resource name, so the exception names the resource rather than
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
