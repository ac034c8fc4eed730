/*
 * Gives typed access to the five child views of the activity_register layout under a ScrollView
 * root. inflate builds the tree and calls bind, which looks up the two buttons and three text
 * fields by id in order. bind throws a NullPointerException naming the first absent id, so a
 * constructed binding always has all five.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLinkToLoginScreen;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText password;

  private ActivityRegisterBinding(@NonNull ScrollView rootView,
      @NonNull Button btnLinkToLoginScreen, @NonNull Button btnRegister, @NonNull EditText email,
      @NonNull EditText name, @NonNull EditText password) {
    this.rootView = rootView;
    this.btnLinkToLoginScreen = btnLinkToLoginScreen;
    this.btnRegister = btnRegister;
    this.email = email;
    this.name = name;
    this.password = password;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. addView
    // below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the throw below, with id still set to that lookup. For
    // example, if password is missing, R.id.password is reported after the four earlier lookups
    // succeeded.
    missingId: {
      id = R.id.btnLinkToLoginScreen;
      Button btnLinkToLoginScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkToLoginScreen == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // email, name and password are all EditText, so swapping them here would compile yet bind
      // the wrong field. The root cast needs a ScrollView root.
      return new ActivityRegisterBinding((ScrollView) rootView, btnLinkToLoginScreen, btnRegister,
          email, name, password);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
