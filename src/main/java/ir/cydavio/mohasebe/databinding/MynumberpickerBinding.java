/*
 * Binds the mynumberpicker layout. inflate builds the view tree, then bind looks up the minus and
 * plus ImageViews and the MyEditText by ID. It stores them, together with the root LinearLayout,
 * in public final fields. The root serves twice, as the result of getRoot and as the llmain field.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.widget.MyEditText;

public final class MynumberpickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btMinus;

  @NonNull
  public final ImageView btPlus;

  @NonNull
  public final MyEditText editText;

  /**
   * Same object as rootView. bind assigns it without a lookup.
   */
  @NonNull
  public final LinearLayout llmain;

  private MynumberpickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btMinus,
      @NonNull ImageView btPlus, @NonNull MyEditText editText, @NonNull LinearLayout llmain) {
    this.rootView = rootView;
    this.btMinus = btMinus;
    this.btPlus = btPlus;
    this.editText = editText;
    this.llmain = llmain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MynumberpickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MynumberpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the addView below is the only attach. The parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.mynumberpicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MynumberpickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btMinus;
      ImageView btMinus = ViewBindings.findChildViewById(rootView, id);
      if (btMinus == null) {
        break missingId;
      }

      id = R.id.btPlus;
      ImageView btPlus = ViewBindings.findChildViewById(rootView, id);
      if (btPlus == null) {
        break missingId;
      }

      id = R.id.editText;
      MyEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // llmain needs no lookup because it is the root. A root that is not a LinearLayout throws
      // ClassCastException here, before the constructor runs.
      LinearLayout llmain = (LinearLayout) rootView;

      return new MynumberpickerBinding((LinearLayout) rootView, btMinus, btPlus, editText, llmain);
    }
    // getResourceName turns the failed id into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
