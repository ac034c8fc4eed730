/*
 * Binds the ten views of the campaign result screen, among them two buttons, a card, profile
 * images and two task counters, to final typed fields under a RelativeLayout root. Each inflate
 * overload produces the view tree and passes it to bind. bind looks up every required child in a
 * fixed order and hands them all to the private constructor. If any lookup returns null, bind
 * stops and throws a NullPointerException carrying that view's resource name, so a partly bound
 * object never exists.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.widget.RoundedImageView;

public final class ActivityCampaignResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonDailyEngagement;

  @NonNull
  public final Button buttonShowDays;

  @NonNull
  public final CardView cvActivityDone;

  /**
   * Typed as the app's RoundedImageView, so the view under imgProfileBackground must be of that
   * class for bind to succeed.
   */
  @NonNull
  public final RoundedImageView imgProfileBackground;

  @NonNull
  public final ImageView imgProfileType;

  /**
   * Declared as a FrameLayout despite its name, so it is a container that can hold children, not
   * an ImageView.
   */
  @NonNull
  public final FrameLayout ivFinishSign;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvTasksDone;

  @NonNull
  public final TextView tvTasksTarget;

  @NonNull
  public final MultiWaveHeader waveHeader;

  /**
   * Private; only bind calls it, and only after confirming that each view is present.
   */
  private ActivityCampaignResultBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonDailyEngagement, @NonNull Button buttonShowDays,
      @NonNull CardView cvActivityDone, @NonNull RoundedImageView imgProfileBackground,
      @NonNull ImageView imgProfileType, @NonNull FrameLayout ivFinishSign,
      @NonNull LinearLayout llMain, @NonNull TextView tvTasksDone, @NonNull TextView tvTasksTarget,
      @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.buttonDailyEngagement = buttonDailyEngagement;
    this.buttonShowDays = buttonShowDays;
    this.cvActivityDone = cvActivityDone;
    this.imgProfileBackground = imgProfileBackground;
    this.imgProfileType = imgProfileType;
    this.ivFinishSign = ivFinishSign;
    this.llMain = llMain;
    this.tvTasksDone = tvTasksDone;
    this.tvTasksTarget = tvTasksTarget;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCampaignResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. The explicit addView below does the attaching, so
    // bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_campaign_result, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCampaignResultBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so the exception after the block can name the view
    // that was missing.
    int id;
    // Lookups stop at the first null. tvTasksDone is checked before tvTasksTarget, so if both are
    // absent only tvTasksDone appears in the message.
    missingId: {
      id = R.id.buttonDailyEngagement;
      Button buttonDailyEngagement = ViewBindings.findChildViewById(rootView, id);
      if (buttonDailyEngagement == null) {
        break missingId;
      }

      id = R.id.buttonShowDays;
      Button buttonShowDays = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowDays == null) {
        break missingId;
      }

      id = R.id.cvActivityDone;
      CardView cvActivityDone = ViewBindings.findChildViewById(rootView, id);
      if (cvActivityDone == null) {
        break missingId;
      }

      id = R.id.imgProfileBackground;
      RoundedImageView imgProfileBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileBackground == null) {
        break missingId;
      }

      id = R.id.imgProfileType;
      ImageView imgProfileType = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileType == null) {
        break missingId;
      }

      // The result is assigned to a FrameLayout, so the view with this id must be a FrameLayout or
      // a subclass; otherwise the assignment throws a ClassCastException.
      id = R.id.ivFinishSign;
      FrameLayout ivFinishSign = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishSign == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tvTasksDone;
      TextView tvTasksDone = ViewBindings.findChildViewById(rootView, id);
      if (tvTasksDone == null) {
        break missingId;
      }

      id = R.id.tvTasksTarget;
      TextView tvTasksTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTasksTarget == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The bound root must be a RelativeLayout, or
      // the cast throws a ClassCastException.
      return new ActivityCampaignResultBinding((RelativeLayout) rootView, buttonDailyEngagement,
          buttonShowDays, cvActivityDone, imgProfileBackground, imgProfileType, ivFinishSign,
          llMain, tvTasksDone, tvTasksTarget, waveHeader);
    }
    // Resolves the failing id to its package:id/entry name; for example, a missing cvActivityDone
    // gives a message ending in id/cvActivityDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
