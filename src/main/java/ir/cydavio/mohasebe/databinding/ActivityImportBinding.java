/*
 * Gives typed, final references to the activity_import layout: a RelativeLayout root with thirteen
 * Buttons, a LinearLayout named llMain and a MultiWaveHeader. Either inflate overload creates the
 * tree and passes its root to bind, which finds all fifteen children in field order, throws on the
 * first one missing, and only then calls the private constructor. The fields never change after
 * construction.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;

public final class ActivityImportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The thirteen Button fields are declared in alphabetical order, which is also the order bind
   * checks them and the constructor receives them.
   */
  @NonNull
  public final Button btimportcam;

  @NonNull
  public final Button btjamadi1;

  @NonNull
  public final Button btjamadi2;

  @NonNull
  public final Button btmoharram;

  @NonNull
  public final Button btrabi1;

  @NonNull
  public final Button btrabi2;

  @NonNull
  public final Button btrajab;

  @NonNull
  public final Button btramazan;

  @NonNull
  public final Button btsafar;

  @NonNull
  public final Button btshaban;

  @NonNull
  public final Button btshavval;

  @NonNull
  public final Button btzihajje;

  @NonNull
  public final Button btziqade;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final MultiWaveHeader waveHeader;

  /**
   * All thirteen Button parameters share one type, so transposing two of them here or in bind
   * compiles but binds each field to the other's view.
   */
  private ActivityImportBinding(@NonNull RelativeLayout rootView, @NonNull Button btimportcam,
      @NonNull Button btjamadi1, @NonNull Button btjamadi2, @NonNull Button btmoharram,
      @NonNull Button btrabi1, @NonNull Button btrabi2, @NonNull Button btrajab,
      @NonNull Button btramazan, @NonNull Button btsafar, @NonNull Button btshaban,
      @NonNull Button btshavval, @NonNull Button btzihajje, @NonNull Button btziqade,
      @NonNull LinearLayout llMain, @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.btimportcam = btimportcam;
    this.btjamadi1 = btjamadi1;
    this.btjamadi2 = btjamadi2;
    this.btmoharram = btmoharram;
    this.btrabi1 = btrabi1;
    this.btrabi2 = btrabi2;
    this.btrajab = btrajab;
    this.btramazan = btramazan;
    this.btsafar = btsafar;
    this.btshaban = btshaban;
    this.btshavval = btshavval;
    this.btzihajje = btzihajje;
    this.btziqade = btziqade;
    this.llMain = llMain;
    this.waveHeader = waveHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given container layout params; the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens through addView, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any of the fifteen required ids missing from the inflated layout makes bind throw, so
    // inflation fails as a whole rather than leaving a field null.
    return bind(root);
  }

  @NonNull
  public static ActivityImportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // A view with this id of a class other than Button fails the implicit cast with
      // ClassCastException instead of reaching the null check.
      id = R.id.btimportcam;
      Button btimportcam = ViewBindings.findChildViewById(rootView, id);
      if (btimportcam == null) {
        break missingId;
      }

      id = R.id.btjamadi1;
      Button btjamadi1 = ViewBindings.findChildViewById(rootView, id);
      if (btjamadi1 == null) {
        break missingId;
      }

      id = R.id.btjamadi2;
      Button btjamadi2 = ViewBindings.findChildViewById(rootView, id);
      if (btjamadi2 == null) {
        break missingId;
      }

      id = R.id.btmoharram;
      Button btmoharram = ViewBindings.findChildViewById(rootView, id);
      if (btmoharram == null) {
        break missingId;
      }

      id = R.id.btrabi1;
      Button btrabi1 = ViewBindings.findChildViewById(rootView, id);
      if (btrabi1 == null) {
        break missingId;
      }

      id = R.id.btrabi2;
      Button btrabi2 = ViewBindings.findChildViewById(rootView, id);
      if (btrabi2 == null) {
        break missingId;
      }

      id = R.id.btrajab;
      Button btrajab = ViewBindings.findChildViewById(rootView, id);
      if (btrajab == null) {
        break missingId;
      }

      id = R.id.btramazan;
      Button btramazan = ViewBindings.findChildViewById(rootView, id);
      if (btramazan == null) {
        break missingId;
      }

      id = R.id.btsafar;
      Button btsafar = ViewBindings.findChildViewById(rootView, id);
      if (btsafar == null) {
        break missingId;
      }

      id = R.id.btshaban;
      Button btshaban = ViewBindings.findChildViewById(rootView, id);
      if (btshaban == null) {
        break missingId;
      }

      id = R.id.btshavval;
      Button btshavval = ViewBindings.findChildViewById(rootView, id);
      if (btshavval == null) {
        break missingId;
      }

      id = R.id.btzihajje;
      Button btzihajje = ViewBindings.findChildViewById(rootView, id);
      if (btzihajje == null) {
        break missingId;
      }

      id = R.id.btziqade;
      Button btziqade = ViewBindings.findChildViewById(rootView, id);
      if (btziqade == null) {
        break missingId;
      }

      // llMain and waveHeader are checked after every button, so a layout missing a button and one
      // of these reports the button.
      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.waveHeader;
      MultiWaveHeader waveHeader = ViewBindings.findChildViewById(rootView, id);
      if (waveHeader == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the root cast throws
      // ClassCastException unless the layout's top view is a RelativeLayout.
      return new ActivityImportBinding((RelativeLayout) rootView, btimportcam, btjamadi1, btjamadi2,
          btmoharram, btrabi1, btrabi2, btrajab, btramazan, btsafar, btshaban, btshavval, btzihajje,
          btziqade, llMain, waveHeader);
    }
    // id holds the first failing identifier: if btrajab and btziqade are both missing, the message
    // names btrajab, as it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
