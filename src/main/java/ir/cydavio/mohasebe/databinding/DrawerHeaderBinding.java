/*
 * Binds the drawer_header layout, whose root is a RelativeLayout rather than a FrameLayout, and
 * exposes a RoundedImageView, a name TextView and a MultiWaveHeader. inflate builds the tree and
 * passes its root to bind. bind finds the three children by id and builds the holder, or throws
 * with the name of the first missing id.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.widget.RoundedImageView;

public final class DrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView headerProfileImage;

  @NonNull
  public final TextView tvDrawerHeaderName;

  @NonNull
  public final MultiWaveHeader waveHeader;

  private DrawerHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView headerProfileImage, @NonNull TextView tvDrawerHeaderName,
      @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.headerProfileImage = headerProfileImage;
    this.tvDrawerHeaderName = tvDrawerHeaderName;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the header root itself. parent, if given, only supplies layout
    // params until attachToParent adds the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Checks headerProfileImage, then tvDrawerHeaderName, then waveHeader; the first absent one is
    // the one reported.
    missingId: {
      id = R.id.headerProfileImage;
      RoundedImageView headerProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (headerProfileImage == null) {
        break missingId;
      }

      id = R.id.tvDrawerHeaderName;
      TextView tvDrawerHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerHeaderName == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout root has another type.
      return new DrawerHeaderBinding((RelativeLayout) rootView, headerProfileImage,
          tvDrawerHeaderName, waveHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
