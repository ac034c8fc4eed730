/*
 * Wraps the dialog_tozihat_tutorial layout, a FrameLayout root holding one Button and one
 * TextView. inflate builds the view tree and hands its root to bind, which finds both children by
 * id and returns the holder, or throws naming the first missing id.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class DialogTozihatTutorialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView textView;

  private DialogTozihatTutorialBinding(@NonNull FrameLayout rootView, @NonNull Button buttonOk,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTozihatTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTozihatTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the inflated root and not parent. Attaching
    // happens below and only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_tozihat_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTozihatTutorialBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // buttonOk is checked before textView, so when both are missing the error names buttonOk.
    missingId: {
      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's top element is
      // some other view type.
      return new DialogTozihatTutorialBinding((FrameLayout) rootView, buttonOk, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
