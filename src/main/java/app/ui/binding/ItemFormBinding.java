package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

/**
 * View binding for resources layout:item_form
 */
public final class ItemFormBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView captionPrimary;

  public final TextView captionSecondary;

  public final TextView captionTertiary;

  public final Button checkAction;

  public final TextView counterPill;

  public final LinearLayout headerBar;

  public final LinearLayout heroBlock;

  public final TextView itemCaption;

  public final TextView itemSubcaption;

  public final ImageView leadingIcon;

  public final Button negativeAction;

  public final TextView primarySummary;

  public final TextView secondarySummary;

  public final TextView tertiarySummary;

  public final Button tertiaryAction;

  public final ImageView trailingIcon;

  public final LinearLayout userRow;

  public final EditText userSearchInput;

  public final Button userSearchSubmit;

  private ItemFormBinding(LinearLayout rootView, TextView captionPrimary,
      TextView captionSecondary, TextView captionTertiary,
      Button checkAction, TextView counterPill,
      LinearLayout headerBar, LinearLayout heroBlock,
      TextView itemCaption, TextView itemSubcaption,
      ImageView leadingIcon, Button negativeAction,
      TextView primarySummary, TextView secondarySummary,
      TextView tertiarySummary, Button tertiaryAction,
      ImageView trailingIcon,
      LinearLayout userRow, EditText userSearchInput,
      Button userSearchSubmit) {
    this.rootView = rootView;
    this.captionPrimary = captionPrimary;
    this.captionSecondary = captionSecondary;
    this.captionTertiary = captionTertiary;
    this.checkAction = checkAction;
    this.counterPill = counterPill;
    this.headerBar = headerBar;
    this.heroBlock = heroBlock;
    this.itemCaption = itemCaption;
    this.itemSubcaption = itemSubcaption;
    this.leadingIcon = leadingIcon;
    this.negativeAction = negativeAction;
    this.primarySummary = primarySummary;
    this.secondarySummary = secondarySummary;
    this.tertiarySummary = tertiarySummary;
    this.tertiaryAction = tertiaryAction;
    this.trailingIcon = trailingIcon;
    this.userRow = userRow;
    this.userSearchInput = userSearchInput;
    this.userSearchSubmit = userSearchSubmit;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(resources.LayoutIds.item_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFormBinding bind(View rootView) {
    int id;
    missingId: {
      id = resources.ViewIds.item_caption_primary;
      TextView captionPrimary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionPrimary == null) {
        break missingId;
      }

      id = resources.ViewIds.item_caption_secondary;
      TextView captionSecondary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionSecondary == null) {
        break missingId;
      }

      id = resources.ViewIds.item_caption_tertiary;
      TextView captionTertiary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionTertiary == null) {
        break missingId;
      }

      id = resources.ViewIds.check_action;
      Button checkAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (checkAction == null) {
        break missingId;
      }

      id = resources.ViewIds.counter_pill;
      TextView counterPill = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterPill == null) {
        break missingId;
      }

      id = resources.ViewIds.header_bar;
      LinearLayout headerBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = resources.ViewIds.hero_block;
      LinearLayout heroBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (heroBlock == null) {
        break missingId;
      }

      id = resources.ViewIds.item_caption;
      TextView itemCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemCaption == null) {
        break missingId;
      }

      id = resources.ViewIds.item_subcaption;
      TextView itemSubcaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemSubcaption == null) {
        break missingId;
      }

      id = resources.ViewIds.leading_icon;
      ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = resources.ViewIds.negative_action;
      Button negativeAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (negativeAction == null) {
        break missingId;
      }

      id = resources.ViewIds.item_primary_summary;
      TextView primarySummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primarySummary == null) {
        break missingId;
      }

      id = resources.ViewIds.item_secondary_summary;
      TextView secondarySummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondarySummary == null) {
        break missingId;
      }

      id = resources.ViewIds.item_tertiary_summary;
      TextView tertiarySummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiarySummary == null) {
        break missingId;
      }

      id = resources.ViewIds.tertiary_action;
      Button tertiaryAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryAction == null) {
        break missingId;
      }

      id = resources.ViewIds.trailing_icon;
      ImageView trailingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = resources.ViewIds.user_row;
      LinearLayout userRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userRow == null) {
        break missingId;
      }

      id = resources.ViewIds.user_search_input;
      EditText userSearchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (userSearchInput == null) {
        break missingId;
      }

      id = resources.ViewIds.user_search_submit;
      Button userSearchSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (userSearchSubmit == null) {
        break missingId;
      }

      return new ItemFormBinding((LinearLayout) rootView, captionPrimary, captionSecondary,
          captionTertiary, checkAction, counterPill, headerBar, heroBlock, itemCaption,
          itemSubcaption, leadingIcon, negativeAction, primarySummary, secondarySummary,
          tertiarySummary, tertiaryAction, trailingIcon, userRow, userSearchInput,
          userSearchSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
