/*
 * Binds the dialog_azan_asr_method layout, rooted in a FrameLayout, to typed fields for two
 * MaterialRadioButtons, a Button, a LinearLayout, a RadioGroup and a TextView. inflate builds the
 * tree and hands it to bind. bind resolves the six ids in declaration order and throws
 * NullPointerException naming the first missing one, so a returned instance has every field
 * non-null. The fields Hanafi and Shafii take their capitalized names directly from their ids.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import ir.cydavio.mohasebe.R;

public final class DialogAzanAsrMethodBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set from the root cast to FrameLayout once every child lookup has
   * succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialRadioButton Hanafi;

  @NonNull
  public final MaterialRadioButton Shafii;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final LinearLayout lltype;

  @NonNull
  public final RadioGroup rdMethod;

  @NonNull
  public final TextView tvTitle;

  private DialogAzanAsrMethodBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialRadioButton Hanafi, @NonNull MaterialRadioButton Shafii,
      @NonNull Button buttonOk, @NonNull LinearLayout lltype, @NonNull RadioGroup rdMethod,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.Hanafi = Hanafi;
    this.Shafii = Shafii;
    this.buttonOk = buttonOk;
    this.lltype = lltype;
    this.rdMethod = rdMethod;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAzanAsrMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAzanAsrMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The explicit addView below does it, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_azan_asr_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAzanAsrMethodBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup leaves its id in id before testing for null. For example, if Hanafi and Shafii
    // are found but buttonOk is not, the break leaves id as R.id.buttonOk, and lltype, rd_method
    // and tvTitle are never searched.
    missingId: {
      id = R.id.Hanafi;
      MaterialRadioButton Hanafi = ViewBindings.findChildViewById(rootView, id);
      if (Hanafi == null) {
        break missingId;
      }

      id = R.id.Shafii;
      MaterialRadioButton Shafii = ViewBindings.findChildViewById(rootView, id);
      if (Shafii == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.lltype;
      LinearLayout lltype = ViewBindings.findChildViewById(rootView, id);
      if (lltype == null) {
        break missingId;
      }

      // The id is rd_method with an underscore, while the field is rdMethod. Renaming either side
      // does not update the other.
      id = R.id.rd_method;
      RadioGroup rdMethod = ViewBindings.findChildViewById(rootView, id);
      if (rdMethod == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new DialogAzanAsrMethodBinding((FrameLayout) rootView, Hanafi, Shafii, buttonOk,
          lltype, rdMethod, tvTitle);
    }
    // Reports the id that triggered the break, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
