/*
 * Binds the dialog_wave layout: a FrameLayout root, a button, two text views, two images, two
 * inner FrameLayouts and a MultiWaveHeader from the com.scwang.wave library. inflate creates the
 * view tree, then bind collects every child by id into final public fields. The holder is built
 * only when all lookups succeed; otherwise an exception names the first id that was not found.
 * flMain is the root itself, so the holder exposes that one view under two names.
 */
package ir.cydavio.mohasebe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.wave.MultiWaveHeader;

import ir.cydavio.mohasebe.R;

public final class DialogWaveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonOk;

  /**
   * Same object as rootView; bind assigns it from the root rather than looking it up.
   */
  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivnowater;

  @NonNull
  public final ImageView ivwater;

  @NonNull
  public final FrameLayout llnowave;

  @NonNull
  public final FrameLayout llwave;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MultiWaveHeader waveHeader;

  private DialogWaveBinding(@NonNull FrameLayout rootView, @NonNull Button buttonOk,
      @NonNull FrameLayout flMain, @NonNull ImageView ivnowater, @NonNull ImageView ivwater,
      @NonNull FrameLayout llnowave, @NonNull FrameLayout llwave, @NonNull TextView textView,
      @NonNull TextView title, @NonNull MultiWaveHeader waveHeader) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.flMain = flMain;
    this.ivnowater = ivnowater;
    this.ivwater = ivwater;
    this.llnowave = llnowave;
    this.llwave = llwave;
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
  public static DialogWaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so this call returns it rather than parent, which still
    // supplies layout params. A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_wave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaveBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Checks run from buttonOk through waveHeader in this order. The id variable holds the id of
    // the last lookup tried, which is the failing one when a break leaves the block.
    missingId: {
      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // No lookup is needed for flMain: it is the root view cast to FrameLayout, so it cannot be
      // missing and no id is recorded for it. The cast throws ClassCastException if the root is
      // not a FrameLayout.
      FrameLayout flMain = (FrameLayout) rootView;

      id = R.id.ivnowater;
      ImageView ivnowater = ViewBindings.findChildViewById(rootView, id);
      if (ivnowater == null) {
        break missingId;
      }

      id = R.id.ivwater;
      ImageView ivwater = ViewBindings.findChildViewById(rootView, id);
      if (ivwater == null) {
        break missingId;
      }

      id = R.id.llnowave;
      FrameLayout llnowave = ViewBindings.findChildViewById(rootView, id);
      if (llnowave == null) {
        break missingId;
      }

      id = R.id.llwave;
      FrameLayout llwave = ViewBindings.findChildViewById(rootView, id);
      if (llwave == null) {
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

      return new DialogWaveBinding((FrameLayout) rootView, buttonOk, flMain, ivnowater, ivwater,
          llnowave, llwave, textView, title, waveHeader);
    }
    // Reached only by a break. The resource name of the recorded id makes the message readable
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
