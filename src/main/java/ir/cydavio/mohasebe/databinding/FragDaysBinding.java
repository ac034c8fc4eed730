/*
 * Wraps the frag_days layout, whose root is a NestedScrollView, in one object with a final field
 * per required view. inflate builds the tree and passes its root to bind. bind looks up each child
 * by id in alphabetical field order, then either returns a binding or throws, naming the first
 * missing id. Unlike the other fields, scroll is not searched for: it is the root itself, so
 * scroll and getRoot() return the same view.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

public final class FragDaysBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button btDatePicker;

    @NonNull
    public final CheckBox cbCustomDays;

    @NonNull
    public final CheckBox cbDarmiyan;

    /**
     * Looked up under the resource id darmiyan_picker, not by the field's own spelling.
     */
    @NonNull
    public final MyNumberPicker darmiyanPicker;

    @NonNull
    public final EditText editTextTaskDays;

    @NonNull
    public final ImageView ivcal;

    /**
     * The same object as rootView, since both are set from the single view passed to bind.
     */
    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final SwitchMaterial swtatil;

    /**
     * toggle0 through toggle6 and toggleAll are separate fields, not an array. Each has its own id
     * and its own lookup in bind, so code that walks them must name each one.
     */
    @NonNull
    public final ToggleButton toggle0;

    @NonNull
    public final ToggleButton toggle1;

    @NonNull
    public final ToggleButton toggle2;

    @NonNull
    public final ToggleButton toggle3;

    @NonNull
    public final ToggleButton toggle4;

    @NonNull
    public final ToggleButton toggle5;

    @NonNull
    public final ToggleButton toggle6;

    @NonNull
    public final ToggleButton toggleAll;

    /**
     * Private and reached only from bind, once every lookup has succeeded. rootView and scroll
     * receive the same object here.
     */
    private FragDaysBinding(@NonNull NestedScrollView rootView, @NonNull Button btDatePicker,
            @NonNull CheckBox cbCustomDays, @NonNull CheckBox cbDarmiyan,
            @NonNull MyNumberPicker darmiyanPicker, @NonNull EditText editTextTaskDays,
            @NonNull ImageView ivcal, @NonNull NestedScrollView scroll,
            @NonNull SwitchMaterial swtatil, @NonNull ToggleButton toggle0,
            @NonNull ToggleButton toggle1, @NonNull ToggleButton toggle2,
            @NonNull ToggleButton toggle3, @NonNull ToggleButton toggle4,
            @NonNull ToggleButton toggle5, @NonNull ToggleButton toggle6,
            @NonNull ToggleButton toggleAll) {
        this.rootView = rootView;
        this.btDatePicker = btDatePicker;
        this.cbCustomDays = cbCustomDays;
        this.cbDarmiyan = cbDarmiyan;
        this.darmiyanPicker = darmiyanPicker;
        this.editTextTaskDays = editTextTaskDays;
        this.ivcal = ivcal;
        this.scroll = scroll;
        this.swtatil = swtatil;
        this.toggle0 = toggle0;
        this.toggle1 = toggle1;
        this.toggle2 = toggle2;
        this.toggle3 = toggle3;
        this.toggle4 = toggle4;
        this.toggle5 = toggle5;
        this.toggle6 = toggle6;
        this.toggleAll = toggleAll;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragDaysBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. Inflation itself never attaches, so bind
     * receives the frag_days root rather than parent.
     */
    @NonNull
    public static FragDaysBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frag_days, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a NestedScrollView that contains every id below. Otherwise bind throws,
     * with either the missing-view message or a ClassCastException.
     */
    @NonNull
    public static FragDaysBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.btDatePicker;
            Button btDatePicker = ViewBindings.findChildViewById(rootView, id);
            if (btDatePicker == null) {
                break missingId;
            }

            id = R.id.cbCustomDays;
            CheckBox cbCustomDays = ViewBindings.findChildViewById(rootView, id);
            if (cbCustomDays == null) {
                break missingId;
            }

            id = R.id.cbDarmiyan;
            CheckBox cbDarmiyan = ViewBindings.findChildViewById(rootView, id);
            if (cbDarmiyan == null) {
                break missingId;
            }

            id = R.id.darmiyan_picker;
            MyNumberPicker darmiyanPicker = ViewBindings.findChildViewById(rootView, id);
            if (darmiyanPicker == null) {
                break missingId;
            }

            id = R.id.editTextTaskDays;
            EditText editTextTaskDays = ViewBindings.findChildViewById(rootView, id);
            if (editTextTaskDays == null) {
                break missingId;
            }

            id = R.id.ivcal;
            ImageView ivcal = ViewBindings.findChildViewById(rootView, id);
            if (ivcal == null) {
                break missingId;
            }

            // No id lookup is done for scroll, so it can never be the view reported missing. This
            // cast runs after the first six lookups, so a root of the wrong type that holds those
            // ids fails here before the toggles are checked.
            NestedScrollView scroll = (NestedScrollView) rootView;

            id = R.id.swtatil;
            SwitchMaterial swtatil = ViewBindings.findChildViewById(rootView, id);
            if (swtatil == null) {
                break missingId;
            }

            id = R.id.toggle0;
            ToggleButton toggle0 = ViewBindings.findChildViewById(rootView, id);
            if (toggle0 == null) {
                break missingId;
            }

            id = R.id.toggle1;
            ToggleButton toggle1 = ViewBindings.findChildViewById(rootView, id);
            if (toggle1 == null) {
                break missingId;
            }

            id = R.id.toggle2;
            ToggleButton toggle2 = ViewBindings.findChildViewById(rootView, id);
            if (toggle2 == null) {
                break missingId;
            }

            id = R.id.toggle3;
            ToggleButton toggle3 = ViewBindings.findChildViewById(rootView, id);
            if (toggle3 == null) {
                break missingId;
            }

            id = R.id.toggle4;
            ToggleButton toggle4 = ViewBindings.findChildViewById(rootView, id);
            if (toggle4 == null) {
                break missingId;
            }

            id = R.id.toggle5;
            ToggleButton toggle5 = ViewBindings.findChildViewById(rootView, id);
            if (toggle5 == null) {
                break missingId;
            }

            id = R.id.toggle6;
            ToggleButton toggle6 = ViewBindings.findChildViewById(rootView, id);
            if (toggle6 == null) {
                break missingId;
            }

            id = R.id.toggleAll;
            ToggleButton toggleAll = ViewBindings.findChildViewById(rootView, id);
            if (toggleAll == null) {
                break missingId;
            }

            // Casts rootView a second time for the private root field. The earlier cast has
            // already succeeded, so this one cannot fail.
            return new FragDaysBinding((NestedScrollView) rootView, btDatePicker, cbCustomDays,
                    cbDarmiyan, darmiyanPicker, editTextTaskDays, ivcal, scroll, swtatil, toggle0,
                    toggle1, toggle2, toggle3, toggle4, toggle5, toggle6, toggleAll);
        }
        // Reached only through a break, with id holding the first id not found. For example, if
        // both cbDarmiyan and toggle3 are absent, the message names cbDarmiyan.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
