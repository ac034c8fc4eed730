/*
 * Binds the dialog_choose_icon layout to typed fields: a GridView, a title TextView, and the
 * LinearLayout root, which is exposed both through getRoot and as llmaindialog. bind checks the
 * grid and the title by id and throws on the first one missing, while llmaindialog is taken from
 * the root without any lookup.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class DialogChooseIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView grid;

  /**
   * Holds the same object as rootView, so changes made through it affect the view that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llmaindialog;

  @NonNull
  public final TextView tvTitle;

  private DialogChooseIconBinding(@NonNull LinearLayout rootView, @NonNull GridView grid,
      @NonNull LinearLayout llmaindialog, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.grid = grid;
    this.llmaindialog = llmaindialog;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The grid is checked first; if it is missing, the title lookup never runs and the error
      // names grid.
      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      // The root layout itself is the llmaindialog view
      LinearLayout llmaindialog = (LinearLayout) rootView;

      // If this lookup fails, id still holds R.id.tvTitle from this line, so the error names
      // tvTitle.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same cast root is passed twice, as rootView and as llmaindialog; it must be a
      // LinearLayout.
      return new DialogChooseIconBinding((LinearLayout) rootView, grid, llmaindialog, tvTitle);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
