/*
 * Holds typed references to the views of the list_day_note layout, whose LinearLayout root is also
 * exposed as llnote. The inflate overloads inflate the layout and pass its root to bind, which
 * finds btnEdit and tvNote by id and throws naming the first one absent.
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

public final class ListDayNoteBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as llnote.
   */
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final LinearLayout llnote;

  @NonNull
  public final TextView tvNote;

  private ListDayNoteBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnEdit,
      @NonNull LinearLayout llnote, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.llnote = llnote;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDayNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDayNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_day_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDayNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnEdit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      // Taken from the root by a cast between the two lookups, so a wrong root type fails only
      // after btnEdit has been found.
      LinearLayout llnote = (LinearLayout) rootView;

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      return new ListDayNoteBinding((LinearLayout) rootView, btnEdit, llnote, tvNote);
    }
    // id still holds the last id set before the break, either btnEdit or tvNote, and
    // getResourceName turns it into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
