/*
 * Holds typed references to the views of the list_category_detail layout, whose root is a
 * LinearLayout that also fills categoryDetail. The inflate overloads inflate that layout and pass
 * its root to bind, which finds the remaining four children by id. A missing child stops bind with
 * a NullPointerException naming that child's id, so a returned instance never has an unset field.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class ListCategoryDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as categoryDetail.
   */
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout categoryDetail;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvcategoryDetail;

  private ListCategoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout categoryDetail, @NonNull TextView emptyList,
      @NonNull RecyclerView listview, @NonNull ProgressBar progress,
      @NonNull TextView tvcategoryDetail) {
    this.rootView = rootView;
    this.categoryDetail = categoryDetail;
    this.emptyList = emptyList;
    this.listview = listview;
    this.progress = progress;
    this.tvcategoryDetail = tvcategoryDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the returned view is the layout's root, which bind
    // expects, and not parent.
    View root = inflater.inflate(R.layout.list_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCategoryDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as categoryDetail, so this cast fills it instead of a lookup. A root of
      // another type throws ClassCastException here, before any child is searched.
      LinearLayout categoryDetail = (LinearLayout) rootView;

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.listview;
      RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvcategory_detail;
      TextView tvcategoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvcategoryDetail == null) {
        break missingId;
      }

      return new ListCategoryDetailBinding((LinearLayout) rootView, categoryDetail, emptyList,
          listview, progress, tvcategoryDetail);
    }
    // Reached only through a break. getResourceName turns the numeric id left in id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
