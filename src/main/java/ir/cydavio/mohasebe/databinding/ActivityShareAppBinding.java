/*
 * Holds typed references to the views of the activity_share_app layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads or hands an existing view tree to bind. Both paths end in bind, which finds each of
 * the eleven required child views by id. Only after all of them are found does it build the object
 * through the private constructor. If any view is absent, bind throws instead of returning a
 * partial binding, so every public field is non-null once an instance exists.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityShareAppBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts whatever view it receives to
   * RelativeLayout, so a root of any other type fails with a ClassCastException, and only after
   * all child lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView Bale;

  @NonNull
  public final ImageView Soroush;

  @NonNull
  public final ImageView Telegram;

  @NonNull
  public final Button btShare;

  @NonNull
  public final Button btVote;

  @NonNull
  public final CardView cvKhayyerin;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout llGomnam;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MultiWaveHeader waveHeader;

  /**
   * Only bind calls this, after every lookup has returned a view, so each argument is already
   * known to be non-null.
   */
  private ActivityShareAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageView Bale,
      @NonNull ImageView Soroush, @NonNull ImageView Telegram, @NonNull Button btShare,
      @NonNull Button btVote, @NonNull CardView cvKhayyerin, @NonNull LinearLayout footer,
      @NonNull LinearLayout llGomnam, @NonNull LinearLayout llMain, @NonNull TextView textView,
      @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.Bale = Bale;
    this.Soroush = Soroush;
    this.Telegram = Telegram;
    this.btShare = btShare;
    this.btVote = btVote;
    this.cvKhayyerin = cvKhayyerin;
    this.footer = footer;
    this.llGomnam = llGomnam;
    this.llMain = llMain;
    this.textView = textView;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater, because with true the inflater would return parent rather
   * than the layout's own root, and bind must receive that root. parent still supplies layout
   * parameters, and attachment happens afterwards by addView.
   */
  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_app, parent, false);
    // A true flag with a null parent throws here, because parent is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so when one returns null the labeled break leaves id
   * naming exactly that view. Lookups run in field order and stop at the first gap. For example,
   * if btVote is absent, Bale, Soroush, Telegram and btShare are found, id becomes R.id.btVote,
   * and the exception message ends with that view's resource name.
   */
  @NonNull
  public static ActivityShareAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.Bale;
      ImageView Bale = ViewBindings.findChildViewById(rootView, id);
      if (Bale == null) {
        break missingId;
      }

      id = R.id.Soroush;
      ImageView Soroush = ViewBindings.findChildViewById(rootView, id);
      if (Soroush == null) {
        break missingId;
      }

      id = R.id.Telegram;
      ImageView Telegram = ViewBindings.findChildViewById(rootView, id);
      if (Telegram == null) {
        break missingId;
      }

      id = R.id.btShare;
      Button btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.btVote;
      Button btVote = ViewBindings.findChildViewById(rootView, id);
      if (btVote == null) {
        break missingId;
      }

      id = R.id.cvKhayyerin;
      CardView cvKhayyerin = ViewBindings.findChildViewById(rootView, id);
      if (cvKhayyerin == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.llGomnam;
      LinearLayout llGomnam = ViewBindings.findChildViewById(rootView, id);
      if (llGomnam == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      return new ActivityShareAppBinding((RelativeLayout) rootView, Bale, Soroush, Telegram,
          btShare, btVote, cvKhayyerin, footer, llGomnam, llMain, textView, waveHeader);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
