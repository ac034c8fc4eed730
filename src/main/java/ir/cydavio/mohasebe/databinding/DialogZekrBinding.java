/*
 * Gives typed access to the dialog_zekr layout: a FrameLayout root with a delete button, an OK
 * button, a title EditText, a TextView and a MyNumberPicker from the app's widget package. Both
 * inflate overloads end in bind, which resolves the five children by id in declaration order and
 * only then calls the private constructor. Every public field of a returned holder is therefore
 * non-null. A missing child ends in an exception naming its resource id.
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
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

public final class DialogZekrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final EditText edTitle;

  /**
   * Looked up under R.id.period_picker; the field name differs from the id's snake_case form.
   */
  @NonNull
  public final MyNumberPicker periodPicker;

  @NonNull
  public final TextView textView;

  private DialogZekrBinding(@NonNull FrameLayout rootView, @NonNull Button btDelete,
      @NonNull Button buttonOk, @NonNull EditText edTitle, @NonNull MyNumberPicker periodPicker,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.buttonOk = buttonOk;
    this.edTitle = edTitle;
    this.periodPicker = periodPicker;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogZekrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZekrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the inflated root for bind. When
    // attachToParent is true the root is added to parent afterwards, so parent must not be null in
    // that case.
    View root = inflater.inflate(R.layout.dialog_zekr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZekrBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btDelete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.edTitle;
      EditText edTitle = ViewBindings.findChildViewById(rootView, id);
      if (edTitle == null) {
        break missingId;
      }

      id = R.id.period_picker;
      MyNumberPicker periodPicker = ViewBindings.findChildViewById(rootView, id);
      if (periodPicker == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DialogZekrBinding((FrameLayout) rootView, btDelete, buttonOk, edTitle,
          periodPicker, textView);
    }
    // Only reached through a break, with id holding the failed lookup: for example, R.id.edTitle
    // if that EditText is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
