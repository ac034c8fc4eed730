package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;

/**
 * A view binding for the layout file "activity_main.xml"
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The root view of this layout file
     */
    private final DrawerLayout rootView;
    /**
     * The View with the ID "appbar" in this layout file
     */
    public final AppBarLayout appbar;
    /**
     * The View with the ID "bottomnav_view" in this layout file
     */
    public final BottomNavigationView bottomnavView;
    /**
     * The View with the ID "container" in this layout file
     */
    public final ConstraintLayout container;
    /**
     * The root DrawerLayout of this layout file
     */
    public final DrawerLayout drawerLayout;
    /**
     * The View with the ID "fab" in this layout file
     */
    public final FloatingActionButton fab;
    /**
     * The View with the ID "llcalmenu" in this layout file
     */
    public final LinearLayout llcalmenu;
    /**
     * The View with the ID "main_toolbar" in this layout file
     */
    public final Toolbar mainToolbar;
    /**
     * The View with the ID "navigation_view" in this layout file
     */
    public final NavigationView navigationView;
    /**
     * The View with the ID "swipe_layout" in this layout file
     */
    public final SwipeRefreshLayout swipeLayout;
    /**
     * The View with the ID "title" in this layout file
     */
    public final TextView title;
    /**
     * The View with the ID "txt_day_month" in this layout file
     */
    public final TextView txtDayMonth;
    /**
     * The View with the ID "txt_hijri" in this layout file
     */
    public final TextView txtHijri;
    /**
     * The View with the ID "txt_hijri_year" in this layout file
     */
    public final TextView txtHijriYear;
    /**
     * The View with the ID "txt_miladi" in this layout file
     */
    public final TextView txtMiladi;
    /**
     * The View with the ID "txt_year" in this layout file
     */
    public final TextView txtYear;
    /**
     * The View with the ID "waveHeader" in this layout file
     */
    public final MultiWaveHeader waveHeader;

    private ActivityMainBinding(DrawerLayout rootView, AppBarLayout appbar,
            BottomNavigationView bottomnavView, ConstraintLayout container,
            DrawerLayout drawerLayout, FloatingActionButton fab, LinearLayout llcalmenu,
            Toolbar mainToolbar, NavigationView navigationView, SwipeRefreshLayout swipeLayout,
            TextView title, TextView txtDayMonth, TextView txtHijri, TextView txtHijriYear,
            TextView txtMiladi, TextView txtYear, MultiWaveHeader waveHeader) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.bottomnavView = bottomnavView;
        this.container = container;
        this.drawerLayout = drawerLayout;
        this.fab = fab;
        this.llcalmenu = llcalmenu;
        this.mainToolbar = mainToolbar;
        this.navigationView = navigationView;
        this.swipeLayout = swipeLayout;
        this.title = title;
        this.txtDayMonth = txtDayMonth;
        this.txtHijri = txtHijri;
        this.txtHijriYear = txtHijriYear;
        this.txtMiladi = txtMiladi;
        this.txtYear = txtYear;
        this.waveHeader = waveHeader;
    }

    @Override
    public @NonNull
    DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the view binding based on the given layout inflater
     *
     * @param inflater The layout inflater to use
     * @return The inflated ViewBinding
     */
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the view binding based on the given layout inflater
     *
     * @param inflater The layout inflater to use
     * @param parent An optional parent to be used for the generated layout hierarchy
     * @param attachToParent Whether the inflated hierarchy should be attached to
     *     parent
     * @return The inflated ViewBinding
     */
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Binds the layout file to an already inflated layout hierarchy
     *
     * @param rootView The already inflated layout hierarchy
     *
     * @throws java.lang.NullPointerException If any of the required views were not found
     *     in the hierarchy
     */
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        missingId:
        {
              id = R.id.appbar;
              AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
              if (appbar == null) {
                break missingId;
              }

              id = R.id.bottomnav_view;
              BottomNavigationView bottomnavView = ViewBindings.findChildViewById(rootView, id);
              if (bottomnavView == null) {
                break missingId;
              }

              id = R.id.container;
              ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
              if (container == null) {
                break missingId;
              }

              DrawerLayout drawerLayout = (DrawerLayout) rootView;

              id = R.id.fab;
              FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
              if (fab == null) {
                break missingId;
              }

              id = R.id.llcalmenu;
              LinearLayout llcalmenu = ViewBindings.findChildViewById(rootView, id);
              if (llcalmenu == null) {
                break missingId;
              }

              id = R.id.main_toolbar;
              Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
              if (mainToolbar == null) {
                break missingId;
              }

              id = R.id.navigation_view;
              NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
              if (navigationView == null) {
                break missingId;
              }

              id = R.id.swipe_layout;
              SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
              if (swipeLayout == null) {
                break missingId;
              }

              id = R.id.title;
              TextView title = ViewBindings.findChildViewById(rootView, id);
              if (title == null) {
                break missingId;
              }

              id = R.id.txt_day_month;
              TextView txtDayMonth = ViewBindings.findChildViewById(rootView, id);
              if (txtDayMonth == null) {
                break missingId;
              }

              id = R.id.txt_hijri;
              TextView txtHijri = ViewBindings.findChildViewById(rootView, id);
              if (txtHijri == null) {
                break missingId;
              }

              id = R.id.txt_hijri_year;
              TextView txtHijriYear = ViewBindings.findChildViewById(rootView, id);
              if (txtHijriYear == null) {
                break missingId;
              }

              id = R.id.txt_miladi;
              TextView txtMiladi = ViewBindings.findChildViewById(rootView, id);
              if (txtMiladi == null) {
                break missingId;
              }

              id = R.id.txt_year;
              TextView txtYear = ViewBindings.findChildViewById(rootView, id);
              if (txtYear == null) {
                break missingId;
              }

              id = R.id.waveHeader;
              MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
              if (waveHeader == null) {
                break missingId;
              }

              return new ActivityMainBinding((DrawerLayout) rootView, appbar, bottomnavView,
                      container, drawerLayout, fab, llcalmenu, mainToolbar, navigationView,
                      swipeLayout, title, txtDayMonth, txtHijri, txtHijriYear, txtMiladi, txtYear,
                      waveHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
