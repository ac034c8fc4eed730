/*
 * Binds the mohasebe_widget_zekr layout to typed references. inflate builds the tree from
 * R.layout.mohasebe_widget_zekr and calls bind. bind finds ten required children by id, then takes
 * the root, cast to RelativeLayout, as widgetBack, and passes all eleven views plus the root to
 * the private constructor. A missing child makes bind throw a NullPointerException naming that id,
 * so a binding exists only when every view was found.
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

import ir.cydavio.mohasebe.R;

public final class MohasebeWidgetZekrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btReset;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView ivtop;

  @NonNull
  public final LinearLayout llcount;

  /**
   * A RelativeLayout found under the root by R.id.rlmain. It is distinct from widgetBack, which is
   * the root itself.
   */
  @NonNull
  public final RelativeLayout rlmain;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final TextView tvfrom;

  @NonNull
  public final TextView tvmax;

  @NonNull
  public final TextView tvtitle;

  @NonNull
  public final TextView value;

  /**
   * Same object as getRoot(), because bind passes the one cast root for both.
   */
  @NonNull
  public final RelativeLayout widgetBack;

  private MohasebeWidgetZekrBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btReset,
      @NonNull LinearLayout footer, @NonNull ImageView ivtop, @NonNull LinearLayout llcount,
      @NonNull RelativeLayout rlmain, @NonNull ImageView settings, @NonNull TextView tvfrom,
      @NonNull TextView tvmax, @NonNull TextView tvtitle, @NonNull TextView value,
      @NonNull RelativeLayout widgetBack) {
    this.rootView = rootView;
    this.btReset = btReset;
    this.footer = footer;
    this.ivtop = ivtop;
    this.llcount = llcount;
    this.rlmain = rlmain;
    this.settings = settings;
    this.tvfrom = tvfrom;
    this.tvmax = tvmax;
    this.tvtitle = tvtitle;
    this.value = value;
    this.widgetBack = widgetBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MohasebeWidgetZekrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MohasebeWidgetZekrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the view handed to bind. Attaching happens after, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.mohasebe_widget_zekr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MohasebeWidgetZekrBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names the view in the error.
    int id;
    missingId: {
      id = R.id.btReset;
      ImageView btReset = ViewBindings.findChildViewById(rootView, id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.ivtop;
      ImageView ivtop = ViewBindings.findChildViewById(rootView, id);
      if (ivtop == null) {
        break missingId;
      }

      id = R.id.llcount;
      LinearLayout llcount = ViewBindings.findChildViewById(rootView, id);
      if (llcount == null) {
        break missingId;
      }

      id = R.id.rlmain;
      RelativeLayout rlmain = ViewBindings.findChildViewById(rootView, id);
      if (rlmain == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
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

      // Here the cast comes after all ten lookups. A root that is not a RelativeLayout but holds
      // every child therefore fails with ClassCastException, not the missing-view error.
      RelativeLayout widgetBack = (RelativeLayout) rootView;

      return new MohasebeWidgetZekrBinding((RelativeLayout) rootView, btReset, footer, ivtop,
          llcount, rlmain, settings, tvfrom, tvmax, tvtitle, value, widgetBack);
    }
    // Reached only through a break, with id left at the lookup that returned null. Its resource
    // name is what the exception message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
