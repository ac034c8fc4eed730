/*
 * Gives typed access to the activity_tutorial layout, which has a RelativeLayout root holding
 * llMain, the tvTutorial text view and a MultiWaveHeader. The object can be created by an inflate
 * overload or by bind on an existing tree, but it exists only after all three children are found.
 * Otherwise bind throws a NullPointerException naming the first missing id.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvTutorial;

  @NonNull
  public final MultiWaveHeader waveHeader;

  private ActivityTutorialBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llMain,
      @NonNull TextView tvTutorial, @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.tvTutorial = tvTutorial;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns the layout's own root, not parent, because bind needs that
    // root. Attachment, when requested, happens afterwards with addView and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run llMain, tvTutorial, then waveHeader. If llMain and tvTutorial are found but
    // waveHeader is not, id ends as R.id.waveHeader and the break skips construction.
    missingId: {
      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tvTutorial;
      TextView tvTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorial == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws a
      // ClassCastException here, after all the lookups have already passed.
      return new ActivityTutorialBinding((RelativeLayout) rootView, llMain, tvTutorial, waveHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
