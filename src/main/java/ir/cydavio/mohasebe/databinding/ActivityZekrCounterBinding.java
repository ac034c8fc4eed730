/*
 * Collects typed references to the fourteen required child views of the activity_zekr_counter
 * layout under a RelativeLayout root. These are four MaterialButtons, a Spinner, a
 * CircularProgressIndicator, four TextViews, a CardView, two further layouts and a
 * MultiWaveHeader. Both inflate overloads end in bind, which looks the children up one by one and
 * builds the instance through the private constructor only when none is missing. Because bind
 * throws on the first absent view, every public field of a constructed instance is non-null and
 * fixed for its lifetime.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;

public final class ActivityZekrCounterBinding implements ViewBinding {
  /**
   * The outer RelativeLayout passed to bind. It is a different object from rlmain, which bind
   * finds by id among the root's descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addHome;

  @NonNull
  public final MaterialButton btReset;

  @NonNull
  public final MaterialButton btVibrate;

  @NonNull
  public final LinearLayout footer;

  /**
   * Typed as CardView, so the element with id llspinner must be a CardView, or the assignment in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final CardView llspinner;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final RelativeLayout rlmain;

  @NonNull
  public final MaterialButton settings;

  @NonNull
  public final Spinner spzekr;

  @NonNull
  public final TextView tvfrom;

  @NonNull
  public final TextView tvmax;

  @NonNull
  public final TextView tvtitle;

  @NonNull
  public final TextView value;

  @NonNull
  public final MultiWaveHeader waveHeader;

  /**
   * Called only from bind, once all fourteen lookups have returned non-null views.
   */
  private ActivityZekrCounterBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton addHome, @NonNull MaterialButton btReset,
      @NonNull MaterialButton btVibrate, @NonNull LinearLayout footer, @NonNull CardView llspinner,
      @NonNull CircularProgressIndicator progress, @NonNull RelativeLayout rlmain,
      @NonNull MaterialButton settings, @NonNull Spinner spzekr, @NonNull TextView tvfrom,
      @NonNull TextView tvmax, @NonNull TextView tvtitle, @NonNull TextView value,
      @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.addHome = addHome;
    this.btReset = btReset;
    this.btVibrate = btVibrate;
    this.footer = footer;
    this.llspinner = llspinner;
    this.progress = progress;
    this.rlmain = rlmain;
    this.settings = settings;
    this.spzekr = spzekr;
    this.tvfrom = tvfrom;
    this.tvmax = tvmax;
    this.tvtitle = tvtitle;
    this.value = value;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZekrCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with false so the inflater returns the layout root itself, which bind
   * requires; with true it would return parent. parent still supplies layout parameters, and
   * attachment is done afterwards by addView, which needs parent to be non-null.
   */
  @NonNull
  public static ActivityZekrCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_zekr_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for the fourteen ids in field order and stops at the first one that returns null. The
   * id variable is reassigned before every lookup, so the labeled break carries the failing id out
   * of the block. For example, a layout without spzekr passes the first eight lookups and leaves
   * id equal to R.id.spzekr, and no later view is searched.
   */
  @NonNull
  public static ActivityZekrCounterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.addHome;
      MaterialButton addHome = ViewBindings.findChildViewById(rootView, id);
      if (addHome == null) {
        break missingId;
      }

      id = R.id.btReset;
      MaterialButton btReset = ViewBindings.findChildViewById(rootView, id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.btVibrate;
      MaterialButton btVibrate = ViewBindings.findChildViewById(rootView, id);
      if (btVibrate == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.llspinner;
      CardView llspinner = ViewBindings.findChildViewById(rootView, id);
      if (llspinner == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlmain;
      RelativeLayout rlmain = ViewBindings.findChildViewById(rootView, id);
      if (rlmain == null) {
        break missingId;
      }

      id = R.id.settings;
      MaterialButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.spzekr;
      Spinner spzekr = ViewBindings.findChildViewById(rootView, id);
      if (spzekr == null) {
        break missingId;
      }

      id = R.id.tvfrom;
      TextView tvfrom = ViewBindings.findChildViewById(rootView, id);
      if (tvfrom == null) {
        break missingId;
      }

      id = R.id.tvmax;
      TextView tvmax = ViewBindings.findChildViewById(rootView, id);
      if (tvmax == null) {
        break missingId;
      }

      id = R.id.tvtitle;
      TextView tvtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvtitle == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // Constructing only at this point means no instance with a missing view ever escapes. The
      // root cast throws a ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityZekrCounterBinding((RelativeLayout) rootView, addHome, btReset, btVibrate,
          footer, llspinner, progress, rlmain, settings, spzekr, tvfrom, tvmax, tvtitle, value,
          waveHeader);
    }
    // Converts the failing id to its package:type/name form, so the exception text identifies
    // which view the layout lacks instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
