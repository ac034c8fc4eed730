/*
 * Binds the dialog_input_jaza layout: cancel and confirm buttons, a CheckBox, two EditTexts, a
 * LinearLayout and a title TextView under a FrameLayout root. Both inflate overloads funnel into
 * bind, which finds the seven views by id in a set order. It builds the binding only if all are
 * present, and otherwise throws a NullPointerException with the name of the first missing id. The
 * fields are final and public, so callers read views directly and the bound views cannot be
 * replaced after binding.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class DialogInputJazaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  /**
   * Bound from id cb_naghdi; edMablagh likewise comes from ed_mablagh, while llMablagh and
   * editTextJaza keep their ids as written.
   */
  @NonNull
  public final CheckBox cbNaghdi;

  @NonNull
  public final EditText edMablagh;

  @NonNull
  public final EditText editTextJaza;

  @NonNull
  public final LinearLayout llMablagh;

  @NonNull
  public final TextView tvTitle;

  private DialogInputJazaBinding(@NonNull FrameLayout rootView, @NonNull Button btCancel,
      @NonNull Button btConfirm, @NonNull CheckBox cbNaghdi, @NonNull EditText edMablagh,
      @NonNull EditText editTextJaza, @NonNull LinearLayout llMablagh, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.cbNaghdi = cbNaghdi;
    this.edMablagh = edMablagh;
    this.editTextJaza = editTextJaza;
    this.llMablagh = llMablagh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputJazaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching: the root is returned detached and without layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputJazaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the returned view, so bind gets the layout's
    // own FrameLayout; the separate addView needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_jaza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputJazaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.cb_naghdi;
      CheckBox cbNaghdi = ViewBindings.findChildViewById(rootView, id);
      if (cbNaghdi == null) {
        break missingId;
      }

      id = R.id.ed_mablagh;
      EditText edMablagh = ViewBindings.findChildViewById(rootView, id);
      if (edMablagh == null) {
        break missingId;
      }

      id = R.id.editTextJaza;
      EditText editTextJaza = ViewBindings.findChildViewById(rootView, id);
      if (editTextJaza == null) {
        break missingId;
      }

      id = R.id.llMablagh;
      LinearLayout llMablagh = ViewBindings.findChildViewById(rootView, id);
      if (llMablagh == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned non-null; the FrameLayout cast throws
      // ClassCastException if the root is of another type.
      return new DialogInputJazaBinding((FrameLayout) rootView, btCancel, btConfirm, cbNaghdi,
          edMablagh, editTextJaza, llMablagh, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
