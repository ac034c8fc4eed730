/*
 * Gives typed, final references to the sixteen required controls of the activity_date_picker
 * layout under a CoordinatorLayout root: thirteen AppCompatRadioButton fields, two
 * AppCompatCheckBox fields and one AppCompatButton. The inflate overloads create the tree and hand
 * it to bind, which looks each control up in the order the fields are declared and calls the
 * private constructor only when all are found. Nothing in the class changes after construction.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.cydavio.mohasebe.R;

public final class ActivityDatePickerBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatRadioButton bottomSheetRadioButton;

  @NonNull
  public final AppCompatRadioButton calendarDefaultLocaleRadioButton;

  @NonNull
  public final AppCompatRadioButton civilRadioButton;

  @NonNull
  public final AppCompatRadioButton darkThemeRadioButton;

  @NonNull
  public final AppCompatRadioButton dialogRadioButton;

  @NonNull
  public final AppCompatRadioButton englishLocaleRadioButton;

  @NonNull
  public final AppCompatRadioButton hijriRadioButton;

  @NonNull
  public final AppCompatRadioButton japaneseRadioButton;

  @NonNull
  public final AppCompatRadioButton lightThemeRadioButton;

  /**
   * maxDateCheckBox and minDateCheckBox are the only checkbox fields; bind casts their lookups to
   * AppCompatCheckBox, so a radio button or plain view with these ids fails there.
   */
  @NonNull
  public final AppCompatCheckBox maxDateCheckBox;

  @NonNull
  public final AppCompatCheckBox minDateCheckBox;

  @NonNull
  public final AppCompatRadioButton multipleRadioButton;

  @NonNull
  public final AppCompatRadioButton persianRadioButton;

  @NonNull
  public final AppCompatRadioButton rangeRadioButton;

  /**
   * The single AppCompatButton in the binding; every other field is a radio button or checkbox.
   */
  @NonNull
  public final AppCompatButton showDatePickerButton;

  @NonNull
  public final AppCompatRadioButton singleRadioButton;

  /**
   * Parameters follow field declaration order. Thirteen share the type AppCompatRadioButton, so
   * two transposed here or in the call from bind would compile and silently bind each field to the
   * other's button.
   */
  private ActivityDatePickerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatRadioButton bottomSheetRadioButton,
      @NonNull AppCompatRadioButton calendarDefaultLocaleRadioButton,
      @NonNull AppCompatRadioButton civilRadioButton,
      @NonNull AppCompatRadioButton darkThemeRadioButton,
      @NonNull AppCompatRadioButton dialogRadioButton,
      @NonNull AppCompatRadioButton englishLocaleRadioButton,
      @NonNull AppCompatRadioButton hijriRadioButton,
      @NonNull AppCompatRadioButton japaneseRadioButton,
      @NonNull AppCompatRadioButton lightThemeRadioButton,
      @NonNull AppCompatCheckBox maxDateCheckBox, @NonNull AppCompatCheckBox minDateCheckBox,
      @NonNull AppCompatRadioButton multipleRadioButton,
      @NonNull AppCompatRadioButton persianRadioButton,
      @NonNull AppCompatRadioButton rangeRadioButton,
      @NonNull AppCompatButton showDatePickerButton,
      @NonNull AppCompatRadioButton singleRadioButton) {
    this.rootView = rootView;
    this.bottomSheetRadioButton = bottomSheetRadioButton;
    this.calendarDefaultLocaleRadioButton = calendarDefaultLocaleRadioButton;
    this.civilRadioButton = civilRadioButton;
    this.darkThemeRadioButton = darkThemeRadioButton;
    this.dialogRadioButton = dialogRadioButton;
    this.englishLocaleRadioButton = englishLocaleRadioButton;
    this.hijriRadioButton = hijriRadioButton;
    this.japaneseRadioButton = japaneseRadioButton;
    this.lightThemeRadioButton = lightThemeRadioButton;
    this.maxDateCheckBox = maxDateCheckBox;
    this.minDateCheckBox = minDateCheckBox;
    this.multipleRadioButton = multipleRadioButton;
    this.persianRadioButton = persianRadioButton;
    this.rangeRadioButton = rangeRadioButton;
    this.showDatePickerButton = showDatePickerButton;
    this.singleRadioButton = singleRadioButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given layout params from a container; the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while forcing attach to false
    // leaves adding to the single addView call below; attachToParent true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any of the sixteen ids is missing, so a layout change that drops a control
    // fails here at inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityDatePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first failure; with both hijriRadioButton and
      // singleRadioButton absent, only hijriRadioButton is reported.
      id = R.id.bottomSheetRadioButton;
      // findChildViewById returns null for an absent id, which triggers the break; a view of
      // another class with this id instead fails the implicit cast with ClassCastException.
      AppCompatRadioButton bottomSheetRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetRadioButton == null) {
        break missingId;
      }

      id = R.id.calendarDefaultLocaleRadioButton;
      AppCompatRadioButton calendarDefaultLocaleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarDefaultLocaleRadioButton == null) {
        break missingId;
      }

      id = R.id.civilRadioButton;
      AppCompatRadioButton civilRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (civilRadioButton == null) {
        break missingId;
      }

      id = R.id.darkThemeRadioButton;
      AppCompatRadioButton darkThemeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeRadioButton == null) {
        break missingId;
      }

      id = R.id.dialogRadioButton;
      AppCompatRadioButton dialogRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogRadioButton == null) {
        break missingId;
      }

      id = R.id.englishLocaleRadioButton;
      AppCompatRadioButton englishLocaleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (englishLocaleRadioButton == null) {
        break missingId;
      }

      id = R.id.hijriRadioButton;
      AppCompatRadioButton hijriRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (hijriRadioButton == null) {
        break missingId;
      }

      id = R.id.japaneseRadioButton;
      AppCompatRadioButton japaneseRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (japaneseRadioButton == null) {
        break missingId;
      }

      id = R.id.lightThemeRadioButton;
      AppCompatRadioButton lightThemeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (lightThemeRadioButton == null) {
        break missingId;
      }

      // maxDateCheckBox is checked before minDateCheckBox, so if both are missing the message
      // names maxDateCheckBox.
      id = R.id.maxDateCheckBox;
      AppCompatCheckBox maxDateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (maxDateCheckBox == null) {
        break missingId;
      }

      id = R.id.minDateCheckBox;
      AppCompatCheckBox minDateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (minDateCheckBox == null) {
        break missingId;
      }

      id = R.id.multipleRadioButton;
      AppCompatRadioButton multipleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (multipleRadioButton == null) {
        break missingId;
      }

      id = R.id.persianRadioButton;
      AppCompatRadioButton persianRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (persianRadioButton == null) {
        break missingId;
      }

      id = R.id.rangeRadioButton;
      AppCompatRadioButton rangeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (rangeRadioButton == null) {
        break missingId;
      }

      // The only lookup typed AppCompatButton; it comes between rangeRadioButton and
      // singleRadioButton in the checking order.
      id = R.id.showDatePickerButton;
      AppCompatButton showDatePickerButton = ViewBindings.findChildViewById(rootView, id);
      if (showDatePickerButton == null) {
        break missingId;
      }

      id = R.id.singleRadioButton;
      AppCompatRadioButton singleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (singleRadioButton == null) {
        break missingId;
      }

      // Reached only once all sixteen locals are non-null; the root cast throws ClassCastException
      // if the layout's top view is not a CoordinatorLayout.
      return new ActivityDatePickerBinding((CoordinatorLayout) rootView, bottomSheetRadioButton,
          calendarDefaultLocaleRadioButton, civilRadioButton, darkThemeRadioButton, dialogRadioButton,
          englishLocaleRadioButton, hijriRadioButton, japaneseRadioButton, lightThemeRadioButton,
          maxDateCheckBox, minDateCheckBox, multipleRadioButton, persianRadioButton, rangeRadioButton,
          showDatePickerButton, singleRadioButton);
    }
    // id still holds the failing identifier; getResourceName turns it into text of the form
    // package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
