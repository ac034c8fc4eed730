/*
 * Wraps the about-us layout so an activity can reach its views through typed fields instead of
 * repeated lookups. Both inflate overloads build the view tree and hand it to bind. bind resolves
 * each required child by id, stops at the first one that is absent, and otherwise passes all of
 * them to the private constructor at once. A binding therefore exists only when every listed view
 * was found, and its final fields keep pointing at those same views.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Outer container of the layout; it is private, so callers reach it only through getRoot, which
   * returns it typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView Bale;

  @NonNull
  public final ImageView Playstore;

  @NonNull
  public final ImageView Soroush;

  @NonNull
  public final ImageView Telegram;

  @NonNull
  public final TextView aboutUsText;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final MultiWaveHeader waveHeader;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView Bale,
      @NonNull ImageView Playstore, @NonNull ImageView Soroush, @NonNull ImageView Telegram,
      @NonNull TextView aboutUsText, @NonNull TextView appVersion, @NonNull LinearLayout footer,
      @NonNull LinearLayout llMain, @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.Bale = Bale;
    this.Playstore = Playstore;
    this.Soroush = Soroush;
    this.Telegram = Telegram;
    this.aboutUsText = aboutUsText;
    this.appVersion = appVersion;
    this.footer = footer;
    this.llMain = llMain;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached nowhere
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting layout params. Attaching is left
    // to the addView below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.Bale;
      ImageView Bale = ViewBindings.findChildViewById(rootView, id);
      if (Bale == null) {
        break missingId;
      }

      id = R.id.Playstore;
      ImageView Playstore = ViewBindings.findChildViewById(rootView, id);
      if (Playstore == null) {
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

      id = R.id.about_us_text;
      TextView aboutUsText = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsText == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the bound view to be a
      // RelativeLayout; any other root type fails here with a ClassCastException.
      return new ActivityAboutUsBinding((RelativeLayout) rootView, Bale, Playstore, Soroush,
          Telegram, aboutUsText, appVersion, footer, llMain, waveHeader);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry; for example, a
    // missing llMain gives a message ending in id/llMain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
