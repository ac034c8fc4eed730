/*
 * Binds the dialog_input_name layout, which holds an OK button, an EditText with id edNote and a
 * title TextView under a FrameLayout root. Inflation through either overload ends in bind. bind
 * looks up the three ids in order and either returns a binding with all fields non-null or throws
 * a NullPointerException naming the first id it could not find.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class DialogInputNameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final EditText edNote;

  @NonNull
  public final TextView tvTitle;

  private DialogInputNameBinding(@NonNull FrameLayout rootView, @NonNull Button buttonOk,
      @NonNull EditText edNote, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.edNote = edNote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputNameBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching; the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is passed to bind; addView then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.edNote;
      EditText edNote = ViewBindings.findChildViewById(rootView, id);
      if (edNote == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogInputNameBinding((FrameLayout) rootView, buttonOk, edNote, tvTitle);
    }
    // If edNote is absent, id still holds R.id.edNote, and the message ends with its full name in
    // the form package:id/edNote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
