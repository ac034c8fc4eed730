/*
 * Binds the dialog_azan_highlats layout, rooted in a FrameLayout, to typed fields for four
 * MaterialRadioButtons, a Button, a LinearLayout, a RadioGroup and a TextView. Both inflate
 * overloads produce the tree and defer to bind. bind resolves the eight ids in declaration order
 * and either builds the instance or throws NullPointerException naming the first missing id. The
 * radio button fields keep the capitalized names of their ids as they stand.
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

public final class DialogAzanHighlatsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the root cast to FrameLayout once all eight child lookups have
   * passed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialRadioButton AngleBased;

  @NonNull
  public final MaterialRadioButton MidNight;

  /**
   * The field None is named after the id R.id.None. It holds a MaterialRadioButton like its
   * siblings, not an absent value.
   */
  @NonNull
  public final MaterialRadioButton None;

  @NonNull
  public final MaterialRadioButton OneSeventh;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final LinearLayout lltype;

  @NonNull
  public final RadioGroup rdMethod;

  @NonNull
  public final TextView tvTitle;

  private DialogAzanHighlatsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialRadioButton AngleBased, @NonNull MaterialRadioButton MidNight,
      @NonNull MaterialRadioButton None, @NonNull MaterialRadioButton OneSeventh,
      @NonNull Button buttonOk, @NonNull LinearLayout lltype, @NonNull RadioGroup rdMethod,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.AngleBased = AngleBased;
    this.MidNight = MidNight;
    this.None = None;
    this.OneSeventh = OneSeventh;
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
  public static DialogAzanHighlatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAzanHighlatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by addView rather than the inflater. With attachToParent true, a null
    // parent makes that call throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_azan_highlats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAzanHighlatsBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup ends this block, and id keeps the id that failed. For example, if
    // AngleBased and MidNight resolve but None does not, the message names None, and OneSeventh
    // and the four later ids are never searched.
    missingId: {
      id = R.id.AngleBased;
      MaterialRadioButton AngleBased = ViewBindings.findChildViewById(rootView, id);
      if (AngleBased == null) {
        break missingId;
      }

      id = R.id.MidNight;
      MaterialRadioButton MidNight = ViewBindings.findChildViewById(rootView, id);
      if (MidNight == null) {
        break missingId;
      }

      id = R.id.None;
      MaterialRadioButton None = ViewBindings.findChildViewById(rootView, id);
      if (None == null) {
        break missingId;
      }

      id = R.id.OneSeventh;
      MaterialRadioButton OneSeventh = ViewBindings.findChildViewById(rootView, id);
      if (OneSeventh == null) {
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

      // The id is rd_method with an underscore, mapped to the field rdMethod. The same id string
      // is also looked up in the Asr method dialog's binding.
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

      // Reached only when all eight lookups are non-null. A root that is not a FrameLayout fails
      // at this cast with ClassCastException.
      return new DialogAzanHighlatsBinding((FrameLayout) rootView, AngleBased, MidNight, None,
          OneSeventh, buttonOk, lltype, rdMethod, tvTitle);
    }
    // Turns the failing id into its resource name so the exception identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
