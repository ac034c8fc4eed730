/*
 * Holds direct references to the views of the activity_pin layout, so callers do not repeat
 * lookups. Both inflate overloads build the layout and pass its root to bind. bind looks up each
 * required child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. A binding exists only when all ten child views were found, and its root must be a
 * ScrollView that scPin also refers to.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.omadahealth.lollipin.lib.views.KeyboardView;
import com.github.omadahealth.lollipin.lib.views.PinCodeRoundView;
import com.github.omadahealth.typefaceview.TypefaceTextView;

import ir.cydavio.mohasebe.R;

public final class ActivityPinBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ScrollView so callers get the concrete
   * class without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llfinger;

  @NonNull
  public final ImageView pinCodeFingerprintImageview;

  @NonNull
  public final TypefaceTextView pinCodeFingerprintTextview;

  @NonNull
  public final TypefaceTextView pinCodeForgotTextview;

  @NonNull
  public final LinearLayout pinCodeGrayBar;

  @NonNull
  public final KeyboardView pinCodeKeyboardView;

  @NonNull
  public final ImageView pinCodeLogoImageview;

  @NonNull
  public final PinCodeRoundView pinCodeRoundView;

  @NonNull
  public final TypefaceTextView pinCodeStepTextview;

  @NonNull
  public final CardView roundCardView;

  @NonNull
  public final ScrollView scPin;

  private ActivityPinBinding(@NonNull ScrollView rootView, @NonNull LinearLayout llfinger,
      @NonNull ImageView pinCodeFingerprintImageview,
      @NonNull TypefaceTextView pinCodeFingerprintTextview,
      @NonNull TypefaceTextView pinCodeForgotTextview, @NonNull LinearLayout pinCodeGrayBar,
      @NonNull KeyboardView pinCodeKeyboardView, @NonNull ImageView pinCodeLogoImageview,
      @NonNull PinCodeRoundView pinCodeRoundView,
      @NonNull TypefaceTextView pinCodeStepTextview, @NonNull CardView roundCardView,
      @NonNull ScrollView scPin) {
    this.rootView = rootView;
    this.llfinger = llfinger;
    this.pinCodeFingerprintImageview = pinCodeFingerprintImageview;
    this.pinCodeFingerprintTextview = pinCodeFingerprintTextview;
    this.pinCodeForgotTextview = pinCodeForgotTextview;
    this.pinCodeGrayBar = pinCodeGrayBar;
    this.pinCodeKeyboardView = pinCodeKeyboardView;
    this.pinCodeLogoImageview = pinCodeLogoImageview;
    this.pinCodeRoundView = pinCodeRoundView;
    this.pinCodeStepTextview = pinCodeStepTextview;
    this.roundCardView = roundCardView;
    this.scPin = scPin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is
    // attached nowhere; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so LayoutInflater can build layout params from it, but attachment
    // happens just below instead. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still names the view that was missing.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below. Lookups run in field order, so the first missing id is the one reported. For
    // example, if llfinger is found but pin_code_fingerprint_imageview is not, id equals
    // R.id.pin_code_fingerprint_imageview when the throw runs.
    missingId: {
      id = R.id.llfinger;
      // findChildViewById returns a generic type. If the layout holds a different view class under
      // this id, the assignment throws ClassCastException rather than taking the missing-id path.
      LinearLayout llfinger = ViewBindings.findChildViewById(rootView, id);
      if (llfinger == null) {
        break missingId;
      }

      id = R.id.pin_code_fingerprint_imageview;
      ImageView pinCodeFingerprintImageview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeFingerprintImageview == null) {
        break missingId;
      }

      id = R.id.pin_code_fingerprint_textview;
      TypefaceTextView pinCodeFingerprintTextview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeFingerprintTextview == null) {
        break missingId;
      }

      id = R.id.pin_code_forgot_textview;
      TypefaceTextView pinCodeForgotTextview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeForgotTextview == null) {
        break missingId;
      }

      id = R.id.pin_code_gray_bar;
      LinearLayout pinCodeGrayBar = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeGrayBar == null) {
        break missingId;
      }

      id = R.id.pin_code_keyboard_view;
      KeyboardView pinCodeKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeKeyboardView == null) {
        break missingId;
      }

      id = R.id.pin_code_logo_imageview;
      ImageView pinCodeLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeLogoImageview == null) {
        break missingId;
      }

      id = R.id.pin_code_round_view;
      PinCodeRoundView pinCodeRoundView = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeRoundView == null) {
        break missingId;
      }

      id = R.id.pin_code_step_textview;
      TypefaceTextView pinCodeStepTextview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeStepTextview == null) {
        break missingId;
      }

      id = R.id.roundCardView;
      CardView roundCardView = ViewBindings.findChildViewById(rootView, id);
      if (roundCardView == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast directly, so scPin is the same object as
      // rootView. A root of any other class throws ClassCastException.
      ScrollView sc_pin = (ScrollView) rootView;

      return new ActivityPinBinding((ScrollView) rootView, llfinger, pinCodeFingerprintImageview,
          pinCodeFingerprintTextview, pinCodeForgotTextview, pinCodeGrayBar, pinCodeKeyboardView,
          pinCodeLogoImageview, pinCodeRoundView, pinCodeStepTextview, roundCardView, sc_pin);
    }
    // Reached only after a break; getResourceName gives the full package:type/entry name of the id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
