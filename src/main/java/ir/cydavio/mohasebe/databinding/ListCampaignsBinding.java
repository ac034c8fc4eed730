/*
 * Binds the campaign list card: a CardView root with two Buttons, four ImageViews, two
 * LinearLayouts, a ProgressBar and three TextViews found by id, with the root itself exposed again
 * as cvcamp. inflate builds the card and passes its root to bind, or bind is called on an existing
 * card view. bind looks up the twelve children in a fixed order and calls the private constructor
 * only when all are present, so every public field is non-null; the first absent id is reported in
 * a NullPointerException.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

/** A view binding paired with {@code R.layout.list_campaigns}. */
public final class ListCampaignsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonCampaignProgress;

  @NonNull
  public final Button buttonViewDelayed;

  /**
   * Same object as the root view; bind takes it from a cast of rootView instead of a lookup, so
   * getRoot and cvcamp return the same card.
   */
  @NonNull
  public final CardView cvcamp;

  @NonNull
  public final ImageView ivCalRemaining;

  @NonNull
  public final ImageView ivCampaignResult;

  @NonNull
  public final ImageView ivCampaignSettings;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final LinearLayout llViewCampaign;

  /**
   * Typed LinearLayout; the generic lookup result is cast on assignment in bind, so a different
   * view class under this id would fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout rlMain;

  @NonNull
  public final ProgressBar sbCampaignDoneToTaregt;

  @NonNull
  public final TextView tvCampaignDone;

  @NonNull
  public final TextView tvCampaignName;

  @NonNull
  public final TextView tvRemDays;

  /**
   * Many parameters repeat a type (four ImageView, three TextView, two Button, two LinearLayout,
   * and cvcamp shares CardView with rootView), so a swapped argument compiles silently; the order
   * must match bind's call.
   */
  private ListCampaignsBinding(@NonNull CardView rootView,
      @NonNull Button buttonCampaignProgress, @NonNull Button buttonViewDelayed,
      @NonNull CardView cvcamp, @NonNull ImageView ivCalRemaining,
      @NonNull ImageView ivCampaignResult, @NonNull ImageView ivCampaignSettings,
      @NonNull ImageView ivCheckbox, @NonNull LinearLayout llViewCampaign,
      @NonNull LinearLayout rlMain, @NonNull ProgressBar sbCampaignDoneToTaregt,
      @NonNull TextView tvCampaignDone, @NonNull TextView tvCampaignName,
      @NonNull TextView tvRemDays) {
    this.rootView = rootView;
    this.buttonCampaignProgress = buttonCampaignProgress;
    this.buttonViewDelayed = buttonViewDelayed;
    this.cvcamp = cvcamp;
    this.ivCalRemaining = ivCalRemaining;
    this.ivCampaignResult = ivCampaignResult;
    this.ivCampaignSettings = ivCampaignSettings;
    this.ivCheckbox = ivCheckbox;
    this.llViewCampaign = llViewCampaign;
    this.rlMain = rlMain;
    this.sbCampaignDoneToTaregt = sbCampaignDoneToTaregt;
    this.tvCampaignDone = tvCampaignDone;
    this.tvCampaignName = tvCampaignName;
    this.tvRemDays = tvRemDays;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCampaignsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so root is the CardView itself, then adds it to parent when asked;
   * parent must be non-null in that case.
   */
  @NonNull
  public static ListCampaignsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_campaigns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCampaignsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is written before each lookup, so a break leaves it naming the view that failed; for
    // example, if ivCheckbox is missing, both buttons and the first three image views resolve and
    // id ends as R.id.ivCheckbox.
    missingId: {
      id = R.id.buttonCampaignProgress;
      Button buttonCampaignProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonCampaignProgress == null) {
        break missingId;
      }

      id = R.id.buttonViewDelayed;
      Button buttonViewDelayed = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewDelayed == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a CardView throws
      // ClassCastException after the two buttons are found and before any image view is checked.
      CardView cvcamp = (CardView) rootView;

      id = R.id.ivCalRemaining;
      ImageView ivCalRemaining = ViewBindings.findChildViewById(rootView, id);
      if (ivCalRemaining == null) {
        break missingId;
      }

      id = R.id.ivCampaignResult;
      ImageView ivCampaignResult = ViewBindings.findChildViewById(rootView, id);
      if (ivCampaignResult == null) {
        break missingId;
      }

      id = R.id.ivCampaignSettings;
      ImageView ivCampaignSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivCampaignSettings == null) {
        break missingId;
      }

      id = R.id.ivCheckbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.llViewCampaign;
      LinearLayout llViewCampaign = ViewBindings.findChildViewById(rootView, id);
      if (llViewCampaign == null) {
        break missingId;
      }

      id = R.id.rlMain;
      LinearLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.sbCampaignDoneToTaregt;
      ProgressBar sbCampaignDoneToTaregt = ViewBindings.findChildViewById(rootView, id);
      if (sbCampaignDoneToTaregt == null) {
        break missingId;
      }

      id = R.id.tvCampaignDone;
      TextView tvCampaignDone = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignDone == null) {
        break missingId;
      }

      id = R.id.tvCampaignName;
      TextView tvCampaignName = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignName == null) {
        break missingId;
      }

      id = R.id.tvRemDays;
      TextView tvRemDays = ViewBindings.findChildViewById(rootView, id);
      if (tvRemDays == null) {
        break missingId;
      }

      // This second cast repeats the earlier one on the same view, so it cannot fail once that one
      // has passed.
      return new ListCampaignsBinding((CardView) rootView, buttonCampaignProgress, buttonViewDelayed,
          cvcamp, ivCalRemaining, ivCampaignResult, ivCampaignSettings, ivCheckbox, llViewCampaign,
          rlMain, sbCampaignDoneToTaregt, tvCampaignDone, tvCampaignName, tvRemDays);
    }
    // Reached only through break; the saved id is turned into its resource name so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
