/*
 * Binds the bottom_sheet_task_options layout to typed fields, so callers can reach its thirteen
 * child views without looking each one up again. Both inflate overloads produce the view tree and
 * pass it to bind. bind resolves every required id under the root, then either builds the instance
 * or throws, naming the first id it could not find. The root LinearLayout is also exposed as
 * bottomSheetTaskOptions, so those two fields refer to one object. All fields are final and are
 * set once, by the private constructor.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class BottomSheetTaskOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same instance as bottomSheetTaskOptions, because bind passes
   * the root for both arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind takes it from the cast root, so it can never be reported as missing.
   */
  @NonNull
  public final LinearLayout bottomSheetTaskOptions;

  @NonNull
  public final ImageView ivdisableAlarm;

  @NonNull
  public final ImageView ivenableAlarm;

  @NonNull
  public final LinearLayout lldelete;

  @NonNull
  public final LinearLayout lldisableAlarm;

  @NonNull
  public final LinearLayout lldisableignore;

  @NonNull
  public final LinearLayout lledit;

  @NonNull
  public final LinearLayout llenableAlarm;

  @NonNull
  public final LinearLayout llignore;

  @NonNull
  public final LinearLayout lltitle;

  @NonNull
  public final LinearLayout lltozihat;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvdisableAlarm;

  @NonNull
  public final TextView tvenableAlarm;

  private BottomSheetTaskOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetTaskOptions, @NonNull ImageView ivdisableAlarm,
      @NonNull ImageView ivenableAlarm, @NonNull LinearLayout lldelete,
      @NonNull LinearLayout lldisableAlarm, @NonNull LinearLayout lldisableignore,
      @NonNull LinearLayout lledit, @NonNull LinearLayout llenableAlarm,
      @NonNull LinearLayout llignore, @NonNull LinearLayout lltitle,
      @NonNull LinearLayout lltozihat, @NonNull TextView tvTitle,
      @NonNull TextView tvdisableAlarm, @NonNull TextView tvenableAlarm) {
    // The constructor is private, so instances come only from bind, which has already checked each
    // child argument for null.
    this.rootView = rootView;
    this.bottomSheetTaskOptions = bottomSheetTaskOptions;
    this.ivdisableAlarm = ivdisableAlarm;
    this.ivenableAlarm = ivenableAlarm;
    this.lldelete = lldelete;
    this.lldisableAlarm = lldisableAlarm;
    this.lldisableignore = lldisableignore;
    this.lledit = lledit;
    this.llenableAlarm = llenableAlarm;
    this.llignore = llignore;
    this.lltitle = lltitle;
    this.lltozihat = lltozihat;
    this.tvTitle = tvTitle;
    this.tvdisableAlarm = tvdisableAlarm;
    this.tvenableAlarm = tvenableAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTaskOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTaskOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches separately below, so the parent only supplies layout params
    // during inflation. When attachToParent is true, parent must be non-null, or the addView call
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_task_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTaskOptionsBinding bind(@NonNull View rootView) {
    // The root itself becomes the bottomSheetTaskOptions view. A root that is not a LinearLayout
    // fails this cast with ClassCastException before any child lookup runs.
    LinearLayout bottomSheetTaskOptions = (LinearLayout) rootView;

    // id always holds the last id tried, so after a break it identifies the view that was missing.
    int id;
    // Each lookup breaks out of this labeled block at the first null and skips every later lookup.
    // For example, if lldelete is found but lledit is absent, id equals R.id.lledit when control
    // reaches the throw, and lledit and the views after it are never returned.
    missingId: {
      id = R.id.ivdisableAlarm;
      // findChildViewById searches the views below rootView, not rootView itself, so none of these
      // ids can match the root.
      ImageView ivdisableAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivdisableAlarm == null) {
        break missingId;
      }

      id = R.id.ivenableAlarm;
      ImageView ivenableAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivenableAlarm == null) {
        break missingId;
      }

      id = R.id.lldelete;
      LinearLayout lldelete = ViewBindings.findChildViewById(rootView, id);
      if (lldelete == null) {
        break missingId;
      }

      id = R.id.lldisableAlarm;
      LinearLayout lldisableAlarm = ViewBindings.findChildViewById(rootView, id);
      if (lldisableAlarm == null) {
        break missingId;
      }

      id = R.id.lldisableignore;
      LinearLayout lldisableignore = ViewBindings.findChildViewById(rootView, id);
      if (lldisableignore == null) {
        break missingId;
      }

      id = R.id.lledit;
      LinearLayout lledit = ViewBindings.findChildViewById(rootView, id);
      if (lledit == null) {
        break missingId;
      }

      id = R.id.llenableAlarm;
      LinearLayout llenableAlarm = ViewBindings.findChildViewById(rootView, id);
      if (llenableAlarm == null) {
        break missingId;
      }

      id = R.id.llignore;
      LinearLayout llignore = ViewBindings.findChildViewById(rootView, id);
      if (llignore == null) {
        break missingId;
      }

      id = R.id.lltitle;
      LinearLayout lltitle = ViewBindings.findChildViewById(rootView, id);
      if (lltitle == null) {
        break missingId;
      }

      id = R.id.lltozihat;
      LinearLayout lltozihat = ViewBindings.findChildViewById(rootView, id);
      if (lltozihat == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvdisableAlarm;
      TextView tvdisableAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvdisableAlarm == null) {
        break missingId;
      }

      id = R.id.tvenableAlarm;
      TextView tvenableAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvenableAlarm == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views, which is what makes every
      // @NonNull field hold.
      return new BottomSheetTaskOptionsBinding((LinearLayout) rootView, bottomSheetTaskOptions,
          ivdisableAlarm, ivenableAlarm, lldelete, lldisableAlarm, lldisableignore, lledit,
          llenableAlarm, llignore, lltitle, lltozihat, tvTitle, tvdisableAlarm, tvenableAlarm);
    }
    // getResourceName turns the int id into its package:type/name form for the message. An id
    // unknown to these resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
