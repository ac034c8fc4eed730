/*
 * Holds typed references to the views of the list_day_task layout. Its MaterialCardView root is
 * also exposed as cvtask, and twenty-eight other views are found by id. These views mix framework
 * widgets, Material Components, a Slider from the com.rey.material library and two widget classes
 * from this app's own widget package. bind looks up each child in a fixed order and stops at the
 * first missing one, so an instance either has all its fields set or is never created.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.rey.material.widget.Slider;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.widget.CheckBoxTriStates;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

public final class ListDayTaskBinding implements ViewBinding {
  /**
   * Returned by getRoot as a MaterialCardView, which is narrower than the View the interface
   * declares. It is the same object as cvtask.
   */
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btzekr;

  @NonNull
  public final CheckBoxTriStates cbTodayDo;

  /**
   * Not looked up by id; bind fills it from the root itself.
   */
  @NonNull
  public final MaterialCardView cvtask;

  @NonNull
  public final MyNumberPicker donePicker;

  @NonNull
  public final ImageView ivDownNomre;

  @NonNull
  public final ImageView ivclock;

  @NonNull
  public final ImageView ivicon;

  @NonNull
  public final ImageView ivnomre;

  @NonNull
  public final ImageView ivtozih;

  /**
   * Unlike cvtask, llMain is a descendant found under R.id.llMain and is not the root.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llcategory;

  @NonNull
  public final LinearLayout llexpand;

  @NonNull
  public final LinearLayout llexpandcontent;

  @NonNull
  public final LinearLayout llnomre;

  @NonNull
  public final LinearLayout llnumerical;

  @NonNull
  public final LinearLayout llpercent;

  @NonNull
  public final LinearLayout lltime;

  @NonNull
  public final LinearLayout lltitle;

  @NonNull
  public final LinearLayout lltozih;

  @NonNull
  public final LinearLayout llvalue;

  @NonNull
  public final RelativeLayout rltozih;

  /**
   * This Slider type comes from com.rey.material, so its API is that library's and not the
   * Material Components slider's.
   */
  @NonNull
  public final Slider slpercent;

  @NonNull
  public final TextView tvTodayAlarmTime;

  @NonNull
  public final TextView tvTodayTaskTitle;

  @NonNull
  public final TextView tvTozih;

  @NonNull
  public final TextView tvnomre;

  @NonNull
  public final TextView tvslider;

  @NonNull
  public final TextView tvtime;

  @NonNull
  public final TextView tvvalue;

  /**
   * The constructor is private, so instances come only from bind, which passes each argument after
   * checking it for null. The argument order in bind's call must match this parameter list,
   * because many parameters share a type and a swap would still compile.
   */
  private ListDayTaskBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btzekr, @NonNull CheckBoxTriStates cbTodayDo,
      @NonNull MaterialCardView cvtask, @NonNull MyNumberPicker donePicker,
      @NonNull ImageView ivDownNomre, @NonNull ImageView ivclock, @NonNull ImageView ivicon,
      @NonNull ImageView ivnomre, @NonNull ImageView ivtozih, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llcategory, @NonNull LinearLayout llexpand,
      @NonNull LinearLayout llexpandcontent, @NonNull LinearLayout llnomre,
      @NonNull LinearLayout llnumerical, @NonNull LinearLayout llpercent,
      @NonNull LinearLayout lltime, @NonNull LinearLayout lltitle, @NonNull LinearLayout lltozih,
      @NonNull LinearLayout llvalue, @NonNull RelativeLayout rltozih, @NonNull Slider slpercent,
      @NonNull TextView tvTodayAlarmTime, @NonNull TextView tvTodayTaskTitle,
      @NonNull TextView tvTozih, @NonNull TextView tvnomre, @NonNull TextView tvslider,
      @NonNull TextView tvtime, @NonNull TextView tvvalue) {
    this.rootView = rootView;
    this.btzekr = btzekr;
    this.cbTodayDo = cbTodayDo;
    this.cvtask = cvtask;
    this.donePicker = donePicker;
    this.ivDownNomre = ivDownNomre;
    this.ivclock = ivclock;
    this.ivicon = ivicon;
    this.ivnomre = ivnomre;
    this.ivtozih = ivtozih;
    this.llMain = llMain;
    this.llcategory = llcategory;
    this.llexpand = llexpand;
    this.llexpandcontent = llexpandcontent;
    this.llnomre = llnomre;
    this.llnumerical = llnumerical;
    this.llpercent = llpercent;
    this.lltime = lltime;
    this.lltitle = lltitle;
    this.lltozih = lltozih;
    this.llvalue = llvalue;
    this.rltozih = rltozih;
    this.slpercent = slpercent;
    this.tvTodayAlarmTime = tvTodayAlarmTime;
    this.tvTodayTaskTitle = tvTodayTaskTitle;
    this.tvTozih = tvTozih;
    this.tvnomre = tvnomre;
    this.tvslider = tvslider;
    this.tvtime = tvtime;
    this.tvvalue = tvvalue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDayTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build the root's layout params from, and
    // the card is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-specific layout params while still
    // returning the card itself. Returning parent instead would break the MaterialCardView cast in
    // bind.
    View root = inflater.inflate(R.layout.list_day_task, parent, false);
    // Adding the root by hand means an attachToParent of true is valid only with a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDayTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so on a break id identifies the first missing child in this
    // sequence and no later child is checked. For example, if ivclock and tvtime were both absent,
    // bind would stop at ivclock and only that name would appear in the message.
    missingId: {
      id = R.id.btzekr;
      // findChildViewById searches the root's descendants and returns the view cast to the
      // declared type. A view of the wrong class under this id therefore fails with
      // ClassCastException rather than being reported as missing.
      MaterialButton btzekr = ViewBindings.findChildViewById(rootView, id);
      if (btzekr == null) {
        break missingId;
      }

      id = R.id.cbTodayDo;
      CheckBoxTriStates cbTodayDo = ViewBindings.findChildViewById(rootView, id);
      if (cbTodayDo == null) {
        break missingId;
      }

      // The root is cast in the middle of the lookups, so a root of another type throws
      // ClassCastException only after btzekr and cbTodayDo have been found.
      MaterialCardView cvtask = (MaterialCardView) rootView;

      // The id is done_picker while the field is donePicker, so searching the layout for the field
      // name will not find this view.
      id = R.id.done_picker;
      MyNumberPicker donePicker = ViewBindings.findChildViewById(rootView, id);
      if (donePicker == null) {
        break missingId;
      }

      id = R.id.ivDownNomre;
      ImageView ivDownNomre = ViewBindings.findChildViewById(rootView, id);
      if (ivDownNomre == null) {
        break missingId;
      }

      id = R.id.ivclock;
      ImageView ivclock = ViewBindings.findChildViewById(rootView, id);
      if (ivclock == null) {
        break missingId;
      }

      id = R.id.ivicon;
      ImageView ivicon = ViewBindings.findChildViewById(rootView, id);
      if (ivicon == null) {
        break missingId;
      }

      id = R.id.ivnomre;
      ImageView ivnomre = ViewBindings.findChildViewById(rootView, id);
      if (ivnomre == null) {
        break missingId;
      }

      id = R.id.ivtozih;
      ImageView ivtozih = ViewBindings.findChildViewById(rootView, id);
      if (ivtozih == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llcategory;
      LinearLayout llcategory = ViewBindings.findChildViewById(rootView, id);
      if (llcategory == null) {
        break missingId;
      }

      id = R.id.llexpand;
      LinearLayout llexpand = ViewBindings.findChildViewById(rootView, id);
      if (llexpand == null) {
        break missingId;
      }

      id = R.id.llexpandcontent;
      LinearLayout llexpandcontent = ViewBindings.findChildViewById(rootView, id);
      if (llexpandcontent == null) {
        break missingId;
      }

      id = R.id.llnomre;
      LinearLayout llnomre = ViewBindings.findChildViewById(rootView, id);
      if (llnomre == null) {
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

      id = R.id.lltozih;
      LinearLayout lltozih = ViewBindings.findChildViewById(rootView, id);
      if (lltozih == null) {
        break missingId;
      }

      id = R.id.llvalue;
      LinearLayout llvalue = ViewBindings.findChildViewById(rootView, id);
      if (llvalue == null) {
        break missingId;
      }

      id = R.id.rltozih;
      RelativeLayout rltozih = ViewBindings.findChildViewById(rootView, id);
      if (rltozih == null) {
        break missingId;
      }

      id = R.id.slpercent;
      Slider slpercent = ViewBindings.findChildViewById(rootView, id);
      if (slpercent == null) {
        break missingId;
      }

      // tvTodayAlarmTime and tvTodayTaskTitle keep camel-case ids while most other ids here are
      // lower case. Each lookup must use the id exactly as the layout declares it.
      id = R.id.tvTodayAlarmTime;
      TextView tvTodayAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayAlarmTime == null) {
        break missingId;
      }

      id = R.id.tvTodayTaskTitle;
      TextView tvTodayTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTaskTitle == null) {
        break missingId;
      }

      id = R.id.tvTozih;
      TextView tvTozih = ViewBindings.findChildViewById(rootView, id);
      if (tvTozih == null) {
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

      id = R.id.tvtime;
      TextView tvtime = ViewBindings.findChildViewById(rootView, id);
      if (tvtime == null) {
        break missingId;
      }

      id = R.id.tvvalue;
      TextView tvvalue = ViewBindings.findChildViewById(rootView, id);
      if (tvvalue == null) {
        break missingId;
      }

      // All twenty-eight lookups have succeeded at this point, so every argument is non-null,
      // matching the @NonNull fields.
      return new ListDayTaskBinding((MaterialCardView) rootView, btzekr, cbTodayDo, cvtask,
          donePicker, ivDownNomre, ivclock, ivicon, ivnomre, ivtozih, llMain, llcategory, llexpand,
          llexpandcontent, llnomre, llnumerical, llpercent, lltime, lltitle, lltozih, llvalue,
          rltozih, slpercent, tvTodayAlarmTime, tvTodayTaskTitle, tvTozih, tvnomre, tvslider, tvtime,
          tvvalue);
    }
    // getResourceName turns the id left from the failed step into its resource name. The
    // NullPointerException is thrown instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
