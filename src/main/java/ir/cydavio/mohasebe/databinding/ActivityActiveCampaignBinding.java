/*
 * Binds the active-campaign layout, whose root is a CoordinatorLayout, to typed fields for its
 * page indicator, view pager and wave header. Inflation always ends in bind. bind looks up the
 * three views in a fixed order and builds the object only if all are present; otherwise it throws
 * with the missing view's resource name.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.widget.titlepageindicator.TitlePageIndicator;

public final class ActivityActiveCampaignBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TitlePageIndicator titles;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final MultiWaveHeader waveHeader;

  private ActivityActiveCampaignBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TitlePageIndicator titles, @NonNull ViewPager viewpager,
      @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.titles = titles;
    this.viewpager = viewpager;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The root is attached separately, so bind gets
    // the layout root itself and not the parent.
    View root = inflater.inflate(R.layout.activity_active_campaign, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveCampaignBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order (titles, viewpager, waveHeader) decides which id is reported when several
    // are absent. If both viewpager and waveHeader are missing, the message names viewpager,
    // because the block is left at the first failure.
    missingId: {
      id = R.id.titles;
      TitlePageIndicator titles = ViewBindings.findChildViewById(rootView, id);
      if (titles == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // The bound view must be a CoordinatorLayout, or this cast throws a ClassCastException.
      return new ActivityActiveCampaignBinding((CoordinatorLayout) rootView, titles, viewpager,
          waveHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
