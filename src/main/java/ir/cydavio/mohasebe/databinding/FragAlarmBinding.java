/*
 * Wraps the views of the frag_alarm layout in one object with a typed final field per required
 * view, so callers read them without their own lookups. The inflate overloads build the view tree
 * from the layout and hand its root to bind. bind looks up each child by id in a fixed order, then
 * either builds the binding or throws, naming the first id it could not find. The constructor is
 * private, so bind is the only way to get an instance, and an instance exists only when every
 * field resolved to a view. The fields never change after construction.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rey.material.widget.Slider;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.widget.CheckBoxTriStates2;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

/**
 * Holds view references only, with no listeners or state of its own. Calling bind twice on the
 * same root gives two objects that point at the same views.
 */
public final class FragAlarmBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout. It is not a public field and is reached
     * through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView addAlarm;

    @NonNull
    public final LinearLayout alarmslist;

    /**
     * Typed MaterialButton, while btSelectRingtone and buttonTaskAlarm are plain Buttons. Each
     * field's declared type must match the widget the layout places under that id, because the
     * generic result of findChildViewById is cast when it is assigned, and a mismatch throws
     * ClassCastException inside bind.
     */
    @NonNull
    public final MaterialButton btPlay;

    @NonNull
    public final Button btSelectRingtone;

    @NonNull
    public final Button buttonTaskAlarm;

    @NonNull
    public final ImageView cancelAlarm;

    @NonNull
    public final CheckBoxTriStates2 cbAlarmPass;

    @NonNull
    public final CheckBoxTriStates2 cbFinishRingtone;

    @NonNull
    public final CheckBoxTriStates2 cbIncVol;

    @NonNull
    public final CheckBoxTriStates2 cbSnooze;

    @NonNull
    public final CheckBox cbdefault;

    @NonNull
    public final CheckBox cbowghat;

    @NonNull
    public final CheckBox cbring;

    @NonNull
    public final EditText editTextMin;

    @NonNull
    public final LinearLayout llAlarms;

    @NonNull
    public final LinearLayout llNotificationType;

    @NonNull
    public final LinearLayout llalarmsetting;

    @NonNull
    public final LinearLayout llmusic;

    @NonNull
    public final LinearLayout llowghat;

    @NonNull
    public final LinearLayout llringsetting;

    @NonNull
    public final LinearLayout lltime;

    @NonNull
    public final RadioButton rbPost;

    @NonNull
    public final RadioButton rbPre;

    /**
     * Looked up under the resource id ring_picker, not ringPicker, so search the layout for that
     * spelling when tracing this view.
     */
    @NonNull
    public final MyNumberPicker ringPicker;

    @NonNull
    public final ImageView saveAlarm;

    @NonNull
    public final HorizontalScrollView scAlarms;

    /**
     * A NestedScrollView found inside the root by its own id. It is a different view from the
     * LinearLayout that getRoot returns.
     */
    @NonNull
    public final NestedScrollView scroll;

    /**
     * This Slider comes from the com.rey.material library, not from Material Components, so its
     * methods and listeners follow that library's API.
     */
    @NonNull
    public final Slider slvolume;

    /**
     * Looked up under the resource id snooze_picker; the Java name and the layout id differ in
     * spelling.
     */
    @NonNull
    public final MyNumberPicker snoozePicker;

    @NonNull
    public final Spinner spowghat;

    @NonNull
    public final TextView targetMax;

    @NonNull
    public final TextView targetMin;

    @NonNull
    public final TextView tvAlarmDuration;

    @NonNull
    public final TextView tvAlarmPass;

    @NonNull
    public final TextView tvFinishRingtone;

    @NonNull
    public final TextView tvIncVol;

    @NonNull
    public final TextView tvRingAddress;

    @NonNull
    public final TextView tvRingTime;

    @NonNull
    public final TextView tvSnooze;

    @NonNull
    public final TextView tvSnoozeDuration;

    /**
     * Private and called only from bind after every lookup has succeeded, so each argument is
     * non-null. Parameters, fields and the lookups in bind all follow the same alphabetical order.
     * Adding a view means adding it to the fields, here, and to bind, with the same position in
     * the constructor call.
     */
    private FragAlarmBinding(@NonNull LinearLayout rootView, @NonNull ImageView addAlarm,
            @NonNull LinearLayout alarmslist, @NonNull MaterialButton btPlay,
            @NonNull Button btSelectRingtone, @NonNull Button buttonTaskAlarm,
            @NonNull ImageView cancelAlarm, @NonNull CheckBoxTriStates2 cbAlarmPass,
            @NonNull CheckBoxTriStates2 cbFinishRingtone, @NonNull CheckBoxTriStates2 cbIncVol,
            @NonNull CheckBoxTriStates2 cbSnooze, @NonNull CheckBox cbdefault,
            @NonNull CheckBox cbowghat, @NonNull CheckBox cbring, @NonNull EditText editTextMin,
            @NonNull LinearLayout llAlarms, @NonNull LinearLayout llNotificationType,
            @NonNull LinearLayout llalarmsetting, @NonNull LinearLayout llmusic,
            @NonNull LinearLayout llowghat, @NonNull LinearLayout llringsetting,
            @NonNull LinearLayout lltime, @NonNull RadioButton rbPost, @NonNull RadioButton rbPre,
            @NonNull MyNumberPicker ringPicker, @NonNull ImageView saveAlarm,
            @NonNull HorizontalScrollView scAlarms, @NonNull NestedScrollView scroll,
            @NonNull Slider slvolume, @NonNull MyNumberPicker snoozePicker,
            @NonNull Spinner spowghat, @NonNull TextView targetMax, @NonNull TextView targetMin,
            @NonNull TextView tvAlarmDuration, @NonNull TextView tvAlarmPass,
            @NonNull TextView tvFinishRingtone, @NonNull TextView tvIncVol,
            @NonNull TextView tvRingAddress, @NonNull TextView tvRingTime,
            @NonNull TextView tvSnooze, @NonNull TextView tvSnoozeDuration) {
        this.rootView = rootView;
        this.addAlarm = addAlarm;
        this.alarmslist = alarmslist;
        this.btPlay = btPlay;
        this.btSelectRingtone = btSelectRingtone;
        this.buttonTaskAlarm = buttonTaskAlarm;
        this.cancelAlarm = cancelAlarm;
        this.cbAlarmPass = cbAlarmPass;
        this.cbFinishRingtone = cbFinishRingtone;
        this.cbIncVol = cbIncVol;
        this.cbSnooze = cbSnooze;
        this.cbdefault = cbdefault;
        this.cbowghat = cbowghat;
        this.cbring = cbring;
        this.editTextMin = editTextMin;
        this.llAlarms = llAlarms;
        this.llNotificationType = llNotificationType;
        this.llalarmsetting = llalarmsetting;
        this.llmusic = llmusic;
        this.llowghat = llowghat;
        this.llringsetting = llringsetting;
        this.lltime = lltime;
        this.rbPost = rbPost;
        this.rbPre = rbPre;
        this.ringPicker = ringPicker;
        this.saveAlarm = saveAlarm;
        this.scAlarms = scAlarms;
        this.scroll = scroll;
        this.slvolume = slvolume;
        this.snoozePicker = snoozePicker;
        this.spowghat = spowghat;
        this.targetMax = targetMax;
        this.targetMin = targetMin;
        this.tvAlarmDuration = tvAlarmDuration;
        this.tvAlarmPass = tvAlarmPass;
        this.tvFinishRingtone = tvFinishRingtone;
        this.tvIncVol = tvIncVol;
        this.tvRingAddress = tvRingAddress;
        this.tvRingTime = tvRingTime;
        this.tvSnooze = tvSnooze;
        this.tvSnoozeDuration = tvSnoozeDuration;
    }

    /**
     * Returns the same LinearLayout that bind received, which is the top of the inflated
     * frag_alarm tree.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container builds LayoutParams from the root's layout
     * attributes, and the caller must attach the returned root itself.
     */
    @NonNull
    public static FragAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced for
     * addView.
     */
    @NonNull
    public static FragAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so LayoutInflater can build LayoutParams of the parent's kind
        // from the root's attributes. attachToRoot stays false so that inflate returns the
        // layout's own root rather than parent.
        View root = inflater.inflate(R.layout.frag_alarm, parent, false);
        // Attaching is done as a separate step after inflation, so the root stays in hand for
        // bind.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the inflated root, not parent, keeps the id lookups within this layout's views.
        return bind(root);
    }

    /**
     * Searches only the views below rootView through ViewBindings.findChildViewById. If rootView
     * is not a ViewGroup, that call finds nothing and the first lookup already fails.
     */
    @NonNull
    public static FragAlarmBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Each null result breaks out with id still set to the id just tried, and the lookups
        // after it never run. For example, if both cbIncVol and tvSnooze are absent, only cbIncVol
        // is reported.
        missingId: {
            // Lookups follow the alphabetical order of the field names, not the order of the views
            // in the layout. That order decides which id gets reported when several are missing.
            id = R.id.addAlarm;
            ImageView addAlarm = ViewBindings.findChildViewById(rootView, id);
            if (addAlarm == null) {
                break missingId;
            }

            id = R.id.alarmslist;
            LinearLayout alarmslist = ViewBindings.findChildViewById(rootView, id);
            if (alarmslist == null) {
                break missingId;
            }

            id = R.id.btPlay;
            MaterialButton btPlay = ViewBindings.findChildViewById(rootView, id);
            if (btPlay == null) {
                break missingId;
            }

            id = R.id.btSelectRingtone;
            Button btSelectRingtone = ViewBindings.findChildViewById(rootView, id);
            if (btSelectRingtone == null) {
                break missingId;
            }

            id = R.id.buttonTaskAlarm;
            Button buttonTaskAlarm = ViewBindings.findChildViewById(rootView, id);
            if (buttonTaskAlarm == null) {
                break missingId;
            }

            id = R.id.cancelAlarm;
            ImageView cancelAlarm = ViewBindings.findChildViewById(rootView, id);
            if (cancelAlarm == null) {
                break missingId;
            }

            id = R.id.cbAlarmPass;
            CheckBoxTriStates2 cbAlarmPass = ViewBindings.findChildViewById(rootView, id);
            if (cbAlarmPass == null) {
                break missingId;
            }

            id = R.id.cbFinishRingtone;
            CheckBoxTriStates2 cbFinishRingtone = ViewBindings.findChildViewById(rootView, id);
            if (cbFinishRingtone == null) {
                break missingId;
            }

            id = R.id.cbIncVol;
            CheckBoxTriStates2 cbIncVol = ViewBindings.findChildViewById(rootView, id);
            if (cbIncVol == null) {
                break missingId;
            }

            id = R.id.cbSnooze;
            CheckBoxTriStates2 cbSnooze = ViewBindings.findChildViewById(rootView, id);
            if (cbSnooze == null) {
                break missingId;
            }

            id = R.id.cbdefault;
            CheckBox cbdefault = ViewBindings.findChildViewById(rootView, id);
            if (cbdefault == null) {
                break missingId;
            }

            id = R.id.cbowghat;
            CheckBox cbowghat = ViewBindings.findChildViewById(rootView, id);
            if (cbowghat == null) {
                break missingId;
            }

            id = R.id.cbring;
            CheckBox cbring = ViewBindings.findChildViewById(rootView, id);
            if (cbring == null) {
                break missingId;
            }

            id = R.id.editTextMin;
            EditText editTextMin = ViewBindings.findChildViewById(rootView, id);
            if (editTextMin == null) {
                break missingId;
            }

            id = R.id.llAlarms;
            LinearLayout llAlarms = ViewBindings.findChildViewById(rootView, id);
            if (llAlarms == null) {
                break missingId;
            }

            id = R.id.llNotificationType;
            LinearLayout llNotificationType = ViewBindings.findChildViewById(rootView, id);
            if (llNotificationType == null) {
                break missingId;
            }

            id = R.id.llalarmsetting;
            LinearLayout llalarmsetting = ViewBindings.findChildViewById(rootView, id);
            if (llalarmsetting == null) {
                break missingId;
            }

            id = R.id.llmusic;
            LinearLayout llmusic = ViewBindings.findChildViewById(rootView, id);
            if (llmusic == null) {
                break missingId;
            }

            id = R.id.llowghat;
            LinearLayout llowghat = ViewBindings.findChildViewById(rootView, id);
            if (llowghat == null) {
                break missingId;
            }

            id = R.id.llringsetting;
            LinearLayout llringsetting = ViewBindings.findChildViewById(rootView, id);
            if (llringsetting == null) {
                break missingId;
            }

            id = R.id.lltime;
            LinearLayout lltime = ViewBindings.findChildViewById(rootView, id);
            if (lltime == null) {
                break missingId;
            }

            id = R.id.rbPost;
            RadioButton rbPost = ViewBindings.findChildViewById(rootView, id);
            if (rbPost == null) {
                break missingId;
            }

            id = R.id.rbPre;
            RadioButton rbPre = ViewBindings.findChildViewById(rootView, id);
            if (rbPre == null) {
                break missingId;
            }

            id = R.id.ring_picker;
            MyNumberPicker ringPicker = ViewBindings.findChildViewById(rootView, id);
            if (ringPicker == null) {
                break missingId;
            }

            id = R.id.saveAlarm;
            ImageView saveAlarm = ViewBindings.findChildViewById(rootView, id);
            if (saveAlarm == null) {
                break missingId;
            }

            id = R.id.scAlarms;
            HorizontalScrollView scAlarms = ViewBindings.findChildViewById(rootView, id);
            if (scAlarms == null) {
                break missingId;
            }

            // Found as a child by id, unlike in the days layout binding, where the scroll field is
            // the root itself.
            id = R.id.scroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.slvolume;
            Slider slvolume = ViewBindings.findChildViewById(rootView, id);
            if (slvolume == null) {
                break missingId;
            }

            id = R.id.snooze_picker;
            MyNumberPicker snoozePicker = ViewBindings.findChildViewById(rootView, id);
            if (snoozePicker == null) {
                break missingId;
            }

            id = R.id.spowghat;
            Spinner spowghat = ViewBindings.findChildViewById(rootView, id);
            if (spowghat == null) {
                break missingId;
            }

            id = R.id.targetMax;
            TextView targetMax = ViewBindings.findChildViewById(rootView, id);
            if (targetMax == null) {
                break missingId;
            }

            id = R.id.targetMin;
            TextView targetMin = ViewBindings.findChildViewById(rootView, id);
            if (targetMin == null) {
                break missingId;
            }

            id = R.id.tvAlarmDuration;
            TextView tvAlarmDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmDuration == null) {
                break missingId;
            }

            id = R.id.tvAlarmPass;
            TextView tvAlarmPass = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmPass == null) {
                break missingId;
            }

            id = R.id.tvFinishRingtone;
            TextView tvFinishRingtone = ViewBindings.findChildViewById(rootView, id);
            if (tvFinishRingtone == null) {
                break missingId;
            }

            id = R.id.tvIncVol;
            TextView tvIncVol = ViewBindings.findChildViewById(rootView, id);
            if (tvIncVol == null) {
                break missingId;
            }

            id = R.id.tvRingAddress;
            TextView tvRingAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvRingAddress == null) {
                break missingId;
            }

            id = R.id.tvRingTime;
            TextView tvRingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRingTime == null) {
                break missingId;
            }

            id = R.id.tvSnooze;
            TextView tvSnooze = ViewBindings.findChildViewById(rootView, id);
            if (tvSnooze == null) {
                break missingId;
            }

            id = R.id.tvSnoozeDuration;
            TextView tvSnoozeDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvSnoozeDuration == null) {
                break missingId;
            }

            // The cast of rootView to LinearLayout runs only after all lookups succeed. A root of
            // another type that still contains every id fails here with ClassCastException instead
            // of the missing-view message.
            return new FragAlarmBinding((LinearLayout) rootView, addAlarm, alarmslist, btPlay,
                    btSelectRingtone, buttonTaskAlarm, cancelAlarm, cbAlarmPass, cbFinishRingtone,
                    cbIncVol, cbSnooze, cbdefault, cbowghat, cbring, editTextMin, llAlarms,
                    llNotificationType, llalarmsetting, llmusic, llowghat, llringsetting, lltime,
                    rbPost, rbPre, ringPicker, saveAlarm, scAlarms, scroll, slvolume, snoozePicker,
                    spowghat, targetMax, targetMin, tvAlarmDuration, tvAlarmPass, tvFinishRingtone,
                    tvIncVol, tvRingAddress, tvRingTime, tvSnooze, tvSnoozeDuration);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name, so the message ends with, for example, id/cbIncVol.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, which keeps bind's @NonNull result true and makes a
        // layout mismatch fail at bind time rather than at a later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
