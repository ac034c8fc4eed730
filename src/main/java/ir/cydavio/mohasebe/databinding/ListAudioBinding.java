/*
 * Binds the audio list row: a LinearLayout root whose MaterialButton, inner LinearLayout and three
 * TextView children are found by id. Instances come from inflate, which builds the row and passes
 * its root to bind, or from bind on an existing row view. bind checks all five ids before the
 * private constructor runs, so every public field is non-null, and the first absent id is reported
 * in a NullPointerException.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.cydavio.mohasebe.R;

/** A view binding paired with {@code R.layout.list_audio}. */
public final class ListAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btPlay;

  /**
   * Looked up by id under the root, unlike the LinearLayout getRoot returns, which is the root
   * itself.
   */
  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  /**
   * The three TextView parameters share a type, so swapping them still compiles; keep the order
   * bind passes them in.
   */
  private ListAudioBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btPlay,
      @NonNull LinearLayout llAudio, @NonNull TextView tvArtist, @NonNull TextView tvDuration,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btPlay = btPlay;
    this.llAudio = llAudio;
    this.tvArtist = tvArtist;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so root is the row itself; attachToParent true then adds it by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup so a break carries the failing id; for example, a row without
    // tvDuration finds btPlay, llAudio and tvArtist, then exits with id equal to R.id.tvDuration.
    missingId: {
      id = R.id.btPlay;
      MaterialButton btPlay = ViewBindings.findChildViewById(rootView, id);
      if (btPlay == null) {
        break missingId;
      }

      id = R.id.llAudio;
      LinearLayout llAudio = ViewBindings.findChildViewById(rootView, id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.tvArtist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ListAudioBinding((LinearLayout) rootView, btPlay, llAudio, tvArtist, tvDuration,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
