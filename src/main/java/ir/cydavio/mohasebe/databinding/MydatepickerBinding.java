/*
 * Binds the mydatepicker layout to typed fields. inflate builds the view tree from the layout
 * resource, then bind finds the day, month and year MyNumberPicker children by ID. It wraps them
 * with the root LinearLayout in one holder whose fields cannot be reassigned. Callers read the
 * pickers through the public fields and put the tree on screen through getRoot.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.DateTime.MyNumberPicker;
import ir.cydavio.mohasebe.R;

public final class MydatepickerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. bind casts the root to
   * LinearLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyNumberPicker dayNumberPicker;

  @NonNull
  public final MyNumberPicker monthNumberPicker;

  @NonNull
  public final MyNumberPicker yearNumberPicker;

  private MydatepickerBinding(@NonNull LinearLayout rootView,
      @NonNull MyNumberPicker dayNumberPicker, @NonNull MyNumberPicker monthNumberPicker,
      @NonNull MyNumberPicker yearNumberPicker) {
    this.rootView = rootView;
    this.dayNumberPicker = dayNumberPicker;
    this.monthNumberPicker = monthNumberPicker;
    this.yearNumberPicker = yearNumberPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MydatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MydatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.mydatepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MydatepickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.dayNumberPicker;
      MyNumberPicker dayNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayNumberPicker == null) {
        break missingId;
      }

      id = R.id.monthNumberPicker;
      MyNumberPicker monthNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthNumberPicker == null) {
        break missingId;
      }

      id = R.id.yearNumberPicker;
      MyNumberPicker yearNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearNumberPicker == null) {
        break missingId;
      }

      return new MydatepickerBinding((LinearLayout) rootView, dayNumberPicker, monthNumberPicker,
          yearNumberPicker);
    }
    // id still holds the lookup that failed, so the message names that view. For example, a
    // missing month picker reports the monthNumberPicker resource name, not the day one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
