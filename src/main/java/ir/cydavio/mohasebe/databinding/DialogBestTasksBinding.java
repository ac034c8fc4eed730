/*
 * Binds the dialog_best_tasks layout, a LinearLayout root holding a PieChart and a TextView, to
 * typed fields. Both inflate methods end in bind, which looks up the two children and throws if
 * either is absent, so a built instance always has both.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import ir.cydavio.mohasebe.R;

public final class DialogBestTasksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PieChart bestTasksPieChart;

  @NonNull
  public final TextView textView5;

  /**
   * Only bind calls this, after confirming both child views exist.
   */
  private DialogBestTasksBinding(@NonNull LinearLayout rootView,
      @NonNull PieChart bestTasksPieChart, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.bestTasksPieChart = bestTasksPieChart;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBestTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBestTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_best_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBestTasksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The chart is checked first, so if both views are missing the error names
      // bestTasksPieChart.
      id = R.id.bestTasksPieChart;
      PieChart bestTasksPieChart = ViewBindings.findChildViewById(rootView, id);
      if (bestTasksPieChart == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogBestTasksBinding((LinearLayout) rootView, bestTasksPieChart, textView5);
    }
    // id still holds the lookup that failed, and its resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
