/*
 * Binds the dialog_city layout, a LinearLayout root holding an empty-list TextView, a ListView, a
 * ProgressBar and an AppCompat SearchView, to typed fields. Both inflate overloads pass the
 * inflated root to bind, which looks up the four children in order and throws naming the first one
 * absent. Every instance that is built therefore holds all four children.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class DialogCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final ListView list;

  @NonNull
  public final ProgressBar progress;

  /**
   * The androidx.appcompat SearchView, not the android.widget one, so the layout must use the
   * AppCompat class for this typed lookup to match.
   */
  @NonNull
  public final SearchView search;

  /**
   * Only bind calls this, with each view already checked for null.
   */
  private DialogCityBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyList,
      @NonNull ListView list, @NonNull ProgressBar progress, @NonNull SearchView search) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.list = list;
    this.progress = progress;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root keeps no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root pick up the parent's layout
    // params, and the optional addView below attaches it; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id on the failed view. If
    // empty_list and list exist but progress does not, id ends as R.id.progress.
    missingId: {
      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout for the cast.
      return new DialogCityBinding((LinearLayout) rootView, emptyList, list, progress, search);
    }
    // The resource name of the failed id goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
