/*
 * Gives typed, final references to the activity_deleyed_tasks layout: a RelativeLayout root with a
 * FrameLayout named myPlaceholder and a MultiWaveHeader. The inflate overloads build the tree and
 * pass it to bind, which requires both children before constructing the object.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;

public final class ActivityDeleyedTasksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout myPlaceholder;

  @NonNull
  public final MultiWaveHeader waveHeader;

  /**
   * Private; bind calls it only after both lookups succeed.
   */
  private ActivityDeleyedTasksBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout myPlaceholder, @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.myPlaceholder = myPlaceholder;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleyedTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleyedTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_deleyed_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleyedTasksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The layout id is my_placeholder while the field is myPlaceholder; this lookup is where one
      // maps to the other.
      id = R.id.my_placeholder;
      FrameLayout myPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (myPlaceholder == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityDeleyedTasksBinding((RelativeLayout) rootView, myPlaceholder, waveHeader);
    }
    // With both children missing, id still holds my_placeholder, the first checked, so only that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
