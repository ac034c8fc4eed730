/*
 * Holds typed references to the thirty child views of the levels preview layout: ten
 * RoundedImageView, ten LinearLayout and ten TextView children under a ScrollView root. Callers
 * get an instance from inflate, which builds the layout and passes its root to bind, or from bind
 * called directly on a view tree that is already inflated. bind resolves every id before the
 * private constructor runs, so an instance exists only when all thirty views were found, and each
 * public field is non-null. The root and all fields are final and set once; nothing here looks the
 * views up again later.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.widget.RoundedImageView;

/** A view binding paired with {@code R.layout.layout_levels_preview}. */
public final class LayoutLevelsPreviewBinding implements ViewBinding {
  /**
   * The view bind received, cast to ScrollView; getRoot returns it unchanged, and the thirty
   * fields were all looked up under it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * ivLevel1 through ivLevel10 are the ten image views, declared in text-sorted name order, so
   * ivLevel10 sits between ivLevel1 and ivLevel2.
   */
  @NonNull
  public final RoundedImageView ivLevel1;

  @NonNull
  public final RoundedImageView ivLevel10;

  @NonNull
  public final RoundedImageView ivLevel2;

  @NonNull
  public final RoundedImageView ivLevel3;

  @NonNull
  public final RoundedImageView ivLevel4;

  @NonNull
  public final RoundedImageView ivLevel5;

  @NonNull
  public final RoundedImageView ivLevel6;

  @NonNull
  public final RoundedImageView ivLevel7;

  @NonNull
  public final RoundedImageView ivLevel8;

  @NonNull
  public final RoundedImageView ivLevel9;

  /**
   * llLevel1 through llLevel10 are the ten LinearLayout children, in the same text-sorted order as
   * the image views.
   */
  @NonNull
  public final LinearLayout llLevel1;

  @NonNull
  public final LinearLayout llLevel10;

  @NonNull
  public final LinearLayout llLevel2;

  @NonNull
  public final LinearLayout llLevel3;

  @NonNull
  public final LinearLayout llLevel4;

  @NonNull
  public final LinearLayout llLevel5;

  @NonNull
  public final LinearLayout llLevel6;

  @NonNull
  public final LinearLayout llLevel7;

  @NonNull
  public final LinearLayout llLevel8;

  @NonNull
  public final LinearLayout llLevel9;

  /**
   * tvLevel1 through tvLevel10 are the ten TextView children; like the other groups, each is
   * non-null because bind never constructs a binding with any of them missing.
   */
  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel10;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvLevel3;

  @NonNull
  public final TextView tvLevel4;

  @NonNull
  public final TextView tvLevel5;

  @NonNull
  public final TextView tvLevel6;

  @NonNull
  public final TextView tvLevel7;

  @NonNull
  public final TextView tvLevel8;

  @NonNull
  public final TextView tvLevel9;

  /**
   * Private, so every instance passes through bind's checks; it only stores its arguments and does
   * no lookup or validation of its own. Ten parameters share each view type, so two swapped
   * arguments would still compile; the order must match the call in bind exactly.
   */
  private LayoutLevelsPreviewBinding(@NonNull ScrollView rootView,
      @NonNull RoundedImageView ivLevel1, @NonNull RoundedImageView ivLevel10,
      @NonNull RoundedImageView ivLevel2, @NonNull RoundedImageView ivLevel3,
      @NonNull RoundedImageView ivLevel4, @NonNull RoundedImageView ivLevel5,
      @NonNull RoundedImageView ivLevel6, @NonNull RoundedImageView ivLevel7,
      @NonNull RoundedImageView ivLevel8, @NonNull RoundedImageView ivLevel9,
      @NonNull LinearLayout llLevel1, @NonNull LinearLayout llLevel10,
      @NonNull LinearLayout llLevel2, @NonNull LinearLayout llLevel3,
      @NonNull LinearLayout llLevel4, @NonNull LinearLayout llLevel5,
      @NonNull LinearLayout llLevel6, @NonNull LinearLayout llLevel7,
      @NonNull LinearLayout llLevel8, @NonNull LinearLayout llLevel9, @NonNull TextView tvLevel1,
      @NonNull TextView tvLevel10, @NonNull TextView tvLevel2, @NonNull TextView tvLevel3,
      @NonNull TextView tvLevel4, @NonNull TextView tvLevel5, @NonNull TextView tvLevel6,
      @NonNull TextView tvLevel7, @NonNull TextView tvLevel8, @NonNull TextView tvLevel9) {
    this.rootView = rootView;
    this.ivLevel1 = ivLevel1;
    this.ivLevel10 = ivLevel10;
    this.ivLevel2 = ivLevel2;
    this.ivLevel3 = ivLevel3;
    this.ivLevel4 = ivLevel4;
    this.ivLevel5 = ivLevel5;
    this.ivLevel6 = ivLevel6;
    this.ivLevel7 = ivLevel7;
    this.ivLevel8 = ivLevel8;
    this.ivLevel9 = ivLevel9;
    this.llLevel1 = llLevel1;
    this.llLevel10 = llLevel10;
    this.llLevel2 = llLevel2;
    this.llLevel3 = llLevel3;
    this.llLevel4 = llLevel4;
    this.llLevel5 = llLevel5;
    this.llLevel6 = llLevel6;
    this.llLevel7 = llLevel7;
    this.llLevel8 = llLevel8;
    this.llLevel9 = llLevel9;
    this.tvLevel1 = tvLevel1;
    this.tvLevel10 = tvLevel10;
    this.tvLevel2 = tvLevel2;
    this.tvLevel3 = tvLevel3;
    this.tvLevel4 = tvLevel4;
    this.tvLevel5 = tvLevel5;
    this.tvLevel6 = tvLevel6;
    this.tvLevel7 = tvLevel7;
    this.tvLevel8 = tvLevel8;
    this.tvLevel9 = tvLevel9;
  }

