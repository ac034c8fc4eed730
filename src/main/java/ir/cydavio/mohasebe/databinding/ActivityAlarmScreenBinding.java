/*
 * Gives the alarm screen typed access to its buttons, shape container, title text and wave header
 * under a RelativeLayout root. The two inflate overloads differ only in whether a parent is
 * supplied, and both end in bind. bind resolves the five views in a fixed order and constructs the
 * binding only when none is missing. A missing view stops the remaining lookups and raises a
 * NullPointerException naming that view's resource.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.wave.MultiWaveHeader;

import io.github.florent37.shapeofview.ShapeOfView;

import ir.cydavio.mohasebe.R;

public final class ActivityAlarmScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final Button btnSnooze;

  @NonNull
  public final ShapeOfView myshape;

  @NonNull
  public final TextView tvAlarmTitle;

  @NonNull
  public final MultiWaveHeader waveHeader;

  /**
   * Private; instances come only from bind, so every field is known to be non-null.
   */
  private ActivityAlarmScreenBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDismiss,
      @NonNull Button btnSnooze, @NonNull ShapeOfView myshape, @NonNull TextView tvAlarmTitle,
      @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnSnooze = btnSnooze;
    this.myshape = myshape;
    this.tvAlarmTitle = tvAlarmTitle;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root even when a parent
    // is given; the parent only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_alarm_screen, parent, false);
    // When true, parent must not be null. The one-argument inflate always passes false and so
    // never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmScreenBinding bind(@NonNull View rootView) {
    // Tracks the current lookup, so the code after the labeled block can report exactly which view
    // was absent.
    int id;
    missingId: {
      id = R.id.btnDismiss;
      Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnSnooze;
      Button btnSnooze = ViewBindings.findChildViewById(rootView, id);
      if (btnSnooze == null) {
        break missingId;
      }

      id = R.id.myshape;
      ShapeOfView myshape = ViewBindings.findChildViewById(rootView, id);
      if (myshape == null) {
        break missingId;
      }

      id = R.id.tvAlarmTitle;
      TextView tvAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTitle == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other type throws a
      // ClassCastException.
      return new ActivityAlarmScreenBinding((RelativeLayout) rootView, btnDismiss, btnSnooze,
          myshape, tvAlarmTitle, waveHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
