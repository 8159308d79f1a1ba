/*
 * Holds typed references to the views of a detail screen with a header, title, value, note, three
 * action buttons, a status line and a footer. Callers either inflate the layout through one of the
 * two inflate overloads or hand an existing view to bind; both paths end in bind, the only caller
 * of the private constructor. bind resolves fourteen child ids one after another and gives up at
 * the first miss, throwing a NullPointerException whose message ends with that view's resource
 * name. A returned binding therefore never holds a null field, and its root is always a
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * All fields are final and public, so callers read the views directly; the binding never replaces
 * them after construction.
 */
public final class DetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button footerButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button tertiaryButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout valueLayout;

  @NonNull
  public final TextView valueText;

  /**
   * The argument order here, footer views first, does not follow bind's lookup order, which starts
   * at the header; keep the call in bind aligned with this list when adding or removing a view.
   */
  private DetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout footerLayout,
      @NonNull TextView footerText, @NonNull Button footerButton,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout noteLayout,
      @NonNull TextView noteText, @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull Button tertiaryButton, @NonNull TextView statusText,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleText,
      @NonNull LinearLayout valueLayout, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.footerButton = footerButton;
    this.headerLayout = headerLayout;
    this.noteLayout = noteLayout;
    this.noteText = noteText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.statusText = statusText;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.valueLayout = valueLayout;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment; the caller adds getRoot() to a container
   * later.
   */
  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the added view goes straight to
   * parent.addView.
   */
  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here leaves attaching to the following step, so the root is attached at most
    // once.
    View root = inflater.inflate(LayoutIds.detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so a missing child still leaves the inflated view inside
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all fourteen ids; nothing checks that it came from the
   * detail layout.
   */
  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // The labeled block lets every failed lookup jump to the same error path; id is reassigned
    // before each lookup, so at the jump it holds the id that failed.
    missingId: {
      id = ViewIds.detailHeaderLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.detailTitleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.detailTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.detailValueLayout;
      LinearLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      id = ViewIds.detailValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.detailNoteLayout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = ViewIds.detailNoteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The three action buttons are looked up primary, then secondary, then tertiary, so if
      // several are missing the error names the primary one first.
      id = ViewIds.detailPrimaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.detailSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.detailTertiaryButton;
      Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = ViewIds.detailStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.detailFooterLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.detailFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.detailFooterButton;
      Button footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      // The unchecked cast to LinearLayout throws ClassCastException for any other root type,
      // after all lookups have succeeded.
      return new DetailBinding((LinearLayout) rootView, footerLayout, footerText, footerButton,
          headerLayout, noteLayout, noteText, primaryButton, secondaryButton, tertiaryButton,
          statusText, titleLayout, titleText, valueLayout, valueText);
    }
    // Only runs after a break. Example: if the header, title and value views resolve but
    // noteLayout does not, the name built here is the one for ViewIds.detailNoteLayout, and the
    // remaining eight lookups never happen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("")
                        .intern()
                        .concat(missingId));
  }
}
