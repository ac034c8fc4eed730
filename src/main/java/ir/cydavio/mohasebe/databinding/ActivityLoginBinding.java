package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

/**
 * A view binding for the layout file "activity_login.xml"
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * The root view of this layout file
     */
    private final RelativeLayout rootView;
    /**
     * The View with the ID "btnLinkToRegisterScreen" in this layout file
     */
    public final Button btnLinkToRegisterScreen;
    /**
     * The View with the ID "btnLogin" in this layout file
     */
    public final Button btnLogin;
    /**
     * The View with the ID "btnMailPass" in this layout file
     */
    public final Button btnMailPass;
    /**
     * The View with the ID "btskip" in this layout file
     */
    public final com.google.android.material.button.MaterialButton btskip;
    /**
     * The View with the ID "email" in this layout file
     */
    public final EditText email;
    /**
     * The View with the ID "password" in this layout file
     */
    public final EditText password;
    /**
     * The View with the ID "textView" in this layout file
     */
    public final TextView textView;

    private ActivityLoginBinding(RelativeLayout rootView, Button btnLinkToRegisterScreen,
            Button btnLogin, Button btnMailPass,
            com.google.android.material.button.MaterialButton btskip, EditText email,
            EditText password, TextView textView) {
        this.rootView = rootView;
        this.btnLinkToRegisterScreen = btnLinkToRegisterScreen;
        this.btnLogin = btnLogin;
        this.btnMailPass = btnMailPass;
        this.btskip = btskip;
        this.email = email;
        this.password = password;
        this.textView = textView;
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
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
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
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        missingId:
        {
              id = R.id.btnLinkToRegisterScreen;
              Button btnLinkToRegisterScreen = ViewBindings.findChildViewById(rootView, id);
              if (btnLinkToRegisterScreen == null) {
                break missingId;
              }

              id = R.id.btnLogin;
              Button btnLogin = ViewBindings.findChildViewById(rootView, id);
              if (btnLogin == null) {
                break missingId;
              }

              id = R.id.btnMailPass;
              Button btnMailPass = ViewBindings.findChildViewById(rootView, id);
              if (btnMailPass == null) {
                break missingId;
              }

              id = R.id.btskip;
              com.google.android.material.button.MaterialButton btskip = ViewBindings.findChildViewById(rootView, id);
              if (btskip == null) {
                break missingId;
              }

              id = R.id.email;
              EditText email = ViewBindings.findChildViewById(rootView, id);
              if (email == null) {
                break missingId;
              }

              id = R.id.password;
              EditText password = ViewBindings.findChildViewById(rootView, id);
              if (password == null) {
                break missingId;
              }

              id = R.id.textView;
              TextView textView = ViewBindings.findChildViewById(rootView, id);
              if (textView == null) {
                break missingId;
              }

              return new ActivityLoginBinding((RelativeLayout) rootView, btnLinkToRegisterScreen,
                      btnLogin, btnMailPass, btskip, email, password, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
