/*
 * Binds the dialog_hamkari layout under a FrameLayout root: three image views held in fields Bale,
 * Soroush and Telegram, a card view, two linear layouts, two text views and a wave header.
 * Inflation through either overload ends in bind. bind checks nine ids one after another and
 * returns an instance only when every one is present, so code holding the binding can use each
 * field without a null check. The capitalised field names match the ids that bind looks up:
 * R.id.Bale, R.id.Soroush and R.id.Telegram.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;

public final class DialogHamkariBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView Bale;

  @NonNull
  public final ImageView Soroush;

  @NonNull
  public final ImageView Telegram;

  @NonNull
  public final CardView cvKhayyerin;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout llGomnam;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MultiWaveHeader waveHeader;

  /**
   * Parameter order matches the field order, and bind passes the views in this same order, so
   * adding a view means changing both.
   */
  private DialogHamkariBinding(@NonNull FrameLayout rootView, @NonNull ImageView Bale,
      @NonNull ImageView Soroush, @NonNull ImageView Telegram, @NonNull CardView cvKhayyerin,
      @NonNull LinearLayout footer, @NonNull LinearLayout llGomnam, @NonNull TextView textView,
      @NonNull TextView title, @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.Bale = Bale;
    this.Soroush = Soroush;
    this.Telegram = Telegram;
    this.cvKhayyerin = cvKhayyerin;
    this.footer = footer;
    this.llGomnam = llGomnam;
    this.textView = textView;
    this.title = title;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHamkariBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHamkariBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a given parent only supplies layout params; attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_hamkari, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHamkariBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With nine lookups, only the first absent view in this order is reported; for example, if
    // footer and title are both missing, the message names footer.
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // The cast to FrameLayout happens after all lookups, so a root of another type passes every
      // lookup but then fails with ClassCastException.
      return new DialogHamkariBinding((FrameLayout) rootView, Bale, Soroush, Telegram, cvKhayyerin,
          footer, llGomnam, textView, title, waveHeader);
    }
    // Builds a message such as Missing required view with ID: followed by package:id/cvKhayyerin
    // when the card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
