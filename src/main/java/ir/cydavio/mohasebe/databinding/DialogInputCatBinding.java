/*
 * Binds the dialog_input_cat layout, whose FrameLayout root holds two buttons (buttonDel and
 * buttonOk), an EditText, two ImageViews, a LinearLayout and a title TextView. Each inflate
 * overload inflates the layout and passes the root to bind; bind can also be called directly on a
 * root inflated elsewhere. It looks up seven ids in order. It either returns a binding with every
 * field non-null or throws a NullPointerException naming the first absent id.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class DialogInputCatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonDel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivcolor;

  @NonNull
  public final ImageView ivicon;

  @NonNull
  public final LinearLayout lldialog;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so that bind is the only creator and every stored view stays non-null.
   */
  private DialogInputCatBinding(@NonNull FrameLayout rootView, @NonNull Button buttonDel,
      @NonNull Button buttonOk, @NonNull EditText editText, @NonNull ImageView ivcolor,
      @NonNull ImageView ivicon, @NonNull LinearLayout lldialog, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonDel = buttonDel;
    this.buttonOk = buttonOk;
    this.editText = editText;
    this.ivcolor = ivcolor;
    this.ivicon = ivicon;
    this.lldialog = lldialog;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputCatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below gives the same attached result as attachToRoot
    // true, but bind still receives the inflated root rather than the parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_input_cat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputCatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If editText is the first absent view, buttonDel and buttonOk were already found but are
    // dropped, and id holds R.id.editText for the message.
    missingId: {
      id = R.id.buttonDel;
      Button buttonDel = ViewBindings.findChildViewById(rootView, id);
      if (buttonDel == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivcolor;
      ImageView ivcolor = ViewBindings.findChildViewById(rootView, id);
      if (ivcolor == null) {
        break missingId;
      }

      id = R.id.ivicon;
      ImageView ivicon = ViewBindings.findChildViewById(rootView, id);
      if (ivicon == null) {
        break missingId;
      }

      id = R.id.lldialog;
      LinearLayout lldialog = ViewBindings.findChildViewById(rootView, id);
      if (lldialog == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogInputCatBinding((FrameLayout) rootView, buttonDel, buttonOk, editText,
          ivcolor, ivicon, lldialog, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
