/*
 * Binds the dialog_call layout to typed fields: a FrameLayout root, cancel and confirm buttons,
 * two TextViews and a MultiWaveHeader. The inflate overloads inflate the layout and hand the root
 * to bind, which finds each child by id in a fixed order. A missing child stops binding with a
 * NullPointerException naming it, so callers never receive a partly filled instance.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;

public final class DialogCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MultiWaveHeader waveHeader;

  /**
   * Private constructor used only by bind; every argument has already passed a null check there.
   */
  private DialogCallBinding(@NonNull FrameLayout rootView, @NonNull Button btCancel,
      @NonNull Button btConfirm, @NonNull TextView textView, @NonNull TextView title,
      @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.textView = textView;
    this.title = title;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent while passing false lets the root take the parent's layout
    // params without being added yet. The addView below then attaches it only on request, which
    // assumes parent is non-null in that case.
    View root = inflater.inflate(R.layout.dialog_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order btCancel, btConfirm, textView, title, waveHeader; id is updated
    // before each, so a break leaves it on the first absent view. If only title were missing, the
    // message would name title.
    missingId: {
      id = R.id.btCancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btConfirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which the layout's top element must match.
      return new DialogCallBinding((FrameLayout) rootView, btCancel, btConfirm, textView, title,
          waveHeader);
    }
    // Resolves the failed id to its resource name so the thrown message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
