/*
 * Binds the activity_splash layout, whose root LinearLayout is also exposed as llBackground,
 * together with the splashLogo image and the splashText label. The inflate overloads build the
 * view tree and pass it to bind. bind checks that both children exist before constructing the
 * object, and a missing child makes it throw with the absent view's resource name.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final ImageView splashLogo;

  @NonNull
  public final TextView splashText;

  /**
   * llBackground and rootView receive the same object from bind, so a change made through either
   * reference affects the same view.
   */
  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBackground,
      @NonNull ImageView splashLogo, @NonNull TextView splashText) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.splashLogo = splashLogo;
    this.splashText = splashText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's root rather than parent, which bind needs.
    // When attachment is requested it happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast directly rather than searched for, because findChildViewById looks only
      // among the root's descendants and would not match the root's own id. A root that is not a
      // LinearLayout fails here with a ClassCastException.
      LinearLayout llBackground = (LinearLayout) rootView;

      id = R.id.splashLogo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.splashText;
      TextView splashText = ViewBindings.findChildViewById(rootView, id);
      if (splashText == null) {
        break missingId;
      }

      return new ActivitySplashBinding((LinearLayout) rootView, llBackground, splashLogo, splashText);
    }
    // id still holds whichever of splashLogo or splashText was not found, because each id is
    // assigned just before its lookup. If splashLogo is missing, splashText is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
