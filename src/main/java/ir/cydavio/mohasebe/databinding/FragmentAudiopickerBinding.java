/*
 * Binds the fragment_audiopicker layout: a LinearLayout root with a search field, a list, a
 * progress bar and a text view. inflate inflates the layout and passes the root to bind. bind
 * looks up each child by id in a fixed order and builds the immutable holder or throws, naming the
 * first view it could not find. Callers reach the views through the public fields and the root
 * through getRoot.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

/**
 * The four view fields are final and non-null after construction, since bind never calls the
 * constructor with a missing view.
 */
public final class FragmentAudiopickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyAudioList;

  @NonNull
  public final ListView listAudio;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as the AppCompat SearchView, so the view at this id must be that class; assigning the
   * lookup result in bind would throw ClassCastException for a different class.
   */
  @NonNull
  public final SearchView search;

  private FragmentAudiopickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyAudioList, @NonNull ListView listAudio, @NonNull ProgressBar progress,
      @NonNull SearchView search) {
    this.rootView = rootView;
    this.emptyAudioList = emptyAudioList;
    this.listAudio = listAudio;
    this.progress = progress;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudiopickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudiopickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root instead of the parent; the parent only shapes
    // LayoutParams, and the explicit addView below needs it to be non-null when attaching.
    View root = inflater.inflate(R.layout.fragment_audiopicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks empty_audio_list, listAudio, progress and search in that order; if progress is missing,
   * the first two are already found, and id is R.id.progress at the break.
   */
  @NonNull
  public static FragmentAudiopickerBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_audio_list;
      TextView emptyAudioList = ViewBindings.findChildViewById(rootView, id);
      if (emptyAudioList == null) {
        break missingId;
      }

      id = R.id.listAudio;
      ListView listAudio = ViewBindings.findChildViewById(rootView, id);
      if (listAudio == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Only reached when all four children exist; the root must be a LinearLayout or the cast
      // throws.
      return new FragmentAudiopickerBinding((LinearLayout) rootView, emptyAudioList, listAudio,
          progress, search);
    }
    // The resource name gives the message a readable package:type/name in place of the bare
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
