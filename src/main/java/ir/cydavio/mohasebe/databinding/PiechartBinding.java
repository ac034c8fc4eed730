/*
 * Binds the piechart layout, whose LinearLayout root holds a PieChart under the id chart1 and a
 * TextView under the id tvchart. The inflate overloads build the tree and pass its root to bind,
 * which looks up both views and throws an exception naming the id if either is absent.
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

public final class PiechartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PieChart chart1;

  @NonNull
  public final TextView tvchart;

  private PiechartBinding(@NonNull LinearLayout rootView, @NonNull PieChart chart1,
      @NonNull TextView tvchart) {
    this.rootView = rootView;
    this.chart1 = chart1;
    this.tvchart = tvchart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PiechartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PiechartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // It passes false, so the returned view is the layout's root rather than parent. Attaching, if
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.piechart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PiechartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // chart1 is searched for first, so when both views are missing the message names chart1.
      id = R.id.chart1;
      PieChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.tvchart;
      TextView tvchart = ViewBindings.findChildViewById(rootView, id);
      if (tvchart == null) {
        break missingId;
      }

      // If the view given to bind is not a LinearLayout, this cast throws ClassCastException,
      // which can only happen after both lookups have succeeded.
      return new PiechartBinding((LinearLayout) rootView, chart1, tvchart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
