package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.cydavio.mohasebe.R;

/**
 * A view binding for the layout file "activity_jaza.xml"
 */
public final class ActivityJazaBinding implements ViewBinding {
    /**
     * The root view of this layout file
     */
    private final CoordinatorLayout rootView;
    /**
     * The View with the ID "fab" in this layout file
     */
    public final FloatingActionButton fab;

    private ActivityJazaBinding(CoordinatorLayout rootView, FloatingActionButton fab) {
        this.rootView = rootView;
        this.fab = fab;
    }

    @Override
    public @NonNull
    CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the view binding based on the given layout inflater
     *
     * @param inflater The layout inflater to use
     * @return The inflated ViewBinding
     */
    public static ActivityJazaBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ActivityJazaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_jaza, parent, false);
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
    public static ActivityJazaBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        missingId:
        {
              id = R.id.fab;
              FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
              if (fab == null) {
                break missingId;
              }

              return new ActivityJazaBinding((CoordinatorLayout) rootView, fab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
