/*
 * Gives typed, final references to the activity_changepass layout: a ScrollView root holding one
 * Button and three EditText fields. The inflate overloads create the tree and pass it to bind,
 * which checks btnSubmit, confpass, newpass and password in that order before building the object.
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

public final class ActivityChangepassBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText confpass;

  @NonNull
  public final EditText newpass;

  @NonNull
  public final EditText password;

  /**
   * The three EditText parameters share one type, so swapping two of them here or in bind would
   * compile yet wire the wrong field.
   */
  private ActivityChangepassBinding(@NonNull ScrollView rootView, @NonNull Button btnSubmit,
      @NonNull EditText confpass, @NonNull EditText newpass, @NonNull EditText password) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.confpass = confpass;
    this.newpass = newpass;
    this.password = password;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangepassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangepassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so parent may be null only while
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_changepass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangepassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      // A view with this id that is not a Button makes the implicit cast throw ClassCastException,
      // not break.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.confpass;
      EditText confpass = ViewBindings.findChildViewById(rootView, id);
      if (confpass == null) {
        break missingId;
      }

      id = R.id.newpass;
      EditText newpass = ViewBindings.findChildViewById(rootView, id);
      if (newpass == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      return new ActivityChangepassBinding((ScrollView) rootView, btnSubmit, confpass, newpass,
          password);
    }
    // id is left at the first failing lookup; if confpass and password are both missing, the
    // message names confpass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
