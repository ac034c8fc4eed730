/*
 * Looks up, by resource id, the views of the dialog_azan_method layout and keeps them in typed
 * fields: a FrameLayout root, seven MaterialRadioButton options, an OK button, a LinearLayout, a
 * RadioGroup and a title TextView. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or call bind on a view tree they already hold. bind
 * checks every expected child in a fixed order and throws on the first one it cannot find, so any
 * instance that exists holds all eleven child views plus the root.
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

public final class DialogAzanMethodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialRadioButton Egypt;

  @NonNull
  public final MaterialRadioButton ISNA;

  @NonNull
  public final MaterialRadioButton Jafari;

  @NonNull
  public final MaterialRadioButton Karachi;

  @NonNull
  public final MaterialRadioButton MWL;

  @NonNull
  public final MaterialRadioButton Makkah;

  @NonNull
  public final MaterialRadioButton Tehran;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final LinearLayout lltype;

  @NonNull
  public final RadioGroup rdMethod;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private DialogAzanMethodBinding(@NonNull FrameLayout rootView, @NonNull MaterialRadioButton Egypt,
      @NonNull MaterialRadioButton ISNA, @NonNull MaterialRadioButton Jafari,
      @NonNull MaterialRadioButton Karachi, @NonNull MaterialRadioButton MWL,
      @NonNull MaterialRadioButton Makkah, @NonNull MaterialRadioButton Tehran,
      @NonNull Button buttonOk, @NonNull LinearLayout lltype, @NonNull RadioGroup rdMethod,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.Egypt = Egypt;
    this.ISNA = ISNA;
    this.Jafari = Jafari;
    this.Karachi = Karachi;
    this.MWL = MWL;
    this.Makkah = Makkah;
    this.Tehran = Tehran;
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
  public static DialogAzanMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no parent until the
    // caller adds it, for example as the content of a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAzanMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, while
    // attaching is done by hand below. When attachToParent is true the parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_azan_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAzanMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so after any break id still holds the view that was not
    // found. For example, if Egypt and ISNA are found but Jafari is not, the block exits with id
    // equal to R.id.Jafari and the later lookups never run.
    missingId: {
      id = R.id.Egypt;
      MaterialRadioButton Egypt = ViewBindings.findChildViewById(rootView, id);
      if (Egypt == null) {
        break missingId;
      }

      id = R.id.ISNA;
      MaterialRadioButton ISNA = ViewBindings.findChildViewById(rootView, id);
      if (ISNA == null) {
        break missingId;
      }

      id = R.id.Jafari;
      MaterialRadioButton Jafari = ViewBindings.findChildViewById(rootView, id);
      if (Jafari == null) {
        break missingId;
      }

      id = R.id.Karachi;
      MaterialRadioButton Karachi = ViewBindings.findChildViewById(rootView, id);
      if (Karachi == null) {
        break missingId;
      }

      id = R.id.MWL;
      MaterialRadioButton MWL = ViewBindings.findChildViewById(rootView, id);
      if (MWL == null) {
        break missingId;
      }

      id = R.id.Makkah;
      MaterialRadioButton Makkah = ViewBindings.findChildViewById(rootView, id);
      if (Makkah == null) {
        break missingId;
      }

      id = R.id.Tehran;
      MaterialRadioButton Tehran = ViewBindings.findChildViewById(rootView, id);
      if (Tehran == null) {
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

      // Reached only when all eleven lookups succeeded. The cast expects the layout root to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new DialogAzanMethodBinding((FrameLayout) rootView, Egypt, ISNA, Jafari, Karachi, MWL,
          Makkah, Tehran, buttonOk, lltype, rdMethod, tvTitle);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message names the view, such as the Jafari entry, instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