  /**
   * Returns the same ScrollView that bind was given, which is the view to place in a container
   * when inflate was called without attaching.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut that passes no parent and no attaching, so the inflater has no container from which
   * to build layout params for the root.
   */
  @NonNull
  public static LayoutLevelsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and, if asked, adds the root to parent afterwards;
   * passing parent still lets the inflater create layout params suited to that container.
   * attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static LayoutLevelsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_levels_preview, parent, false);
    // Adding by hand keeps root pointing at the inflated ScrollView; with attachToRoot true the
    // inflater would return the parent instead, and bind would search and cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if an id is missing the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Looks up each required child by id in a fixed order and builds the binding only if all thirty
   * are present; otherwise it throws NullPointerException naming the first id that failed. For
   * example, if ivLevel2 is absent, ivLevel1 and ivLevel10 are found first, id is left at
   * R.id.ivLevel2, and the message ends with that id's resource name.
   */
  @NonNull
  public static LayoutLevelsPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so when break leaves this labeled block, id already
    // holds the id that came back null; the return inside the block is reached only if no step
    // broke out.
    missingId: {
      // Checks run image views first, then linear layouts, then text views, each group in
      // text-sorted name order.
      id = R.id.ivLevel1;
      RoundedImageView ivLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel1 == null) {
        break missingId;
      }

      id = R.id.ivLevel10;
      RoundedImageView ivLevel10 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel10 == null) {
        break missingId;
      }

      id = R.id.ivLevel2;
      RoundedImageView ivLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel2 == null) {
        break missingId;
      }

      id = R.id.ivLevel3;
      RoundedImageView ivLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel3 == null) {
        break missingId;
      }

      id = R.id.ivLevel4;
      RoundedImageView ivLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel4 == null) {
        break missingId;
      }

      id = R.id.ivLevel5;
      RoundedImageView ivLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel5 == null) {
        break missingId;
      }

      id = R.id.ivLevel6;
      RoundedImageView ivLevel6 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel6 == null) {
        break missingId;
      }

      id = R.id.ivLevel7;
      RoundedImageView ivLevel7 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel7 == null) {
        break missingId;
      }

      id = R.id.ivLevel8;
      RoundedImageView ivLevel8 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel8 == null) {
        break missingId;
      }

      id = R.id.ivLevel9;
      RoundedImageView ivLevel9 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel9 == null) {
        break missingId;
      }

      // Second group: the ten LinearLayout children, reached only once all ten image views were
      // found.
      id = R.id.llLevel1;
      LinearLayout llLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel1 == null) {
        break missingId;
      }

      id = R.id.llLevel10;
      LinearLayout llLevel10 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel10 == null) {
        break missingId;
      }

      id = R.id.llLevel2;
      LinearLayout llLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel2 == null) {
        break missingId;
      }

      id = R.id.llLevel3;
      LinearLayout llLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel3 == null) {
        break missingId;
      }

      id = R.id.llLevel4;
      LinearLayout llLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel4 == null) {
        break missingId;
      }

      id = R.id.llLevel5;
      LinearLayout llLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel5 == null) {
        break missingId;
      }

      id = R.id.llLevel6;
      LinearLayout llLevel6 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel6 == null) {
        break missingId;
      }

      id = R.id.llLevel7;
      LinearLayout llLevel7 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel7 == null) {
        break missingId;
      }

      id = R.id.llLevel8;
      LinearLayout llLevel8 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel8 == null) {
        break missingId;
      }

      id = R.id.llLevel9;
      LinearLayout llLevel9 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel9 == null) {
        break missingId;
      }

      // Third group: the ten TextView children; getting past the last of these means every lookup
      // succeeded.
      id = R.id.tvLevel1;
      TextView tvLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel1 == null) {
        break missingId;
      }

      id = R.id.tvLevel10;
      TextView tvLevel10 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel10 == null) {
        break missingId;
      }

      id = R.id.tvLevel2;
      TextView tvLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel2 == null) {
        break missingId;
      }

      id = R.id.tvLevel3;
      TextView tvLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel3 == null) {
        break missingId;
      }

      id = R.id.tvLevel4;
      TextView tvLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel4 == null) {
        break missingId;
      }

      id = R.id.tvLevel5;
      TextView tvLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel5 == null) {
        break missingId;
      }

      id = R.id.tvLevel6;
      TextView tvLevel6 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel6 == null) {
        break missingId;
      }

      id = R.id.tvLevel7;
      TextView tvLevel7 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel7 == null) {
        break missingId;
      }

      id = R.id.tvLevel8;
      TextView tvLevel8 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel8 == null) {
        break missingId;
      }

      id = R.id.tvLevel9;
      TextView tvLevel9 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel9 == null) {
        break missingId;
      }

      // The root's type is first checked here, so a root that is not a ScrollView passes all
      // thirty lookups and then fails with ClassCastException rather than the missing-view
      // exception.
      return new LayoutLevelsPreviewBinding((ScrollView) rootView, ivLevel1, ivLevel10, ivLevel2,
          ivLevel3, ivLevel4, ivLevel5, ivLevel6, ivLevel7, ivLevel8, ivLevel9, llLevel1, llLevel10,
          llLevel2, llLevel3, llLevel4, llLevel5, llLevel6, llLevel7, llLevel8, llLevel9, tvLevel1,
          tvLevel10, tvLevel2, tvLevel3, tvLevel4, tvLevel5, tvLevel6, tvLevel7, tvLevel8, tvLevel9);
    }
    // Reached only through break; getResourceName turns the saved numeric id into its resource
    // name so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent id ends in this one exception type, whichever of the thirty lookups failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
