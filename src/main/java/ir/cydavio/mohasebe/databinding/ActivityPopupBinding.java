/*
 * Collects typed references to the twenty-three child views of the activity_popup layout, whose
 * root is a FrameLayout. The inflate overloads produce the view tree and pass it to bind, which
 * resolves each child id in declaration order. The first id with no matching view stops the search
 * and raises a NullPointerException carrying that id's resource name. The private constructor runs
 * only when every lookup succeeds, so each public field is non-null for the life of the binding.
 * The view at each id must be assignable to the field's declared class, several of which come from
 * libraries or the app's widget package.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rey.material.widget.Slider;

import io.feeeei.circleseekbar.CircleSeekBar;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.widget.CheckBoxTriStates;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

/**
 * Fields are final and set only in the constructor, so a binding cannot be re-pointed at another
 * view tree; binding a new root gives a new instance.
 */
public final class ActivityPopupBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btsave;

  @NonNull
  public final MaterialButton btzekr;

  @NonNull
  public final CheckBoxTriStates cbDone;

  @NonNull
  public final MyNumberPicker donePicker;

  @NonNull
  public final EditText edNote;

  @NonNull
  public final EditText ethour;

  @NonNull
  public final EditText etmin;

  @NonNull
  public final ImageView ivnomre;

  @NonNull
  public final LinearLayout llbottom;

  @NonNull
  public final LinearLayout llmain;

  @NonNull
  public final LinearLayout llmask;

  /**
   * Held as a ConstraintLayout, not a LinearLayout. The layout's view for this id must be a
   * ConstraintLayout, or the lookup assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llmin;

  @NonNull
  public final LinearLayout llnumerical;

  @NonNull
  public final LinearLayout llpercent;

  @NonNull
  public final LinearLayout lltime;

  @NonNull
  public final LinearLayout lltitle;

  @NonNull
  public final ConstraintLayout rltimepicker;

  @NonNull
  public final CircleSeekBar seekHour;

  @NonNull
  public final CircleSeekBar seekMinute;

  @NonNull
  public final Slider slpercent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvnomre;

  @NonNull
  public final TextView tvslider;

  private ActivityPopupBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btsave,
      @NonNull MaterialButton btzekr, @NonNull CheckBoxTriStates cbDone,
      @NonNull MyNumberPicker donePicker, @NonNull EditText edNote, @NonNull EditText ethour,
      @NonNull EditText etmin, @NonNull ImageView ivnomre, @NonNull LinearLayout llbottom,
      @NonNull LinearLayout llmain, @NonNull LinearLayout llmask, @NonNull ConstraintLayout llmin,
      @NonNull LinearLayout llnumerical, @NonNull LinearLayout llpercent,
      @NonNull LinearLayout lltime, @NonNull LinearLayout lltitle,
      @NonNull ConstraintLayout rltimepicker, @NonNull CircleSeekBar seekHour,
      @NonNull CircleSeekBar seekMinute, @NonNull Slider slpercent, @NonNull TextView tvTitle,
      @NonNull TextView tvnomre, @NonNull TextView tvslider) {
    this.rootView = rootView;
    this.btsave = btsave;
    this.btzekr = btzekr;
    this.cbDone = cbDone;
    this.donePicker = donePicker;
    this.edNote = edNote;
    this.ethour = ethour;
    this.etmin = etmin;
    this.ivnomre = ivnomre;
    this.llbottom = llbottom;
    this.llmain = llmain;
    this.llmask = llmask;
    this.llmin = llmin;
    this.llnumerical = llnumerical;
    this.llpercent = llpercent;
    this.lltime = lltime;
    this.lltitle = lltitle;
    this.rltimepicker = rltimepicker;
    this.seekHour = seekHour;
    this.seekMinute = seekMinute;
    this.slpercent = slpercent;
    this.tvTitle = tvTitle;
    this.tvnomre = tvnomre;
    this.tvslider = tvslider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflated root receives no layout params from a
    // parent; callers add it to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent rather
    // than the layout's root, and bind would run on the wrong view. Attachment, when requested, is
    // done by addView below.
    View root = inflater.inflate(R.layout.activity_popup, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent by the step above.
    return bind(root);
  }

  @NonNull
  public static ActivityPopupBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it always holds the most recently attempted id.
    int id;
    // A break anywhere in this block jumps straight to the throw after it. With 23 lookups, a
    // layout missing both btsave and tvslider reports only btsave, because btsave is tried first.
    missingId: {
      id = R.id.btsave;
      // findChildViewById searches the root's descendants. Its result is cast to the local
      // variable's type on assignment.
      MaterialButton btsave = ViewBindings.findChildViewById(rootView, id);
      if (btsave == null) {
        break missingId;
      }

      id = R.id.btzekr;
      MaterialButton btzekr = ViewBindings.findChildViewById(rootView, id);
      if (btzekr == null) {
        break missingId;
      }

      id = R.id.cbDone;
      CheckBoxTriStates cbDone = ViewBindings.findChildViewById(rootView, id);
      if (cbDone == null) {
        break missingId;
      }

      id = R.id.done_picker;
      MyNumberPicker donePicker = ViewBindings.findChildViewById(rootView, id);
      if (donePicker == null) {
        break missingId;
      }

      id = R.id.edNote;
      EditText edNote = ViewBindings.findChildViewById(rootView, id);
      if (edNote == null) {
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

      id = R.id.ivnomre;
      ImageView ivnomre = ViewBindings.findChildViewById(rootView, id);
      if (ivnomre == null) {
        break missingId;
      }

      id = R.id.llbottom;
      LinearLayout llbottom = ViewBindings.findChildViewById(rootView, id);
      if (llbottom == null) {
        break missingId;
      }

      id = R.id.llmain;
      LinearLayout llmain = ViewBindings.findChildViewById(rootView, id);
      if (llmain == null) {
        break missingId;
      }

      id = R.id.llmask;
      LinearLayout llmask = ViewBindings.findChildViewById(rootView, id);
      if (llmask == null) {
        break missingId;
      }

      id = R.id.llmin;
      ConstraintLayout llmin = ViewBindings.findChildViewById(rootView, id);
      if (llmin == null) {
        break missingId;
      }

      id = R.id.llnumerical;
      LinearLayout llnumerical = ViewBindings.findChildViewById(rootView, id);
      if (llnumerical == null) {
        break missingId;
      }

      id = R.id.llpercent;
      LinearLayout llpercent = ViewBindings.findChildViewById(rootView, id);
      if (llpercent == null) {
        break missingId;
      }

      id = R.id.lltime;
      LinearLayout lltime = ViewBindings.findChildViewById(rootView, id);
      if (lltime == null) {
        break missingId;
      }

      id = R.id.lltitle;
      LinearLayout lltitle = ViewBindings.findChildViewById(rootView, id);
      if (lltitle == null) {
        break missingId;
      }

      id = R.id.rltimepicker;
      ConstraintLayout rltimepicker = ViewBindings.findChildViewById(rootView, id);
      if (rltimepicker == null) {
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

      id = R.id.slpercent;
      Slider slpercent = ViewBindings.findChildViewById(rootView, id);
      if (slpercent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvnomre;
      TextView tvnomre = ViewBindings.findChildViewById(rootView, id);
      if (tvnomre == null) {
        break missingId;
      }

      id = R.id.tvslider;
      TextView tvslider = ViewBindings.findChildViewById(rootView, id);
      if (tvslider == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's root is another
      // class. Arguments must follow the constructor's parameter order exactly, since many share a
      // type. With seven LinearLayout parameters, for instance, a swap would compile but bind the
      // wrong view.
      return new ActivityPopupBinding((FrameLayout) rootView, btsave, btzekr, cbDone, donePicker,
          edNote, ethour, etmin, ivnomre, llbottom, llmain, llmask, llmin, llnumerical, llpercent,
          lltime, lltitle, rltimepicker, seekHour, seekMinute, slpercent, tvTitle, tvnomre,
          tvslider);
    }
    // Looked up only on the failure path, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
