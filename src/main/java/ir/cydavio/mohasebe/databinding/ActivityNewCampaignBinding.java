package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rey.material.widget.Slider;
import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.DateTime.PersianDatePicker;
import ir.cydavio.mohasebe.R;

/**
 * A view binding for the layout file "activity_new_campaign.xml"
 */
public final class ActivityNewCampaignBinding implements ViewBinding {
    /**
     * The root view of this layout file
     */
    private final LinearLayout rootView;
    /**
     * The View with the ID "btDatePicker" in this layout file
     */
    public final Button btDatePicker;
    /**
     * The View with the ID "etCampaignTitle" in this layout file
     */
    public final EditText etCampaignTitle;
    /**
     * The View with the ID "ivcal" in this layout file
     */
    public final ImageView ivcal;
    /**
     * The View with the ID "llAddTask" in this layout file
     */
    public final LinearLayout llAddTask;
    /**
     * The View with the ID "llMain" in this layout file
     */
    public final LinearLayout llMain;
    /**
     * The View with the ID "numberpicker" in this layout file
     */
    public final NumberPicker numberpicker;
    /**
     * The View with the ID "persianDP" in this layout file
     */
    public final PersianDatePicker persianDP;
    /**
     * The View with the ID "target" in this layout file
     */
    public final Slider target;
    /**
     * The View with the ID "targetMax" in this layout file
     */
    public final TextView targetMax;
    /**
     * The View with the ID "targetMin" in this layout file
     */
    public final TextView targetMin;
    /**
     * The View with the ID "taskslist" in this layout file
     */
    public final LinearLayout taskslist;
    /**
     * The View with the ID "waveHeader" in this layout file
     */
    public final MultiWaveHeader waveHeader;

    private ActivityNewCampaignBinding(LinearLayout rootView, Button btDatePicker,
            EditText etCampaignTitle, ImageView ivcal, LinearLayout llAddTask, LinearLayout llMain,
            NumberPicker numberpicker, PersianDatePicker persianDP, Slider target,
            TextView targetMax, TextView targetMin, LinearLayout taskslist,
            MultiWaveHeader waveHeader) {
        this.rootView = rootView;
        this.btDatePicker = btDatePicker;
        this.etCampaignTitle = etCampaignTitle;
        this.ivcal = ivcal;
        this.llAddTask = llAddTask;
        this.llMain = llMain;
        this.numberpicker = numberpicker;
        this.persianDP = persianDP;
        this.target = target;
        this.targetMax = targetMax;
        this.targetMin = targetMin;
        this.taskslist = taskslist;
        this.waveHeader = waveHeader;
    }

    @Override
    public @NonNull
    LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the view binding based on the given layout inflater
     *
     * @param inflater The layout inflater to use
     * @return The inflated ViewBinding
     */
    public static ActivityNewCampaignBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ActivityNewCampaignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_new_campaign, parent, false);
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
    public static ActivityNewCampaignBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        missingId:
        {
              id = R.id.btDatePicker;
              Button btDatePicker = ViewBindings.findChildViewById(rootView, id);
              if (btDatePicker == null) {
                break missingId;
              }

              id = R.id.etCampaignTitle;
              EditText etCampaignTitle = ViewBindings.findChildViewById(rootView, id);
              if (etCampaignTitle == null) {
                break missingId;
              }

              id = R.id.ivcal;
              ImageView ivcal = ViewBindings.findChildViewById(rootView, id);
              if (ivcal == null) {
                break missingId;
              }

              id = R.id.llAddTask;
              LinearLayout llAddTask = ViewBindings.findChildViewById(rootView, id);
              if (llAddTask == null) {
                break missingId;
              }

              id = R.id.llMain;
              LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
              if (llMain == null) {
                break missingId;
              }

              id = R.id.numberpicker;
              NumberPicker numberpicker = ViewBindings.findChildViewById(rootView, id);
              if (numberpicker == null) {
                break missingId;
              }

              id = R.id.persianDP;
              PersianDatePicker persianDP = ViewBindings.findChildViewById(rootView, id);
              if (persianDP == null) {
                break missingId;
              }

              id = R.id.target;
              Slider target = ViewBindings.findChildViewById(rootView, id);
              if (target == null) {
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

              id = R.id.taskslist;
              LinearLayout taskslist = ViewBindings.findChildViewById(rootView, id);
              if (taskslist == null) {
                break missingId;
              }

              id = R.id.waveHeader;
              MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
              if (waveHeader == null) {
                break missingId;
              }

              return new ActivityNewCampaignBinding((LinearLayout) rootView, btDatePicker,
                      etCampaignTitle, ivcal, llAddTask, llMain, numberpicker, persianDP, target,
                      targetMax, targetMin, taskslist, waveHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
