/*
 * Gives typed access to a LinearLayout, resources.LayoutIds.single_edit, whose only bound child is
 * an AppCompatEditText. inflate builds the layout, optionally adds it to a parent and passes the
 * root to bind. bind finds the input by edit_input, the same id InputWithLabelBinding uses, or
 * throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

public final class SingleEditBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatEditText input;

  private SingleEditBinding(final LinearLayout rootView, final AppCompatEditText input) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SingleEditBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SingleEditBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Attach is always false so the inflated root comes back for bind; addView below needs a
    // non-null parent.
    final View root = inflater.inflate(resources.LayoutIds.single_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SingleEditBinding bind(final View rootView) {
    int id;
    // With one lookup, a break here always leaves id set to edit_input.
    missingId: {
      id = resources.ViewIds.edit_input;
      final AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // Needs a LinearLayout root, or the cast throws ClassCastException.
      return new SingleEditBinding((LinearLayout) rootView, input);
    }
    // getResourceName turns the id into a package:type/entry name that ends the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(""
).intern().concat(missingId));
  }
}
