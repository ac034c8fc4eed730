/*
 * Binds the notification_layout tree to typed fields. inflate builds it from the layout resource,
 * and bind resolves nine child views by ID: five TextViews, an ImageView, two LinearLayouts and a
 * RelativeLayout. Each one is stored, along with the root LinearLayout, in a public final field
 * that callers read after binding. A missing child stops binding with a NullPointerException that
 * names the first absent ID in lookup order.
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

public final class NotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout lldate;

  @NonNull
  public final LinearLayout llhadith;

  /**
   * Refers to the root itself rather than a child, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llnotification;

  @NonNull
  public final TextView miladi;

  @NonNull
  public final TextView qamari;

  @NonNull
  public final RelativeLayout rlhadith;

  @NonNull
  public final TextView shamsi;

  @NonNull
  public final TextView title;

  private NotificationLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull ImageView icon, @NonNull LinearLayout lldate, @NonNull LinearLayout llhadith,
      @NonNull LinearLayout llnotification, @NonNull TextView miladi, @NonNull TextView qamari,
      @NonNull RelativeLayout rlhadith, @NonNull TextView shamsi, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon = icon;
    this.lldate = lldate;
    this.llhadith = llhadith;
    this.llnotification = llnotification;
    this.miladi = miladi;
    this.qamari = qamari;
    this.rlhadith = rlhadith;
    this.shamsi = shamsi;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params from the
    // parent and leaves attaching to the explicit addView below. A true attachToParent with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.desc;
      // findChildViewById searches below rootView, so a view with this ID nested inside another
      // child still satisfies the lookup.
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lldate;
      LinearLayout lldate = ViewBindings.findChildViewById(rootView, id);
      if (lldate == null) {
        break missingId;
      }

      id = R.id.llhadith;
      LinearLayout llhadith = ViewBindings.findChildViewById(rootView, id);
      if (llhadith == null) {
        break missingId;
      }

      // Taken from rootView without a lookup and without touching id, so a later failure still
      // reports the right view.
      LinearLayout llnotification = (LinearLayout) rootView;

      id = R.id.miladi;
      TextView miladi = ViewBindings.findChildViewById(rootView, id);
      if (miladi == null) {
        break missingId;
      }

      id = R.id.qamari;
      TextView qamari = ViewBindings.findChildViewById(rootView, id);
      if (qamari == null) {
        break missingId;
      }

      id = R.id.rlhadith;
      RelativeLayout rlhadith = ViewBindings.findChildViewById(rootView, id);
      if (rlhadith == null) {
        break missingId;
      }

      id = R.id.shamsi;
      TextView shamsi = ViewBindings.findChildViewById(rootView, id);
      if (shamsi == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. rootView is cast again here for the private
      // root field, in addition to the llnotification cast above.
      return new NotificationLayoutBinding((LinearLayout) rootView, desc, icon, lldate, llhadith,
          llnotification, miladi, qamari, rlhadith, shamsi, title);
    }
    // If, say, icon is missing, id still equals R.id.icon and the later lookups never run. The
    // message then names only that one view, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
