/*
 * Binds the mohasebe_widget_simple layout to typed references the same way. inflate builds the
 * tree and calls bind, which finds six required children by id and uses the root, cast to
 * RelativeLayout, as widgetBack. Only then does it build an instance through the private
 * constructor. If a child is missing, bind throws a NullPointerException naming it, and no binding
 * is returned.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

/**
 * Bindings for this layout and the larger one share several id names, but each class searches only
 * its own tree.
 */
public final class MohasebeWidgetSimpleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llwidget;

  @NonNull
  public final ListView tasks;

  @NonNull
  public final RelativeLayout widgetBack;

  @NonNull
  public final TextView widgetDate;

  @NonNull
  public final TextView widgetDateHijri;

  @NonNull
  public final TextView widgetDateMiladi;

  private MohasebeWidgetSimpleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDate, @NonNull LinearLayout llwidget, @NonNull ListView tasks,
      @NonNull RelativeLayout widgetBack, @NonNull TextView widgetDate,
      @NonNull TextView widgetDateHijri, @NonNull TextView widgetDateMiladi) {
    this.rootView = rootView;
    this.llDate = llDate;
    this.llwidget = llwidget;
    this.tasks = tasks;
    this.widgetBack = widgetBack;
    this.widgetDate = widgetDate;
    this.widgetDateHijri = widgetDateHijri;
    this.widgetDateMiladi = widgetDateMiladi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MohasebeWidgetSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MohasebeWidgetSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view for bind. The manual addView after it
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mohasebe_widget_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MohasebeWidgetSimpleBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names the view in the error.
    int id;
    missingId: {
      id = R.id.llDate;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.llwidget;
      LinearLayout llwidget = ViewBindings.findChildViewById(rootView, id);
      if (llwidget == null) {
        break missingId;
      }

      id = R.id.tasks;
      ListView tasks = ViewBindings.findChildViewById(rootView, id);
      if (tasks == null) {
        break missingId;
      }

      // widgetBack is the root itself, so no id is checked for it. A root of another class throws
      // ClassCastException here, after llDate, llwidget and tasks have already been found.
      RelativeLayout widgetBack = (RelativeLayout) rootView;

      id = R.id.widget_date;
      TextView widgetDate = ViewBindings.findChildViewById(rootView, id);
      if (widgetDate == null) {
        break missingId;
      }

      id = R.id.widget_date_hijri;
      TextView widgetDateHijri = ViewBindings.findChildViewById(rootView, id);
      if (widgetDateHijri == null) {
        break missingId;
      }

      id = R.id.widget_date_miladi;
      TextView widgetDateMiladi = ViewBindings.findChildViewById(rootView, id);
      if (widgetDateMiladi == null) {
        break missingId;
      }

      return new MohasebeWidgetSimpleBinding((RelativeLayout) rootView, llDate, llwidget, tasks,
          widgetBack, widgetDate, widgetDateHijri, widgetDateMiladi);
    }
    // id still holds the failing lookup's value here, because it was set just before each
    // findChildViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
