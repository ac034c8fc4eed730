/*
 * Binds the dialog_add_task layout, rooted in a LinearLayout, and exposes its one ListView as
 * sampleTaskList. inflate builds the tree, and bind resolves the single id, throwing
 * NullPointerException with that id's resource name when it is absent.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class DialogAddTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView sampleTaskList;

  private DialogAddTaskBinding(@NonNull LinearLayout rootView, @NonNull ListView sampleTaskList) {
    this.rootView = rootView;
    this.sampleTaskList = sampleTaskList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTaskBinding bind(@NonNull View rootView) {
    int id;
    // Uses the same labeled-break form as the other bindings, even with one id, so the
    // missing-view path ends in the same throw below.
    missingId: {
      id = R.id.sampleTaskList;
      ListView sampleTaskList = ViewBindings.findChildViewById(rootView, id);
      if (sampleTaskList == null) {
        break missingId;
      }

      // The root is cast only after sampleTaskList is found. A non-LinearLayout root fails here
      // with ClassCastException.
      return new DialogAddTaskBinding((LinearLayout) rootView, sampleTaskList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
