/*
 * Holds typed references to the twenty-four child views of a profile-detail layout, four of them
 * RecyclerViews. The inflate overloads build the layout and pass its root to bind. bind resolves
 * all twenty-four ids in one fixed order. The first id with no matching child aborts construction
 * with an exception naming that resource. Because every field is final and set once in the private
 * constructor, a binding always refers to the views found in that single bind call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import resources.LayoutIds;
import resources.ViewIds;

public final class ProfileDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout walletEntry;

  @NonNull
  public final TextView streakDaysText;

  @NonNull
  public final RecyclerView calendarList;

  @NonNull
  public final TextView calendarEmptyView;

  @NonNull
  public final RecyclerView tierList;

  @NonNull
  public final TextView recordEmptyView;

  @NonNull
  public final TextView ruleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout tierSection;

  @NonNull
  public final TextView monthDaysText;

  @NonNull
  public final RecyclerView monthlyTierList;

  @NonNull
  public final TextView totalDaysText;

  @NonNull
  public final TextView todayRewardText;

  /**
   * Typed TextView even though prevMonthButton below is an ImageView. Each lookup in bind casts to
   * the field's type, so the layout must use a matching widget for each id.
   */
  @NonNull
  public final TextView nextMonthButton;

  @NonNull
  public final TextView totalRewardText;

  @NonNull
  public final AppCompatButton signButton;

  @NonNull
  public final TextView nextTierText;

  @NonNull
  public final LinearLayout monthlyTierSection;

  @NonNull
  public final TextView nextMonthlyTierText;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final TextView monthTitleText;

  @NonNull
  public final TextView tvTimelineExtra;

  @NonNull
  public final TextView tvTimelineTime;

  @NonNull
  public final ImageView prevMonthButton;

  /**
   * Fifteen parameters are TextViews and four are RecyclerViews, so the compiler cannot catch two
   * same-typed arguments swapped at the call. Here the parameter order matches bind's lookup
   * order, which makes a mismatch easy to spot.
   */
  private ProfileDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout walletEntry, @NonNull TextView streakDaysText,
      @NonNull RecyclerView calendarList, @NonNull TextView calendarEmptyView,
      @NonNull RecyclerView tierList, @NonNull TextView recordEmptyView,
      @NonNull TextView ruleText, @NonNull TextView descriptionText,
      @NonNull LinearLayout tierSection, @NonNull TextView monthDaysText,
      @NonNull RecyclerView monthlyTierList, @NonNull TextView totalDaysText,
      @NonNull TextView todayRewardText, @NonNull TextView nextMonthButton,
      @NonNull TextView totalRewardText, @NonNull AppCompatButton signButton,
      @NonNull TextView nextTierText, @NonNull LinearLayout monthlyTierSection,
      @NonNull TextView nextMonthlyTierText, @NonNull RecyclerView recordList,
      @NonNull TextView monthTitleText, @NonNull TextView tvTimelineExtra,
      @NonNull TextView tvTimelineTime, @NonNull ImageView prevMonthButton) {
    this.rootView = rootView;
    this.walletEntry = walletEntry;
    this.streakDaysText = streakDaysText;
    this.calendarList = calendarList;
    this.calendarEmptyView = calendarEmptyView;
    this.tierList = tierList;
    this.recordEmptyView = recordEmptyView;
    this.ruleText = ruleText;
    this.descriptionText = descriptionText;
    this.tierSection = tierSection;
    this.monthDaysText = monthDaysText;
    this.monthlyTierList = monthlyTierList;
    this.totalDaysText = totalDaysText;
    this.todayRewardText = todayRewardText;
    this.nextMonthButton = nextMonthButton;
    this.totalRewardText = totalRewardText;
    this.signButton = signButton;
    this.nextTierText = nextTierText;
    this.monthlyTierSection = monthlyTierSection;
    this.nextMonthlyTierText = nextMonthlyTierText;
    this.recordList = recordList;
    this.monthTitleText = monthTitleText;
    this.tvTimelineExtra = tvTimelineExtra;
    this.tvTimelineTime = tvTimelineTime;
    this.prevMonthButton = prevMonthButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is attached afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.profileDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the root is already attached.
    return bind(root);
  }

  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    // A break exits this labeled block with id on the failed lookup. Example: if monthDaysText,
    // the tenth lookup, is absent, the nine before it succeed, id holds ViewIds.monthDaysText, and
    // the fourteen after it are never tried.
    missingId: {
      id = ViewIds.walletEntry;
      LinearLayout walletEntry = ViewBindings.findChildViewById(rootView, id);
      if (walletEntry == null) {
        break missingId;
      }

      id = ViewIds.streakDaysText;
      TextView streakDaysText = ViewBindings.findChildViewById(rootView, id);
      if (streakDaysText == null) {
        break missingId;
      }

      id = ViewIds.calendarList;
      RecyclerView calendarList = ViewBindings.findChildViewById(rootView, id);
      if (calendarList == null) {
        break missingId;
      }

      id = ViewIds.calendarEmptyView;
      TextView calendarEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (calendarEmptyView == null) {
        break missingId;
      }

      id = ViewIds.tierList;
      RecyclerView tierList = ViewBindings.findChildViewById(rootView, id);
      if (tierList == null) {
        break missingId;
      }

      id = ViewIds.recordEmptyView;
      TextView recordEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (recordEmptyView == null) {
        break missingId;
      }

      id = ViewIds.ruleText;
      TextView ruleText = ViewBindings.findChildViewById(rootView, id);
      if (ruleText == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.tierSection;
      LinearLayout tierSection = ViewBindings.findChildViewById(rootView, id);
      if (tierSection == null) {
        break missingId;
      }

      id = ViewIds.monthDaysText;
      TextView monthDaysText = ViewBindings.findChildViewById(rootView, id);
      if (monthDaysText == null) {
        break missingId;
      }

      id = ViewIds.monthlyTierList;
      RecyclerView monthlyTierList = ViewBindings.findChildViewById(rootView, id);
      if (monthlyTierList == null) {
        break missingId;
      }

      id = ViewIds.totalDaysText;
      TextView totalDaysText = ViewBindings.findChildViewById(rootView, id);
      if (totalDaysText == null) {
        break missingId;
      }

      id = ViewIds.todayRewardText;
      TextView todayRewardText = ViewBindings.findChildViewById(rootView, id);
      if (todayRewardText == null) {
        break missingId;
      }

      id = ViewIds.nextMonthButton;
      TextView nextMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = ViewIds.totalRewardText;
      TextView totalRewardText = ViewBindings.findChildViewById(rootView, id);
      if (totalRewardText == null) {
        break missingId;
      }

      id = ViewIds.signButton;
      // If the view under this id is not an AppCompatButton, this assignment throws
      // ClassCastException before any missing-view report.
      AppCompatButton signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      id = ViewIds.nextTierText;
      TextView nextTierText = ViewBindings.findChildViewById(rootView, id);
      if (nextTierText == null) {
        break missingId;
      }

      id = ViewIds.monthlyTierSection;
      LinearLayout monthlyTierSection = ViewBindings.findChildViewById(rootView, id);
      if (monthlyTierSection == null) {
        break missingId;
      }

      id = ViewIds.nextMonthlyTierText;
      TextView nextMonthlyTierText = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthlyTierText == null) {
        break missingId;
      }

      id = ViewIds.recordList;
      // recordList is the last of the four RecyclerView lookups. As with the others, a missing one
      // reports only its own id.
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = ViewIds.monthTitleText;
      TextView monthTitleText = ViewBindings.findChildViewById(rootView, id);
      if (monthTitleText == null) {
        break missingId;
      }

      id = ViewIds.tvTimelineExtra;
      TextView tvTimelineExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineExtra == null) {
        break missingId;
      }

      id = ViewIds.tvTimelineTime;
      TextView tvTimelineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineTime == null) {
        break missingId;
      }

      id = ViewIds.prevMonthButton;
      // Last lookup. Passing it means all twenty-four children were found.
      ImageView prevMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (prevMonthButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The arguments follow the constructor's positional order,
      // which here equals the lookup order above.
      return new ProfileDetailBinding((LinearLayout) rootView, walletEntry, streakDaysText, calendarList,
          calendarEmptyView, tierList, recordEmptyView, ruleText, descriptionText, tierSection, monthDaysText, monthlyTierList,
          totalDaysText, todayRewardText, nextMonthButton, totalRewardText, signButton, nextTierText, monthlyTierSection, nextMonthlyTierText,
          recordList, monthTitleText, tvTimelineExtra, tvTimelineTime, prevMonthButton);
    }
    // Reached only by a break, so id is the first missing child. The label and this local share a
    // name in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text ends with the full resource name of the missing view.
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
