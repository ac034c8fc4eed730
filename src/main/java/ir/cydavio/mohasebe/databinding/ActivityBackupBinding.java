/*
 * Exposes the eleven views of the backup screen, among them four buttons, a switch and a custom
 * number picker, as final typed fields under a RelativeLayout root. Construction always runs
 * inflate, then bind, then the private constructor. bind checks the ids in a fixed order and
 * aborts at the first absent one, so holding an ActivityBackupBinding means every one of these
 * views was found. The binding keeps no other state, and repeated bind calls on the same root
 * return new objects pointing at the same views.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

public final class ActivityBackupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoBackup;

  @NonNull
  public final Button buttonBackup;

  @NonNull
  public final Button buttonBackupSet;

  @NonNull
  public final Button buttonRestore;

  @NonNull
  public final Button buttonRestoreSet;

  /**
   * Typed as the app's MyNumberPicker. The view found under date_picker must be that class or a
   * subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final MyNumberPicker datePicker;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llkeepdate;

  @NonNull
  public final SwitchMaterial swautoBackup;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MultiWaveHeader waveHeader;

  /**
   * Private, so bind is the only place that can create an instance, after checking that every
   * argument is non-null.
   */
  private ActivityBackupBinding(@NonNull RelativeLayout rootView, @NonNull TextView autoBackup,
      @NonNull Button buttonBackup, @NonNull Button buttonBackupSet, @NonNull Button buttonRestore,
      @NonNull Button buttonRestoreSet, @NonNull MyNumberPicker datePicker,
      @NonNull LinearLayout llMain, @NonNull LinearLayout llkeepdate,
      @NonNull SwitchMaterial swautoBackup, @NonNull TextView textView,
      @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.autoBackup = autoBackup;
    this.buttonBackup = buttonBackup;
    this.buttonBackupSet = buttonBackupSet;
    this.buttonRestore = buttonRestore;
    this.buttonRestoreSet = buttonRestoreSet;
    this.datePicker = datePicker;
    this.llMain = llMain;
    this.llkeepdate = llkeepdate;
    this.swautoBackup = swautoBackup;
    this.textView = textView;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is done separately so the returned
    // view is the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the first missing view, which is
    // what the exception reports.
    int id;
    // Lookups run in field order and stop at the first miss. If both buttonRestore and llMain are
    // absent, the message names buttonRestore, since it is checked fourth and llMain seventh.
    missingId: {
      id = R.id.autoBackup;
      TextView autoBackup = ViewBindings.findChildViewById(rootView, id);
      if (autoBackup == null) {
        break missingId;
      }

      id = R.id.buttonBackup;
      Button buttonBackup = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackup == null) {
        break missingId;
      }

      id = R.id.buttonBackupSet;
      Button buttonBackupSet = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackupSet == null) {
        break missingId;
      }

      id = R.id.buttonRestore;
      Button buttonRestore = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestore == null) {
        break missingId;
      }

      id = R.id.buttonRestoreSet;
      Button buttonRestoreSet = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestoreSet == null) {
        break missingId;
      }

      // The id is date_picker while the field is datePicker; the two are matched here.
      id = R.id.date_picker;
      MyNumberPicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llkeepdate;
      LinearLayout llkeepdate = ViewBindings.findChildViewById(rootView, id);
      if (llkeepdate == null) {
        break missingId;
      }

      id = R.id.swautoBackup;
      SwitchMaterial swautoBackup = ViewBindings.findChildViewById(rootView, id);
      if (swautoBackup == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root must be a RelativeLayout, or this
      // cast throws a ClassCastException.
      return new ActivityBackupBinding((RelativeLayout) rootView, autoBackup, buttonBackup,
          buttonBackupSet, buttonRestore, buttonRestoreSet, datePicker, llMain, llkeepdate,
          swautoBackup, textView, waveHeader);
    }
    // Converts the id to a package:id/entry name, so the exception identifies the layout entry
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
