/*
 * Gives typed access to a LinearLayout, resources.LayoutIds.input_with_label, holding an editable
 * input and its label. inflate builds the layout, optionally adds it to a parent and passes the
 * root to bind. bind looks up the input first and the label second, and throws a
 * NullPointerException ending with the resource name of the first view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

public final class InputWithLabelBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatEditText input;

  public final TextView label;

  private InputWithLabelBinding(final LinearLayout rootView, final AppCompatEditText input,
      final TextView label) {
    this.rootView = rootView;
    this.input = input;
    this.label = label;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static InputWithLabelBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InputWithLabelBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Attach is always false so the inflated root comes back for bind; a non-null parent is
    // required when attachToParent is true because addView is then called on it.
    final View root = inflater.inflate(resources.LayoutIds.input_with_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InputWithLabelBinding bind(final View rootView) {
    int id;
    // A failed lookup breaks here with id still set to the view that was absent; the edit_input id
    // is shared with SingleEditBinding.
    missingId: {
      id = resources.ViewIds.edit_input;
      final AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = resources.ViewIds.input_label;
      final TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Needs a LinearLayout root, or the cast throws ClassCastException.
      return new InputWithLabelBinding((LinearLayout) rootView, input, label);
    }
    // The int id is turned into a readable package:type/entry name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
).intern().concat(missingId));
  }
}
