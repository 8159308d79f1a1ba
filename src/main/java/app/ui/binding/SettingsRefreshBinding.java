/*
 * Binds the settings layout that has a refresh container: four LinearLayout sections, a
 * SmartRefreshLayout and a SwitchView under a LinearLayout root. inflate creates the tree and
 * passes it to bind. bind resolves the six children by id in order and either returns a fully
 * populated binding or throws with the name of the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import apkmanager.stringen.v1.H185bfd96;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.SwitchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SettingsRefreshBinding implements ViewBinding {
  private final LinearLayout root;

  public final LinearLayout sectionOne;

  public final LinearLayout sectionTwo;

  public final LinearLayout sectionThree;

  public final LinearLayout sectionFour;

  public final SmartRefreshLayout refreshLayout;

  public final SwitchView switchView;

  /**
   * The four section parameters share the LinearLayout type, so only their position ties each one
   * to its id. The call in bind must keep this order.
   */
  private SettingsRefreshBinding(LinearLayout root, LinearLayout sectionOne,
      LinearLayout sectionTwo, LinearLayout sectionThree, LinearLayout sectionFour,
      SmartRefreshLayout refreshLayout, SwitchView switchView) {
    this.root = root;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.refreshLayout = refreshLayout;
    this.switchView = switchView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SettingsRefreshBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is invoked on it directly.
   */
  public static SettingsRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(resources.LayoutIds.settingsRefreshLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the sections first, then the refresh layout, then the switch. For example, with
   * settingsSectionThree absent, id holds that id at the break, and the refresh layout and switch
   * are never looked up.
   */
  public static SettingsRefreshBinding bind(View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = resources.ViewIds.settingsSectionOne;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = resources.ViewIds.settingsSectionTwo;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = resources.ViewIds.settingsSectionThree;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = resources.ViewIds.settingsSectionFour;
      LinearLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      // Shares the refreshLayout id with RefreshListBinding. The search is limited to this
      // rootView's descendants.
      id = resources.ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.settingsSwitch;
      // A view with this id that is not a SwitchView fails with ClassCastException on this
      // assignment, because the generic lookup result is cast unchecked.
      SwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root view.
      return new SettingsRefreshBinding((LinearLayout) rootView, sectionOne, sectionTwo,
          sectionThree, sectionFour, refreshLayout, switchView);
    }
    // Builds the message from the missing view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(H185bfd96._se_v1("")
        .intern().concat(missingId));
  }
}
