/*
 * Binds the dialog_add_note layout, rooted in a FrameLayout, to typed fields for two Buttons, an
 * EditText and a TextView. Either inflate overload builds the tree and passes it to bind. bind
 * resolves the four ids in order, then either returns the instance or throws NullPointerException
 * naming the first id that was not found.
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

public final class DialogAddNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonDel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final EditText edNote;

  @NonNull
  public final TextView tvTitle;

  private DialogAddNoteBinding(@NonNull FrameLayout rootView, @NonNull Button buttonDel,
      @NonNull Button buttonOk, @NonNull EditText edNote, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonDel = buttonDel;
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
  public static DialogAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView call below does so, and only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddNoteBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still holding the failed id. For example,
    // with buttonDel and buttonOk found but edNote absent, the message names edNote and tvTitle is
    // never searched.
    missingId: {
      id = R.id.buttonDel;
      Button buttonDel = ViewBindings.findChildViewById(rootView, id);
      if (buttonDel == null) {
        break missingId;
      }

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

      // Runs only after all four lookups succeed. A root that is not a FrameLayout still throws
      // ClassCastException at this cast.
      return new DialogAddNoteBinding((FrameLayout) rootView, buttonDel, buttonOk, edNote, tvTitle);
    }
    // Converts the failing int id to its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
