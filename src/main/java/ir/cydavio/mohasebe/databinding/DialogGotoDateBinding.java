/*
 * Binds the dialog_goto_date layout, which holds three date pickers from this app's DateTime
 * package, three toggle items in a bubble navigation bar, a confirm button and several labels.
 * Callers inflate it through either inflate overload, which always ends in bind. bind walks
 * thirteen ids in a fixed order and builds the object only when all are found, so every public
 * field is non-null once an instance exists. Nothing here links the pickers to the toggle items;
 * this class only holds references to them.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.gauravk.bubblenavigation.BubbleToggleView;

import ir.cydavio.mohasebe.DateTime.GregorianDatePicker;
import ir.cydavio.mohasebe.DateTime.HijriDatePicker;
import ir.cydavio.mohasebe.DateTime.PersianDatePicker;
import ir.cydavio.mohasebe.R;

public final class DialogGotoDateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final HijriDatePicker hijriDP;

  /**
   * Bound from id l_item_hijri; the other two items and navigationViewLinear likewise come from
   * ids with underscores, which the field names drop, upper-casing the next letter.
   */
  @NonNull
  public final BubbleToggleView lItemHijri;

  @NonNull
  public final BubbleToggleView lItemMiladi;

  @NonNull
  public final BubbleToggleView lItemShamsi;

  @NonNull
  public final LinearLayout lltype;

  @NonNull
  public final GregorianDatePicker miladiDP;

  @NonNull
  public final BubbleNavigationConstraintView navigationViewLinear;

  @NonNull
  public final PersianDatePicker persianDP;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvmiladi;

  @NonNull
  public final TextView tvqamari;

  @NonNull
  public final TextView tvshamsi;

  /**
   * Takes views that bind has already checked as non-null; being private, it leaves bind as the
   * only path to an instance.
   */
  private DialogGotoDateBinding(@NonNull FrameLayout rootView, @NonNull Button buttonOk,
      @NonNull HijriDatePicker hijriDP, @NonNull BubbleToggleView lItemHijri,
      @NonNull BubbleToggleView lItemMiladi, @NonNull BubbleToggleView lItemShamsi,
      @NonNull LinearLayout lltype, @NonNull GregorianDatePicker miladiDP,
      @NonNull BubbleNavigationConstraintView navigationViewLinear,
      @NonNull PersianDatePicker persianDP, @NonNull TextView tvTitle, @NonNull TextView tvmiladi,
      @NonNull TextView tvqamari, @NonNull TextView tvshamsi) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.hijriDP = hijriDP;
    this.lItemHijri = lItemHijri;
    this.lItemMiladi = lItemMiladi;
    this.lItemShamsi = lItemShamsi;
    this.lltype = lltype;
    this.miladiDP = miladiDP;
    this.navigationViewLinear = navigationViewLinear;
    this.persianDP = persianDP;
    this.tvTitle = tvTitle;
    this.tvmiladi = tvmiladi;
    this.tvqamari = tvqamari;
    this.tvshamsi = tvshamsi;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGotoDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no layout params for the root and attaches it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGotoDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies layout params and the inflated
    // root itself is returned; the manual addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_goto_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGotoDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids are checked in declaration order. For example, if both persianDP and tvshamsi are
    // absent, id ends as R.id.persianDP, because the break happens at the first failure and later
    // lookups never run.
    missingId: {
      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.hijriDP;
      HijriDatePicker hijriDP = ViewBindings.findChildViewById(rootView, id);
      if (hijriDP == null) {
        break missingId;
      }

      id = R.id.l_item_hijri;
      BubbleToggleView lItemHijri = ViewBindings.findChildViewById(rootView, id);
      if (lItemHijri == null) {
        break missingId;
      }

      id = R.id.l_item_miladi;
      BubbleToggleView lItemMiladi = ViewBindings.findChildViewById(rootView, id);
      if (lItemMiladi == null) {
        break missingId;
      }

      id = R.id.l_item_shamsi;
      BubbleToggleView lItemShamsi = ViewBindings.findChildViewById(rootView, id);
      if (lItemShamsi == null) {
        break missingId;
      }

      id = R.id.lltype;
      LinearLayout lltype = ViewBindings.findChildViewById(rootView, id);
      if (lltype == null) {
        break missingId;
      }

      id = R.id.miladiDP;
      GregorianDatePicker miladiDP = ViewBindings.findChildViewById(rootView, id);
      if (miladiDP == null) {
        break missingId;
      }

      id = R.id.navigation_view_linear;
      BubbleNavigationConstraintView navigationViewLinear = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewLinear == null) {
        break missingId;
      }

      id = R.id.persianDP;
      PersianDatePicker persianDP = ViewBindings.findChildViewById(rootView, id);
      if (persianDP == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvmiladi;
      TextView tvmiladi = ViewBindings.findChildViewById(rootView, id);
      if (tvmiladi == null) {
        break missingId;
      }

      id = R.id.tvqamari;
      TextView tvqamari = ViewBindings.findChildViewById(rootView, id);
      if (tvqamari == null) {
        break missingId;
      }

      id = R.id.tvshamsi;
      TextView tvshamsi = ViewBindings.findChildViewById(rootView, id);
      if (tvshamsi == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all thirteen lookups succeed, so a root of another
      // type fails with ClassCastException rather than the missing-view message.
      return new DialogGotoDateBinding((FrameLayout) rootView, buttonOk, hijriDP, lItemHijri,
          lItemMiladi, lItemShamsi, lltype, miladiDP, navigationViewLinear, persianDP, tvTitle,
          tvmiladi, tvqamari, tvshamsi);
    }
    // Reached only through a break; id still holds the failing lookup's resource id, and its full
    // name in the form package:id/entry is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
