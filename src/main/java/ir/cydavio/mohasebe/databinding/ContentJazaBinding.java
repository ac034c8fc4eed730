/*
 * Binds the content_jaza layout, whose root is a ConstraintLayout, to typed fields for nine child
 * views: two Buttons, a RelativeLayout, a TextView, a ProgressBar, two plain Views, a LinearLayout
 * and a MultiWaveHeader. Either inflate overload builds the tree and defers to bind. bind looks up
 * each id in declaration order and either constructs the binding or throws NullPointerException
 * naming the first id it could not find.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;

public final class ContentJazaBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is assigned only after bind has cast the inflated root to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btTabDone;

  @NonNull
  public final Button btTabUnDone;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView emptyJaza;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final View tab1Line;

  @NonNull
  public final View tab2Line;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final MultiWaveHeader waveHeader;

  private ContentJazaBinding(@NonNull ConstraintLayout rootView, @NonNull Button btTabDone,
      @NonNull Button btTabUnDone, @NonNull RelativeLayout container,
      @NonNull TextView emptyJaza, @NonNull ProgressBar progress, @NonNull View tab1Line,
      @NonNull View tab2Line, @NonNull LinearLayout tabs, @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.btTabDone = btTabDone;
    this.btTabUnDone = btTabUnDone;
    this.container = container;
    this.emptyJaza = emptyJaza;
    this.progress = progress;
    this.tab1Line = tab1Line;
    this.tab2Line = tab2Line;
    this.tabs = tabs;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentJazaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentJazaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always applied after inflation rather than passed to the inflater, so a
    // true value needs a non-null parent.
    View root = inflater.inflate(R.layout.content_jaza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentJazaBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw, with id still set to
    // the id that failed. For example, if progress is missing, the message names progress, and
    // tab1Line, tab2Line, tabs and waveHeader are never searched.
    missingId: {
      id = R.id.btTabDone;
      Button btTabDone = ViewBindings.findChildViewById(rootView, id);
      if (btTabDone == null) {
        break missingId;
      }

      id = R.id.btTabUnDone;
      Button btTabUnDone = ViewBindings.findChildViewById(rootView, id);
      if (btTabUnDone == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The lookup id uses the underscore form empty_jaza, while the field is emptyJaza. Changing
      // one does not change the other.
      id = R.id.empty_jaza;
      TextView emptyJaza = ViewBindings.findChildViewById(rootView, id);
      if (emptyJaza == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tab1Line;
      // Typed as plain View, so any view class carrying this id in the layout satisfies the
      // lookup.
      View tab1Line = ViewBindings.findChildViewById(rootView, id);
      if (tab1Line == null) {
        break missingId;
      }

      id = R.id.tab2Line;
      View tab2Line = ViewBindings.findChildViewById(rootView, id);
      if (tab2Line == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a ConstraintLayout but
      // has every child present therefore fails here with ClassCastException, not
      // NullPointerException.
      return new ContentJazaBinding((ConstraintLayout) rootView, btTabDone, btTabUnDone, container,
          emptyJaza, progress, tab1Line, tab2Line, tabs, waveHeader);
    }
    // Builds the message from the id left in id by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
