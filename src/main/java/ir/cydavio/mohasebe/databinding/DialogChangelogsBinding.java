/*
 * Binds the dialog_changelogs layout, a RelativeLayout root with two buttons, two TextViews, a
 * nested RelativeLayout and a plain View, to typed fields. Inflation through either inflate method
 * always ends in bind, and bind can also wrap a view tree built elsewhere. Lookups run in field
 * order and stop at the first missing id, which is then reported in the exception, so every built
 * instance holds all six children.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class DialogChangelogsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonTutorial;

  @NonNull
  public final TextView changelog;

  @NonNull
  public final TextView changelogOld;

  @NonNull
  public final RelativeLayout footer1;

  /**
   * Typed as a plain View, so callers get only View methods from it unless they cast.
   */
  @NonNull
  public final View footer2;

  /**
   * Only bind creates instances, passing views it has already looked up and checked for null.
   */
  private DialogChangelogsBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonOk,
      @NonNull Button buttonTutorial, @NonNull TextView changelog, @NonNull TextView changelogOld,
      @NonNull RelativeLayout footer1, @NonNull View footer2) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.buttonTutorial = buttonTutorial;
    this.changelog = changelog;
    this.changelogOld = changelogOld;
    this.footer1 = footer1;
    this.footer2 = footer2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangelogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangelogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater create layout params suited to it, while attaching
    // waits for the check below. A true attachToParent with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.dialog_changelogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangelogsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving the labeled block by break skips the constructor and goes straight to the error code
    // after it. id keeps the last id tried, which is the missing one; for example, if
    // changelog_old is absent, id equals R.id.changelog_old there.
    missingId: {
      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.buttonTutorial;
      Button buttonTutorial = ViewBindings.findChildViewById(rootView, id);
      if (buttonTutorial == null) {
        break missingId;
      }

      id = R.id.changelog;
      TextView changelog = ViewBindings.findChildViewById(rootView, id);
      if (changelog == null) {
        break missingId;
      }

      id = R.id.changelog_old;
      TextView changelogOld = ViewBindings.findChildViewById(rootView, id);
      if (changelogOld == null) {
        break missingId;
      }

      id = R.id.footer1;
      RelativeLayout footer1 = ViewBindings.findChildViewById(rootView, id);
      if (footer1 == null) {
        break missingId;
      }

      id = R.id.footer2;
      // Found with View as the target type, so any kind of view with this id is accepted.
      View footer2 = ViewBindings.findChildViewById(rootView, id);
      if (footer2 == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout for this cast to succeed.
      return new DialogChangelogsBinding((RelativeLayout) rootView, buttonOk, buttonTutorial,
          changelog, changelogOld, footer1, footer2);
    }
    // The numeric id becomes its package:type/entry name so the error states which view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
