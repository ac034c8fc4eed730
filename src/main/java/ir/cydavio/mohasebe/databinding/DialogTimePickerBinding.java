/*
 * Holds typed references to the FrameLayout root and seven child views of the dialog_time_picker
 * layout: two EditTexts, two CircleSeekBars, a button and two containers. Both inflate overloads
 * create the layout and pass its root to bind. bind looks up each child by id and either builds
 * the holder or throws, naming the first id it could not find. All fields are final and set once
 * in the private constructor, so a holder exists only when every child was found.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.feeeei.circleseekbar.CircleSeekBar;

import ir.cydavio.mohasebe.R;

public final class DialogTimePickerBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btOK;

  @NonNull
  public final EditText ethour;

  @NonNull
  public final EditText etmin;

  @NonNull
  public final ConstraintLayout llmin;

  @NonNull
  public final LinearLayout lltime;

  @NonNull
  public final CircleSeekBar seekHour;

  @NonNull
  public final CircleSeekBar seekMinute;

  private DialogTimePickerBinding(@NonNull FrameLayout rootView, @NonNull Button btOK,
      @NonNull EditText ethour, @NonNull EditText etmin, @NonNull ConstraintLayout llmin,
      @NonNull LinearLayout lltime, @NonNull CircleSeekBar seekHour,
      @NonNull CircleSeekBar seekMinute) {
    this.rootView = rootView;
    this.btOK = btOK;
    this.ethour = ethour;
    this.etmin = etmin;
    this.llmin = llmin;
    this.lltime = lltime;
    this.seekHour = seekHour;
    this.seekMinute = seekMinute;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent, while parent is still used to build matching layout params. When attachToParent is
    // true the root is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order starting with btOK, so if several children are missing, only
    // the first one checked is reported.
    missingId: {
      id = R.id.btOK;
      Button btOK = ViewBindings.findChildViewById(rootView, id);
      if (btOK == null) {
        break missingId;
      }

      id = R.id.ethour;
      EditText ethour = ViewBindings.findChildViewById(rootView, id);
      if (ethour == null) {
        break missingId;
      }

      id = R.id.etmin;
      EditText etmin = ViewBindings.findChildViewById(rootView, id);
      if (etmin == null) {
        break missingId;
      }

      id = R.id.llmin;
      ConstraintLayout llmin = ViewBindings.findChildViewById(rootView, id);
      if (llmin == null) {
        break missingId;
      }

      id = R.id.lltime;
      LinearLayout lltime = ViewBindings.findChildViewById(rootView, id);
      if (lltime == null) {
        break missingId;
      }

      id = R.id.seek_hour;
      CircleSeekBar seekHour = ViewBindings.findChildViewById(rootView, id);
      if (seekHour == null) {
        break missingId;
      }

      id = R.id.seek_minute;
      CircleSeekBar seekMinute = ViewBindings.findChildViewById(rootView, id);
      if (seekMinute == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other type throws
      // ClassCastException here instead of the missing-view error.
      return new DialogTimePickerBinding((FrameLayout) rootView, btOK, ethour, etmin, llmin,
          lltime, seekHour, seekMinute);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
