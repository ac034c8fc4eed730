/*
 * Holds typed references to the views of the fragment_settings layout, so callers can reach them
 * without repeated id lookups. A caller gets an instance from one of the two inflate overloads,
 * which build the view tree from the layout, or from bind when the tree already exists. Both
 * inflate overloads end in bind. bind resolves 64 ids under the root in a fixed order and stops at
 * the first id that has no view. Otherwise it passes every found view, by position, to the private
 * constructor, which stores each in a final field set only once.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rey.material.widget.Slider;

import ir.cydavio.mohasebe.R;

/**
 * A view binding class for the layout {@code fragment_settings.xml}.
 * This class contains references to all views with IDs in the layout.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot and typed as ConstraintLayout because bind casts the
     * view it receives to that type. It is private, so callers reach it only through the
     * ViewBinding interface method.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field below is final and set once by the constructor. Because bind returns only
     * after each lookup succeeded, none of them is null. Fields are sorted by name, with
     * upper-case letters before lower-case, which is also the constructor's parameter order and
     * the lookup order in bind.
     */
    @NonNull
    public final NumberPicker AlarmTimePicker;


    /**
     * Like AlarmTimePicker and limitpicker, this is a platform NumberPicker, so the layout element
     * with its id must be a NumberPicker or a subclass of it.
     */
    @NonNull
    public final NumberPicker SnoozePicker;

    /**
     * bind finds this field's view under the id bt_change, not btChange. The field name is that id
     * in camel case, so renaming the id in the layout changes the lookup constant in bind.
     */
    @NonNull
    public final MaterialButton btChange;

    @NonNull
    public final MaterialButton btCity;

    /**
     * bind finds this view under the id bt_on_off, so here too the field name and the layout id
     * differ.
     */
    @NonNull
    public final MaterialButton btOnOff;

    @NonNull
    public final MaterialButton btPlay;

    @NonNull
    public final MaterialButton btPlay2;

    @NonNull
    public final MaterialButton btSelectNotiSound;

    @NonNull
    public final MaterialButton btasrmethod;

    @NonNull
    public final MaterialButton bthighlats;

    @NonNull
    public final MaterialButton btmap;

    @NonNull
    public final MaterialButton btmethod;

    @NonNull
    public final MaterialButton btsecQuestion;

    @NonNull
    public final MaterialButton buttonSelectRemindTime;

    @NonNull
    public final MaterialButton buttonSelectRingtone;

    /**
     * First of the CheckBox fields. Each one must exist in the layout with a CheckBox-compatible
     * type, or bind fails.
     */
    @NonNull
    public final CheckBox cbAlarm;

    @NonNull
    public final CheckBox cbAlarmPass;

    @NonNull
    public final CheckBox cbDailyReminder;

    @NonNull
    public final CheckBox cbDateIconNotif;

    @NonNull
    public final CheckBox cbDateNotif;

    @NonNull
    public final CheckBox cbFinishRingtone;

    @NonNull
    public final CheckBox cbHadith;

    @NonNull
    public final CheckBox cbIncVol;

    @NonNull
    public final CheckBox cbNotification;

    @NonNull
    public final CheckBox cbOwghatNotif;

    @NonNull
    public final CheckBox cbReplaceDateNotif;

    @NonNull
    public final CheckBox cbSnooze;

    @NonNull
    public final CheckBox cbSummer;

    @NonNull
    public final CheckBox cbTimeLimit;

    /**
     * Eight numbered ImageView fields. bind requires every one of them, in numeric order.
     */
    @NonNull
    public final ImageView iv1;

    @NonNull
    public final ImageView iv2;

    @NonNull
    public final ImageView iv3;

    @NonNull
    public final ImageView iv4;

    @NonNull
    public final ImageView iv5;

    @NonNull
    public final ImageView iv6;

    @NonNull
    public final ImageView iv7;

    @NonNull
    public final ImageView iv8;

    /**
     * The Dec and Inc image views are separate required fields. Removing any of them from the
     * layout makes bind throw instead of leaving the field null.
     */
    @NonNull
    public final ImageView ivDecTime;

    @NonNull
    public final ImageView ivDecTimeout;

    @NonNull
    public final ImageView ivDecTxtsize;

    @NonNull
    public final ImageView ivIncTime;

    @NonNull
    public final ImageView ivIncTimeout;

    @NonNull
    public final ImageView ivIncTxtsize;

    @NonNull
    public final ImageView ivnowater;

    @NonNull
    public final ImageView ivwater;

    /**
     * A NumberPicker placed among the image and layout fields only because the order follows field
     * names, not view types.
     */
    @NonNull
    public final NumberPicker limitpicker;

    /**
     * Typed as LinearLayout. The layout element with the id llAlarm must be a LinearLayout or a
     * subclass, or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout llAlarm;

    @NonNull
    public final LinearLayout llLock;

    @NonNull
    public final LinearLayout llLockTimeOut;

    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final LinearLayout llWakeTimeOut;

    /**
     * Despite sharing the ll prefix with the LinearLayout fields, this field and llwave are
     * FrameLayouts. Their declared type has to match the layout element, not the prefix.
     */
    @NonNull
    public final FrameLayout llnowave;

    @NonNull
    public final FrameLayout llwave;

    /**
     * A NestedScrollView found inside the root. bind only searches under the root, so this scroll
     * container is a descendant of the ConstraintLayout and not the root itself.
     */
    @NonNull
    public final NestedScrollView scroll;

    /**
     * This Slider comes from the com.rey.material widget library, not from the Material Components
     * library that supplies the buttons, so its methods are that library's API.
     */
    @NonNull
    public final Slider slvolume;

    /**
     * TextView fields follow. bind fetches them last, after the Slider.
     */
    @NonNull
    public final TextView targetMax;

    @NonNull
    public final TextView targetMin;

    @NonNull
    public final TextView tvLockTimeOut;

    @NonNull
    public final TextView tvNotifAddress;

    @NonNull
    public final TextView tvNotifTime;

    @NonNull
    public final TextView tvRingAddress;

    @NonNull
    public final TextView tvRingTime;

    @NonNull
    public final TextView tvWakeTimeout;

    @NonNull
    public final TextView tvnotiftxtsize;

    /**
     * Private, so instances come only from bind, directly or through inflate, and bind guarantees
     * every argument is non-null. Arguments are positional and many share a type. Swapping two
     * MaterialButtons, for example, still compiles but wires fields to the wrong views. Keep this
     * order in step with the field list and with the call at the end of bind.
     */
    private FragmentSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull NumberPicker AlarmTimePicker, @NonNull NumberPicker SnoozePicker,
            @NonNull MaterialButton btChange, @NonNull MaterialButton btCity, @NonNull MaterialButton btOnOff,
            @NonNull MaterialButton btPlay, @NonNull MaterialButton btPlay2,
            @NonNull MaterialButton btSelectNotiSound, @NonNull MaterialButton btasrmethod,
            @NonNull MaterialButton bthighlats, @NonNull MaterialButton btmap,
            @NonNull MaterialButton btmethod, @NonNull MaterialButton btsecQuestion,
            @NonNull MaterialButton buttonSelectRemindTime,
            @NonNull MaterialButton buttonSelectRingtone, @NonNull CheckBox cbAlarm,
            @NonNull CheckBox cbAlarmPass, @NonNull CheckBox cbDailyReminder,
            @NonNull CheckBox cbDateIconNotif, @NonNull CheckBox cbDateNotif,
            @NonNull CheckBox cbFinishRingtone, @NonNull CheckBox cbHadith, @NonNull CheckBox cbIncVol,
            @NonNull CheckBox cbNotification, @NonNull CheckBox cbOwghatNotif,
            @NonNull CheckBox cbReplaceDateNotif, @NonNull CheckBox cbSnooze, @NonNull CheckBox cbSummer,
            @NonNull CheckBox cbTimeLimit, @NonNull ImageView iv1, @NonNull ImageView iv2,
            @NonNull ImageView iv3, @NonNull ImageView iv4, @NonNull ImageView iv5, @NonNull ImageView iv6,
            @NonNull ImageView iv7, @NonNull ImageView iv8, @NonNull ImageView ivDecTime,
            @NonNull ImageView ivDecTimeout, @NonNull ImageView ivDecTxtsize, @NonNull ImageView ivIncTime,
            @NonNull ImageView ivIncTimeout, @NonNull ImageView ivIncTxtsize, @NonNull ImageView ivnowater,
            @NonNull ImageView ivwater, @NonNull NumberPicker limitpicker, @NonNull LinearLayout llAlarm,
            @NonNull LinearLayout llLock, @NonNull LinearLayout llLockTimeOut, @NonNull LinearLayout llMain,
            @NonNull LinearLayout llWakeTimeOut, @NonNull FrameLayout llnowave,
            @NonNull FrameLayout llwave, @NonNull NestedScrollView scroll, @NonNull Slider slvolume,
            @NonNull TextView targetMax, @NonNull TextView targetMin, @NonNull TextView tvLockTimeOut,
            @NonNull TextView tvNotifAddress, @NonNull TextView tvNotifTime,
            @NonNull TextView tvRingAddress, @NonNull TextView tvRingTime,
            @NonNull TextView tvWakeTimeout, @NonNull TextView tvnotiftxtsize) {
        // Plain reference assignments in declaration order. No view is changed or given a listener
        // here.
        this.rootView = rootView;
        this.AlarmTimePicker = AlarmTimePicker;
        this.SnoozePicker = SnoozePicker;
        this.btChange = btChange;
        this.btCity = btCity;
        this.btOnOff = btOnOff;
        this.btPlay = btPlay;
        this.btPlay2 = btPlay2;
        this.btSelectNotiSound = btSelectNotiSound;
        this.btasrmethod = btasrmethod;
        this.bthighlats = bthighlats;
        this.btmap = btmap;
        this.btmethod = btmethod;
        this.btsecQuestion = btsecQuestion;
        this.buttonSelectRemindTime = buttonSelectRemindTime;
        this.buttonSelectRingtone = buttonSelectRingtone;
        this.cbAlarm = cbAlarm;
        this.cbAlarmPass = cbAlarmPass;
        this.cbDailyReminder = cbDailyReminder;
        this.cbDateIconNotif = cbDateIconNotif;
        this.cbDateNotif = cbDateNotif;
        this.cbFinishRingtone = cbFinishRingtone;
        this.cbHadith = cbHadith;
        this.cbIncVol = cbIncVol;
        this.cbNotification = cbNotification;
        this.cbOwghatNotif = cbOwghatNotif;
        this.cbReplaceDateNotif = cbReplaceDateNotif;
        this.cbSnooze = cbSnooze;
        this.cbSummer = cbSummer;
        this.cbTimeLimit = cbTimeLimit;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.iv3 = iv3;
        this.iv4 = iv4;
        this.iv5 = iv5;
        this.iv6 = iv6;
        this.iv7 = iv7;
        this.iv8 = iv8;
        this.ivDecTime = ivDecTime;
        this.ivDecTimeout = ivDecTimeout;
        this.ivDecTxtsize = ivDecTxtsize;
        this.ivIncTime = ivIncTime;
        this.ivIncTimeout = ivIncTimeout;
        this.ivIncTxtsize = ivIncTxtsize;
        this.ivnowater = ivnowater;
        this.ivwater = ivwater;
        this.limitpicker = limitpicker;
        this.llAlarm = llAlarm;
        this.llLock = llLock;
        this.llLockTimeOut = llLockTimeOut;
        this.llMain = llMain;
        this.llWakeTimeOut = llWakeTimeOut;
        this.llnowave = llnowave;
        this.llwave = llwave;
        this.scroll = scroll;
        this.slvolume = slvolume;
        this.targetMax = targetMax;
        this.targetMin = targetMin;
        this.tvLockTimeOut = tvLockTimeOut;
        this.tvNotifAddress = tvNotifAddress;
        this.tvNotifTime = tvNotifTime;
        this.tvRingAddress = tvRingAddress;
        this.tvRingTime = tvRingTime;
        this.tvWakeTimeout = tvWakeTimeout;
        this.tvnotiftxtsize = tvnotiftxtsize;
    }

    /**
     * Satisfies ViewBinding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view on every call, the one bind received. Adding it to a parent or
        // removing it therefore moves the whole tree that every field points into.
        return rootView;
    }

    /**
     * Convenience overload that inflates with no parent and without attaching. With a null parent,
     * the root gets no layout params generated from a parent, so the caller must place it into a
     * hierarchy itself.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false. This is the one combination of the
        // three-argument overload that never touches a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Main inflating overload. parent may be null only when attachToParent is false, because
     * attaching calls parent.addView directly.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching is wanted. LayoutInflater
        // then returns the layout's own root rather than parent, and bind needs that root to cast
        // to ConstraintLayout. A non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        // Attaching is done by hand, so the binding's root is the inflated view. The view is added
        // to parent before bind runs. If bind then throws for an absent id, the view has already
        // been added.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads reach this call, so freshly inflated views go through the same id
        // checks as views handed to bind directly.
        return bind(root);
    }

    /**
     * Builds a binding for a view tree that already exists. It throws NullPointerException naming
     * the first absent id when any of the 64 lookups returns null. It throws ClassCastException
     * when rootView is not a ConstraintLayout or a found view is not of its field's type.
     */
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup. After a break it still holds the id whose view was
        // absent, and the error message after the block is built from it.
        int id;
        // Labelled block used as one exit for failures. Every null check breaks out of it,
        // skipping the return, and control falls through to the throw. The label shares its name
        // with the String declared after the block, which Java allows because labels have their
        // own namespace.
        missingId: {
            id = R.id.AlarmTimePicker;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, and returns null when no view carries the id. Its generic return type
            // lets the result go straight into a NumberPicker, and the type check happens at this
            // assignment.
            NumberPicker AlarmTimePicker = ViewBindings.findChildViewById(rootView, id);
            if (AlarmTimePicker == null) {
                break missingId;
            }

            id = R.id.SnoozePicker;
            NumberPicker SnoozePicker = ViewBindings.findChildViewById(rootView, id);
            if (SnoozePicker == null) {
                break missingId;
            }

            // The constant is bt_change while the local and the field are btChange. When the
            // layout id is renamed, this line must change with it.
            id = R.id.bt_change;
            MaterialButton btChange = ViewBindings.findChildViewById(rootView, id);
            if (btChange == null) {
                break missingId;
            }

            id = R.id.btCity;
            MaterialButton btCity = ViewBindings.findChildViewById(rootView, id);
            if (btCity == null) {
                break missingId;
            }

            // Looked up under bt_on_off, the second id that differs from its field name.
            id = R.id.bt_on_off;
            MaterialButton btOnOff = ViewBindings.findChildViewById(rootView, id);
            if (btOnOff == null) {
                break missingId;
            }

            id = R.id.btPlay;
            MaterialButton btPlay = ViewBindings.findChildViewById(rootView, id);
            if (btPlay == null) {
                break missingId;
            }

            id = R.id.btPlay2;
            MaterialButton btPlay2 = ViewBindings.findChildViewById(rootView, id);
            if (btPlay2 == null) {
                break missingId;
            }

            id = R.id.btSelectNotiSound;
            MaterialButton btSelectNotiSound = ViewBindings.findChildViewById(rootView, id);
            if (btSelectNotiSound == null) {
                break missingId;
            }

            id = R.id.btasrmethod;
            MaterialButton btasrmethod = ViewBindings.findChildViewById(rootView, id);
            if (btasrmethod == null) {
                break missingId;
            }

            id = R.id.bthighlats;
            MaterialButton bthighlats = ViewBindings.findChildViewById(rootView, id);
            if (bthighlats == null) {
                break missingId;
            }

            id = R.id.btmap;
            MaterialButton btmap = ViewBindings.findChildViewById(rootView, id);
            if (btmap == null) {
                break missingId;
            }

            id = R.id.btmethod;
            MaterialButton btmethod = ViewBindings.findChildViewById(rootView, id);
            if (btmethod == null) {
                break missingId;
            }

            id = R.id.btsecQuestion;
            MaterialButton btsecQuestion = ViewBindings.findChildViewById(rootView, id);
            if (btsecQuestion == null) {
                break missingId;
            }

            id = R.id.buttonSelectRemindTime;
            MaterialButton buttonSelectRemindTime = ViewBindings.findChildViewById(rootView, id);
            if (buttonSelectRemindTime == null) {
                break missingId;
            }

            id = R.id.buttonSelectRingtone;
            MaterialButton buttonSelectRingtone = ViewBindings.findChildViewById(rootView, id);
            if (buttonSelectRingtone == null) {
                break missingId;
            }

            // Check boxes are fetched in the same name order as their fields. A failure here means
            // no view after it was checked, so the reported id is the first problem, not
            // necessarily the only one.
            id = R.id.cbAlarm;
            CheckBox cbAlarm = ViewBindings.findChildViewById(rootView, id);
            if (cbAlarm == null) {
                break missingId;
            }

            id = R.id.cbAlarmPass;
            CheckBox cbAlarmPass = ViewBindings.findChildViewById(rootView, id);
            if (cbAlarmPass == null) {
                break missingId;
            }

            id = R.id.cbDailyReminder;
            CheckBox cbDailyReminder = ViewBindings.findChildViewById(rootView, id);
            if (cbDailyReminder == null) {
                break missingId;
            }

            id = R.id.cbDateIconNotif;
            CheckBox cbDateIconNotif = ViewBindings.findChildViewById(rootView, id);
            if (cbDateIconNotif == null) {
                break missingId;
            }

            id = R.id.cbDateNotif;
            CheckBox cbDateNotif = ViewBindings.findChildViewById(rootView, id);
            if (cbDateNotif == null) {
                break missingId;
            }

            id = R.id.cbFinishRingtone;
            CheckBox cbFinishRingtone = ViewBindings.findChildViewById(rootView, id);
            if (cbFinishRingtone == null) {
                break missingId;
            }

            id = R.id.cbHadith;
            CheckBox cbHadith = ViewBindings.findChildViewById(rootView, id);
            if (cbHadith == null) {
                break missingId;
            }

            id = R.id.cbIncVol;
            CheckBox cbIncVol = ViewBindings.findChildViewById(rootView, id);
            if (cbIncVol == null) {
                break missingId;
            }

            id = R.id.cbNotification;
            CheckBox cbNotification = ViewBindings.findChildViewById(rootView, id);
            if (cbNotification == null) {
                break missingId;
            }

            id = R.id.cbOwghatNotif;
            CheckBox cbOwghatNotif = ViewBindings.findChildViewById(rootView, id);
            if (cbOwghatNotif == null) {
                break missingId;
            }

            id = R.id.cbReplaceDateNotif;
            CheckBox cbReplaceDateNotif = ViewBindings.findChildViewById(rootView, id);
            if (cbReplaceDateNotif == null) {
                break missingId;
            }

            id = R.id.cbSnooze;
            CheckBox cbSnooze = ViewBindings.findChildViewById(rootView, id);
            if (cbSnooze == null) {
                break missingId;
            }

            id = R.id.cbSummer;
            CheckBox cbSummer = ViewBindings.findChildViewById(rootView, id);
            if (cbSummer == null) {
                break missingId;
            }

            id = R.id.cbTimeLimit;
            CheckBox cbTimeLimit = ViewBindings.findChildViewById(rootView, id);
            if (cbTimeLimit == null) {
                break missingId;
            }

            // Numbered image views are checked from 1 to 8. For example, if iv3 were absent, the
            // message would name iv3, and iv4 to iv8 would not be checked at all.
            id = R.id.iv1;
            ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
            if (iv1 == null) {
                break missingId;
            }

            id = R.id.iv2;
            ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
            if (iv2 == null) {
                break missingId;
            }

            id = R.id.iv3;
            ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
            if (iv3 == null) {
                break missingId;
            }

            id = R.id.iv4;
            ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
            if (iv4 == null) {
                break missingId;
            }

            id = R.id.iv5;
            ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
            if (iv5 == null) {
                break missingId;
            }

            id = R.id.iv6;
            ImageView iv6 = ViewBindings.findChildViewById(rootView, id);
            if (iv6 == null) {
                break missingId;
            }

            id = R.id.iv7;
            ImageView iv7 = ViewBindings.findChildViewById(rootView, id);
            if (iv7 == null) {
                break missingId;
            }

            id = R.id.iv8;
            ImageView iv8 = ViewBindings.findChildViewById(rootView, id);
            if (iv8 == null) {
                break missingId;
            }

            id = R.id.ivDecTime;
            ImageView ivDecTime = ViewBindings.findChildViewById(rootView, id);
            if (ivDecTime == null) {
                break missingId;
            }

            id = R.id.ivDecTimeout;
            ImageView ivDecTimeout = ViewBindings.findChildViewById(rootView, id);
            if (ivDecTimeout == null) {
                break missingId;
            }

            id = R.id.ivDecTxtsize;
            ImageView ivDecTxtsize = ViewBindings.findChildViewById(rootView, id);
            if (ivDecTxtsize == null) {
                break missingId;
            }

            id = R.id.ivIncTime;
            ImageView ivIncTime = ViewBindings.findChildViewById(rootView, id);
            if (ivIncTime == null) {
                break missingId;
            }

            id = R.id.ivIncTimeout;
            ImageView ivIncTimeout = ViewBindings.findChildViewById(rootView, id);
            if (ivIncTimeout == null) {
                break missingId;
            }

            id = R.id.ivIncTxtsize;
            ImageView ivIncTxtsize = ViewBindings.findChildViewById(rootView, id);
            if (ivIncTxtsize == null) {
                break missingId;
            }

            id = R.id.ivnowater;
            ImageView ivnowater = ViewBindings.findChildViewById(rootView, id);
            if (ivnowater == null) {
                break missingId;
            }

            id = R.id.ivwater;
            ImageView ivwater = ViewBindings.findChildViewById(rootView, id);
            if (ivwater == null) {
                break missingId;
            }

            // limitpicker is fetched between the image views and the layouts because lookups
            // follow field-name order, not type.
            id = R.id.limitpicker;
            NumberPicker limitpicker = ViewBindings.findChildViewById(rootView, id);
            if (limitpicker == null) {
                break missingId;
            }

            // Layout containers are required like the leaf widgets. An absent container id stops
            // bind just as an absent button would.
            id = R.id.llAlarm;
            LinearLayout llAlarm = ViewBindings.findChildViewById(rootView, id);
            if (llAlarm == null) {
                break missingId;
            }

            id = R.id.llLock;
            LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
            if (llLock == null) {
                break missingId;
            }

            id = R.id.llLockTimeOut;
            LinearLayout llLockTimeOut = ViewBindings.findChildViewById(rootView, id);
            if (llLockTimeOut == null) {
                break missingId;
            }

            id = R.id.llMain;
            LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
            if (llMain == null) {
                break missingId;
            }

            id = R.id.llWakeTimeOut;
            LinearLayout llWakeTimeOut = ViewBindings.findChildViewById(rootView, id);
            if (llWakeTimeOut == null) {
                break missingId;
            }

            // Assigned to a FrameLayout local. If the element with this id were some other
            // ViewGroup, the cast at this assignment would throw ClassCastException instead of
            // taking the missing-id path.
            id = R.id.llnowave;
            FrameLayout llnowave = ViewBindings.findChildViewById(rootView, id);
            if (llnowave == null) {
                break missingId;
            }

            id = R.id.llwave;
            FrameLayout llwave = ViewBindings.findChildViewById(rootView, id);
            if (llwave == null) {
                break missingId;
            }

            id = R.id.scroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            // The local's Slider type must match the widget class used in the layout, as with
            // every typed lookup above.
            id = R.id.slvolume;
            Slider slvolume = ViewBindings.findChildViewById(rootView, id);
            if (slvolume == null) {
                break missingId;
            }

            // From here on every lookup is a TextView. Each must still be present, even though no
            // other code in this method reads their text.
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

            id = R.id.tvLockTimeOut;
            TextView tvLockTimeOut = ViewBindings.findChildViewById(rootView, id);
            if (tvLockTimeOut == null) {
                break missingId;
            }

            id = R.id.tvNotifAddress;
            TextView tvNotifAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvNotifAddress == null) {
                break missingId;
            }

            id = R.id.tvNotifTime;
            TextView tvNotifTime = ViewBindings.findChildViewById(rootView, id);
            if (tvNotifTime == null) {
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

            id = R.id.tvWakeTimeout;
            TextView tvWakeTimeout = ViewBindings.findChildViewById(rootView, id);
            if (tvWakeTimeout == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means all 64 views were found.
            id = R.id.tvnotiftxtsize;
            TextView tvnotiftxtsize = ViewBindings.findChildViewById(rootView, id);
            if (tvnotiftxtsize == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeded, so a wrong root type shows up as
            // ClassCastException here, not as a missing-id error. The arguments must stay in the
            // constructor's parameter order.
            return new FragmentSettingsBinding((ConstraintLayout) rootView, AlarmTimePicker,
                    SnoozePicker, btChange, btCity, btOnOff, btPlay, btPlay2, btSelectNotiSound,
                    btasrmethod, bthighlats, btmap, btmethod, btsecQuestion, buttonSelectRemindTime,
                    buttonSelectRingtone, cbAlarm, cbAlarmPass, cbDailyReminder, cbDateIconNotif,
                    cbDateNotif, cbFinishRingtone, cbHadith, cbIncVol, cbNotification, cbOwghatNotif,
                    cbReplaceDateNotif, cbSnooze, cbSummer, cbTimeLimit, iv1, iv2, iv3, iv4, iv5,
                    iv6, iv7, iv8, ivDecTime, ivDecTimeout, ivDecTxtsize, ivIncTime, ivIncTimeout,
                    ivIncTxtsize, ivnowater, ivwater, limitpicker, llAlarm, llLock, llLockTimeOut,
                    llMain, llWakeTimeOut, llnowave, llwave, scroll, slvolume, targetMax, targetMin,
                    tvLockTimeOut, tvNotifAddress, tvNotifTime, tvRingAddress, tvRingTime,
                    tvWakeTimeout, tvnotiftxtsize);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full name,
        // made of package, type and entry. The id comes from R, so it resolves against this
        // package's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout that lacks a required view fail when bind runs, instead of
        // when a field is first used. The message carries the resource name from the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
