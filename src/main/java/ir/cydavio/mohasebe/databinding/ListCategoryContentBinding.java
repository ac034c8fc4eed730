/*
 * Holds typed references to the views of the list_category_content layout, whose root is a
 * CardView. Either inflate overload inflates the layout and hands its root to bind, and bind can
 * also be called on a view already inflated from that layout. bind finds each required child by id
 * and throws if one is absent, so any instance it returns has every field set.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class ListCategoryContentBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same object as cardview, since both come from the view passed to
   * bind.
   */
  private final CardView rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView ivemtiyaz;

  @NonNull
  public final ImageView ivicon;

  @NonNull
  public final LinearLayout llemtiyaz;

  @NonNull
  public final ProgressBar pgNomre;

  @NonNull
  public final TextView tvemtiyaz;

  @NonNull
  public final TextView tvtitle;

  private ListCategoryContentBinding(@NonNull CardView rootView, @NonNull CardView cardview,
      @NonNull ImageView ivemtiyaz, @NonNull ImageView ivicon, @NonNull LinearLayout llemtiyaz,
      @NonNull ProgressBar pgNomre, @NonNull TextView tvemtiyaz, @NonNull TextView tvtitle) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.ivemtiyaz = ivemtiyaz;
    this.ivicon = ivicon;
    this.llemtiyaz = llemtiyaz;
    this.pgNomre = pgNomre;
    this.tvemtiyaz = tvemtiyaz;
    this.tvtitle = tvtitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCategoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has nothing to build layout params from and returns the
    // root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCategoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attaching, so the inflater returns the layout's own root rather
    // than parent. Parent is still passed so that its layout params apply.
    View root = inflater.inflate(R.layout.list_category_content, parent, false);
    if (attachToParent) {
      // Attachment is done by hand here, so an attachToParent of true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCategoryContentBinding bind(@NonNull View rootView) {
    CardView cardview = (CardView) rootView;

    int id;
    // Each step stores its id before searching, so a break leaves id holding the first child not
    // found and skips the rest. If ivicon were absent, the message would name ivicon and pgNomre
    // would go unchecked.
    missingId: {
      id = R.id.ivemtiyaz;
      ImageView ivemtiyaz = ViewBindings.findChildViewById(rootView, id);
      if (ivemtiyaz == null) {
        break missingId;
      }

      id = R.id.ivicon;
      ImageView ivicon = ViewBindings.findChildViewById(rootView, id);
      if (ivicon == null) {
        break missingId;
      }

      id = R.id.llemtiyaz;
      LinearLayout llemtiyaz = ViewBindings.findChildViewById(rootView, id);
      if (llemtiyaz == null) {
        break missingId;
      }

      id = R.id.pgNomre;
      ProgressBar pgNomre = ViewBindings.findChildViewById(rootView, id);
      if (pgNomre == null) {
        break missingId;
      }

      id = R.id.tvemtiyaz;
      TextView tvemtiyaz = ViewBindings.findChildViewById(rootView, id);
      if (tvemtiyaz == null) {
        break missingId;
      }

      id = R.id.tvtitle;
      TextView tvtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvtitle == null) {
        break missingId;
      }

      return new ListCategoryContentBinding((CardView) rootView, cardview, ivemtiyaz, ivicon,
          llemtiyaz, pgNomre, tvemtiyaz, tvtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
