/*
 * Binds the fifteen child views of the activity_profile layout, whose root is a RelativeLayout, to
 * typed final fields. inflate builds the tree without attaching it during inflation, optionally
 * adds it to a parent, then calls bind. bind resolves ids in the order the fields are declared and
 * throws a NullPointerException naming the first id it cannot find. The constructor is reached
 * only after every lookup succeeds, so the binding never holds a partial set of views.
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

import com.github.mikephil.charting.charts.LineChart;
import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.widget.RoundedImageView;

/**
 * Three image fields use the app's RoundedImageView rather than ImageView, so callers reach its
 * own methods without casting; the layout must supply that class at those ids.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final ImageView ivProfileBridge;

  @NonNull
  public final RoundedImageView ivProfileCurrent;

  @NonNull
  public final RoundedImageView ivProfileNext;

  @NonNull
  public final RoundedImageView ivProfilePic;

  @NonNull
  public final LinearLayout llCurrentLevel;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llNextLevel;

  /**
   * The binding only stores this chart reference; it sets up no chart data or styling.
   */
  @NonNull
  public final LineChart profileChart;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPointsCurrent;

  @NonNull
  public final TextView tvPointsNext;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final MultiWaveHeader waveHeader;

  private ActivityProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEditName,
      @NonNull ImageView ivLogin, @NonNull ImageView ivProfileBridge,
      @NonNull RoundedImageView ivProfileCurrent, @NonNull RoundedImageView ivProfileNext,
      @NonNull RoundedImageView ivProfilePic, @NonNull LinearLayout llCurrentLevel,
      @NonNull LinearLayout llMain, @NonNull LinearLayout llNextLevel,
      @NonNull LineChart profileChart, @NonNull TextView tvLogin, @NonNull TextView tvPointsCurrent,
      @NonNull TextView tvPointsNext, @NonNull TextView tvProfileName,
      @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.ivEditName = ivEditName;
    this.ivLogin = ivLogin;
    this.ivProfileBridge = ivProfileBridge;
    this.ivProfileCurrent = ivProfileCurrent;
    this.ivProfileNext = ivProfileNext;
    this.ivProfilePic = ivProfilePic;
    this.llCurrentLevel = llCurrentLevel;
    this.llMain = llMain;
    this.llNextLevel = llNextLevel;
    this.profileChart = profileChart;
    this.tvLogin = tvLogin;
    this.tvPointsCurrent = tvPointsCurrent;
    this.tvPointsNext = tvPointsNext;
    this.tvProfileName = tvProfileName;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment; the caller decides
    // where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the layout's own root, which bind needs; with
    // true, LayoutInflater would return parent instead. parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the throw below can report it.
    int id;
    // Each null result breaks from here to the throw. For instance, if the first nine views exist
    // but profileChart does not, id is R.id.profileChart and the message names it.
    missingId: {
      id = R.id.ivEditName;
      ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.ivLogin;
      ImageView ivLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLogin == null) {
        break missingId;
      }

      id = R.id.ivProfileBridge;
      ImageView ivProfileBridge = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileBridge == null) {
        break missingId;
      }

      id = R.id.ivProfileCurrent;
      RoundedImageView ivProfileCurrent = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileCurrent == null) {
        break missingId;
      }

      id = R.id.ivProfileNext;
      RoundedImageView ivProfileNext = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileNext == null) {
        break missingId;
      }

      id = R.id.ivProfilePic;
      RoundedImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.llCurrentLevel;
      LinearLayout llCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentLevel == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llNextLevel;
      LinearLayout llNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (llNextLevel == null) {
        break missingId;
      }

      id = R.id.profileChart;
      LineChart profileChart = ViewBindings.findChildViewById(rootView, id);
      if (profileChart == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvPointsCurrent;
      TextView tvPointsCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsCurrent == null) {
        break missingId;
      }

      id = R.id.tvPointsNext;
      TextView tvPointsNext = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsNext == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Arguments must follow the constructor's parameter
      // order exactly, since several adjacent parameters share a view type.
      return new ActivityProfileBinding((RelativeLayout) rootView, ivEditName, ivLogin,
          ivProfileBridge, ivProfileCurrent, ivProfileNext, ivProfilePic, llCurrentLevel, llMain,
          llNextLevel, profileChart, tvLogin, tvPointsCurrent, tvPointsNext, tvProfileName,
          waveHeader);
    }
    // Resolved only on the failure path; it gives the full resource name, made of the package, the
    // type and the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
