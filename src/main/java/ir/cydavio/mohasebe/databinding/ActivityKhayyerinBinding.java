package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

/**
 * A view binding for the layout file "activity_khayyerin.xml"
 */
public final class ActivityKhayyerinBinding implements ViewBinding {
    /**
     * The root view of this layout file
     */
    private final RelativeLayout rootView;
    /**
     * The View with the ID "Bale" in this layout file
     */
    public final ImageView Bale;
    /**
     * The View with the ID "Instagram" in this layout file
     */
    public final ImageView Instagram;
    /**
     * The View with the ID "Soroush" in this layout file
     */
    public final ImageView Soroush;
    /**
     * The View with the ID "Telegram" in this layout file
     */
    public final ImageView Telegram;
    /**
     * The View with the ID "Whatsapp" in this layout file
     */
    public final ImageView Whatsapp;
    /**
     * The View with the ID "about_khayyerin" in this layout file
     */
    public final TextView aboutKhayyerin;
    /**
     * The View with the ID "about_us_text" in this layout file
     */
    public final TextView aboutUsText;
    /**
     * The View with the ID "footer" in this layout file
     */
    public final LinearLayout footer;
    /**
     * The View with the ID "llMain" in this layout file
     */
    public final LinearLayout llMain;
    /**
     * The View with the ID "waveHeader" in this layout file
     */
    public final com.scwang.wave.MultiWaveHeader waveHeader;

    private ActivityKhayyerinBinding(RelativeLayout rootView, ImageView Bale, ImageView Instagram,
            ImageView Soroush, ImageView Telegram, ImageView Whatsapp, TextView aboutKhayyerin,
            TextView aboutUsText, LinearLayout footer, LinearLayout llMain,
            com.scwang.wave.MultiWaveHeader waveHeader) {
        this.rootView = rootView;
        this.Bale = Bale;
        this.Instagram = Instagram;
        this.Soroush = Soroush;
        this.Telegram = Telegram;
        this.Whatsapp = Whatsapp;
        this.aboutKhayyerin = aboutKhayyerin;
        this.aboutUsText = aboutUsText;
        this.footer = footer;
        this.llMain = llMain;
        this.waveHeader = waveHeader;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the view binding based on the given layout inflater
     *
     * @param inflater The layout inflater to use
     * @return The inflated ViewBinding
     */
    public static ActivityKhayyerinBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ActivityKhayyerinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_khayyerin, parent, false);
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
    public static ActivityKhayyerinBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        missingId:
        {
              id = R.id.Bale;
              ImageView Bale = ViewBindings.findChildViewById(rootView, id);
              if (Bale == null) {
                break missingId;
              }

              id = R.id.Instagram;
              ImageView Instagram = ViewBindings.findChildViewById(rootView, id);
              if (Instagram == null) {
                break missingId;
              }

              id = R.id.Soroush;
              ImageView Soroush = ViewBindings.findChildViewById(rootView, id);
              if (Soroush == null) {
                break missingId;
              }

              id = R.id.Telegram;
              ImageView Telegram = ViewBindings.findChildViewById(rootView, id);
              if (Telegram == null) {
                break missingId;
              }

              id = R.id.Whatsapp;
              ImageView Whatsapp = ViewBindings.findChildViewById(rootView, id);
              if (Whatsapp == null) {
                break missingId;
              }

              id = R.id.about_khayyerin;
              TextView aboutKhayyerin = ViewBindings.findChildViewById(rootView, id);
              if (aboutKhayyerin == null) {
                break missingId;
              }

              id = R.id.about_us_text;
              TextView aboutUsText = ViewBindings.findChildViewById(rootView, id);
              if (aboutUsText == null) {
                break missingId;
              }

              id = R.id.footer;
              LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
              if (footer == null) {
                break missingId;
              }

              id = R.id.llMain;
              LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
              if (llMain == null) {
                break missingId;
              }

              id = R.id.waveHeader;
              com.scwang.wave.MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
              if (waveHeader == null) {
                break missingId;
              }

              return new ActivityKhayyerinBinding((RelativeLayout) rootView, Bale, Instagram,
                      Soroush, Telegram, Whatsapp, aboutKhayyerin, aboutUsText, footer, llMain,
                      waveHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
