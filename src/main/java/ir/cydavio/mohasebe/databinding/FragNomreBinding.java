/*
 * Gives typed, direct access to the views of the frag_nomre layout so callers do not repeat
 * findViewById calls. Both inflate overloads inflate that layout and pass its root to bind. bind
 * looks up each required child by id in a fixed order and builds the holder through the private
 * constructor, or throws as soon as one view is absent. getRoot then returns the NestedScrollView
 * at the top of that tree.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.widget.MyNumPicker.MyNumberPicker;

/**
 * Every public field is final and set once in the constructor, so a binding always points at the
 * view tree it was bound to; binding a different tree means calling bind or inflate again.
 */
public final class FragNomreBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as the public scroll field,
   * because bind passes the root for both arguments.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field is non-null once an instance exists, since bind breaks out before the
   * constructor whenever a lookup comes back null.
   */
  @NonNull
  public final LinearLayout lljarime;

  @NonNull
  public final LinearLayout llmaxnomre;

  @NonNull
  public final LinearLayout llmaxnomreNumUnlimited;

  @NonNull
  public final LinearLayout llmaxnomreTime;

  @NonNull
  public final LinearLayout llminnomre;

  @NonNull
  public final LinearLayout llminnomreTime;

  @NonNull
  public final LinearLayout llnomreNumericalLimited;

  @NonNull
  public final LinearLayout llnomrePercent;

  @NonNull
  public final LinearLayout llpadash;

  @NonNull
  public final MyNumberPicker maxnomrePicker;

  @NonNull
  public final MyNumberPicker mindonePicker;

  @NonNull
  public final MyNumberPicker minnomrePicker;

  @NonNull
  public final MyNumberPicker percentPicker;

  /**
   * Not found by id: bind takes it from the root view itself, so it aliases rootView and can never
   * be the missing view.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final Spinner spjarime;

  @NonNull
  public final Spinner sppadash;

  @NonNull
  public final TextView tvmaxtime;

  @NonNull
  public final TextView tvmintime;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor stores the references without checking them again.
   */
  private FragNomreBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout lljarime,
      @NonNull LinearLayout llmaxnomre, @NonNull LinearLayout llmaxnomreNumUnlimited,
      @NonNull LinearLayout llmaxnomreTime, @NonNull LinearLayout llminnomre,
      @NonNull LinearLayout llminnomreTime, @NonNull LinearLayout llnomreNumericalLimited,
      @NonNull LinearLayout llnomrePercent, @NonNull LinearLayout llpadash,
      @NonNull MyNumberPicker maxnomrePicker, @NonNull MyNumberPicker mindonePicker,
      @NonNull MyNumberPicker minnomrePicker, @NonNull MyNumberPicker percentPicker,
      @NonNull NestedScrollView scroll, @NonNull Spinner spjarime, @NonNull Spinner sppadash,
      @NonNull TextView tvmaxtime, @NonNull TextView tvmintime) {
    this.rootView = rootView;
    this.lljarime = lljarime;
    this.llmaxnomre = llmaxnomre;
    this.llmaxnomreNumUnlimited = llmaxnomreNumUnlimited;
    this.llmaxnomreTime = llmaxnomreTime;
    this.llminnomre = llminnomre;
    this.llminnomreTime = llminnomreTime;
    this.llnomreNumericalLimited = llnomreNumericalLimited;
    this.llnomrePercent = llnomrePercent;
    this.llpadash = llpadash;
    this.maxnomrePicker = maxnomrePicker;
    this.mindonePicker = mindonePicker;
    this.minnomrePicker = minnomrePicker;
    this.percentPicker = percentPicker;
    this.scroll = scroll;
    this.spjarime = spjarime;
    this.sppadash = sppadash;
    this.tvmaxtime = tvmaxtime;
    this.tvmintime = tvmintime;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no parent to become LayoutParams for, and
   * the view is returned detached.
   */
  @NonNull
  public static FragNomreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragNomreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater would return
    // the parent rather than the new root, and bind would then search and cast the wrong view. The
    // parent is still passed so the root gets LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.frag_nomre, parent, false);
    // Attaching is done by hand after inflation, which needs a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first null lookup ends the search, and id still holds that view's id. Example: if the
   * layout lacked llmaxnomreTime, the three lookups before it succeed and id is
   * R.id.llmaxnomreTime when the break fires, so the exception names that view.
   */
  @NonNull
  public static FragNomreBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // The labeled block acts as a structured jump: break missingId skips the constructor and lands
    // on the error path, while a complete run returns from inside the block and never reaches that
    // path.
    missingId: {
      id = R.id.lljarime;
      LinearLayout lljarime = ViewBindings.findChildViewById(rootView, id);
      if (lljarime == null) {
        break missingId;
      }

      id = R.id.llmaxnomre;
      LinearLayout llmaxnomre = ViewBindings.findChildViewById(rootView, id);
      if (llmaxnomre == null) {
        break missingId;
      }

      id = R.id.llmaxnomreNumUnlimited;
      LinearLayout llmaxnomreNumUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (llmaxnomreNumUnlimited == null) {
        break missingId;
      }

      id = R.id.llmaxnomreTime;
      LinearLayout llmaxnomreTime = ViewBindings.findChildViewById(rootView, id);
      if (llmaxnomreTime == null) {
        break missingId;
      }

      id = R.id.llminnomre;
      LinearLayout llminnomre = ViewBindings.findChildViewById(rootView, id);
      if (llminnomre == null) {
        break missingId;
      }

      id = R.id.llminnomreTime;
      LinearLayout llminnomreTime = ViewBindings.findChildViewById(rootView, id);
      if (llminnomreTime == null) {
        break missingId;
      }

      id = R.id.llnomreNumericalLimited;
      LinearLayout llnomreNumericalLimited = ViewBindings.findChildViewById(rootView, id);
      if (llnomreNumericalLimited == null) {
        break missingId;
      }

      id = R.id.llnomrePercent;
      LinearLayout llnomrePercent = ViewBindings.findChildViewById(rootView, id);
      if (llnomrePercent == null) {
        break missingId;
      }

      id = R.id.llpadash;
      LinearLayout llpadash = ViewBindings.findChildViewById(rootView, id);
      if (llpadash == null) {
        break missingId;
      }

      id = R.id.maxnomre_picker;
      MyNumberPicker maxnomrePicker = ViewBindings.findChildViewById(rootView, id);
      if (maxnomrePicker == null) {
        break missingId;
      }

      id = R.id.mindone_picker;
      MyNumberPicker mindonePicker = ViewBindings.findChildViewById(rootView, id);
      if (mindonePicker == null) {
        break missingId;
      }

      id = R.id.minnomre_picker;
      MyNumberPicker minnomrePicker = ViewBindings.findChildViewById(rootView, id);
      if (minnomrePicker == null) {
        break missingId;
      }

      id = R.id.percent_picker;
      MyNumberPicker percentPicker = ViewBindings.findChildViewById(rootView, id);
      if (percentPicker == null) {
        break missingId;
      }

      // A cast rather than a lookup; it throws ClassCastException if the view handed to bind is
      // not a NestedScrollView.
      NestedScrollView scroll = (NestedScrollView) rootView;

      id = R.id.spjarime;
      Spinner spjarime = ViewBindings.findChildViewById(rootView, id);
      if (spjarime == null) {
        break missingId;
      }

      id = R.id.sppadash;
      Spinner sppadash = ViewBindings.findChildViewById(rootView, id);
      if (sppadash == null) {
        break missingId;
      }

      id = R.id.tvmaxtime;
      TextView tvmaxtime = ViewBindings.findChildViewById(rootView, id);
      if (tvmaxtime == null) {
        break missingId;
      }

      id = R.id.tvmintime;
      TextView tvmintime = ViewBindings.findChildViewById(rootView, id);
      if (tvmintime == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root goes in twice, once as
      // rootView and once as scroll.
      return new FragNomreBinding((NestedScrollView) rootView, lljarime, llmaxnomre,
          llmaxnomreNumUnlimited, llmaxnomreTime, llminnomre, llminnomreTime,
          llnomreNumericalLimited, llnomrePercent, llpadash, maxnomrePicker, mindonePicker,
          minnomrePicker, percentPicker, scroll, spjarime, sppadash, tvmaxtime, tvmintime);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // says which view is missing instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull contract: it never returns a partial binding, so a caller
    // that wants to tolerate a missing view has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
