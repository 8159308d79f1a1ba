/*
 * Gives typed access to the views of a user-detail screen whose root is a LinearLayout. inflate
 * builds the layout resources.LayoutIds.chat_user_detail and hands its root to bind, which looks
 * up twenty-four child views by id in a fixed order and passes them to the private constructor.
 * Instances come only from bind, so each public field is non-null once an instance exists. A
 * missing view instead ends bind with a NullPointerException whose message ends with that view's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.ui.components.AvatarView;
import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ChatUserDetailBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, whose return type is narrowed from View to
   * LinearLayout so callers need no cast.
   */
  private final LinearLayout rootView;

  public final TextView title;

  public final TextView subtitle;

  public final MaterialButton followButton;

  public final AvatarView avatar;

  public final TextView nickname;

  public final TextView bio;

  public final LinearLayout rowFollowers;

  public final LinearLayout rowFollowing;

  public final LinearLayout rowPosts;

  public final LinearLayout rowLikes;

  public final LinearLayout rowGifts;

  public final TextView countLabel;

  public final LinearLayout rowMedia;

  public final TextView statusText;

  /**
   * Filled from the view with id resources.ViewIds.title_text, the same id ImageTextBinding2 uses
   * for titleText.
   */
  public final TextView levelText;

  public final LinearLayout rowBadges;

  public final TextView emptyText;

  public final LinearLayout rowSettings;

  public final LinearLayout rowLogout;

  /**
   * SmartRefreshLayout is the pull-to-refresh container from the SmartRefreshLayout library; its
   * refresh callbacks are set by whoever holds this binding.
   */
  public final SmartRefreshLayout refreshLayout;

  public final LinearLayout rowFooter;

  public final MaterialButton messageButton;

  public final AppCompatImageView backgroundImage;

  public final TextView footerText;

  /**
   * Private so bind is the only way in; the argument order here must match the order of the
   * constructor call at the end of bind, because many parameters share a type and a swap would
   * still compile.
   */
  private ChatUserDetailBinding(final LinearLayout rootView, final TextView title,
      final TextView subtitle, final MaterialButton followButton, final AvatarView avatar,
      final TextView nickname, final TextView bio, final LinearLayout rowFollowers,
      final LinearLayout rowFollowing, final LinearLayout rowPosts, final LinearLayout rowLikes,
      final LinearLayout rowGifts, final TextView countLabel, final LinearLayout rowMedia,
      final TextView statusText, final TextView levelText, final LinearLayout rowBadges,
      final TextView emptyText, final LinearLayout rowSettings, final LinearLayout rowLogout,
      final SmartRefreshLayout refreshLayout, final LinearLayout rowFooter,
      final MaterialButton messageButton, final AppCompatImageView backgroundImage,
      final TextView footerText) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.followButton = followButton;
    this.avatar = avatar;
    this.nickname = nickname;
    this.bio = bio;
    this.rowFollowers = rowFollowers;
    this.rowFollowing = rowFollowing;
    this.rowPosts = rowPosts;
    this.rowLikes = rowLikes;
    this.rowGifts = rowGifts;
    this.countLabel = countLabel;
    this.rowMedia = rowMedia;
    this.statusText = statusText;
    this.levelText = levelText;
    this.rowBadges = rowBadges;
    this.emptyText = emptyText;
    this.rowSettings = rowSettings;
    this.rowLogout = rowLogout;
    this.refreshLayout = refreshLayout;
    this.rowFooter = rowFooter;
    this.messageButton = messageButton;
    this.backgroundImage = backgroundImage;
    this.footerText = footerText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller adds getRoot() itself.
   */
  public static ChatUserDetailBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatUserDetailBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed so LayoutInflater can build fitting layout params, but attach is always
    // false so the call returns the inflated root rather than the parent, which bind needs.
    final View root = inflater.inflate(resources.LayoutIds.chat_user_detail, parent, false);
    // Attaching by hand happens only after inflation; parent must be non-null when attachToParent
    // is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view, for example one from an included layout, and either
   * returns a full binding or throws; it never returns null or a partly filled binding.
   */
  public static ChatUserDetailBinding bind(final View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each failed lookup breaks out of this block, which skips the return and falls through to the
    // exception code below.
    missingId: {
      // The id is assigned before each lookup, so lookups stop at the first absent view; if
      // header_title is found but header_subtitle is not, id still holds header_subtitle when the
      // block is left.
      id = resources.ViewIds.header_title;
      // ViewBindings.findChildViewById searches the descendants of rootView and gives null when
      // the id is absent.
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = resources.ViewIds.header_subtitle;
      final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = resources.ViewIds.follow_button;
      final MaterialButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = resources.ViewIds.avatar_view;
      final AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = resources.ViewIds.nickname_text;
      final TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = resources.ViewIds.bio_text;
      final TextView bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      id = resources.ViewIds.followers_row;
      final LinearLayout rowFollowers = ViewBindings.findChildViewById(rootView, id);
      if (rowFollowers == null) {
        break missingId;
      }

      id = resources.ViewIds.following_row;
      final LinearLayout rowFollowing = ViewBindings.findChildViewById(rootView, id);
      if (rowFollowing == null) {
        break missingId;
      }

      id = resources.ViewIds.posts_row;
      final LinearLayout rowPosts = ViewBindings.findChildViewById(rootView, id);
      if (rowPosts == null) {
        break missingId;
      }

      id = resources.ViewIds.likes_row;
      final LinearLayout rowLikes = ViewBindings.findChildViewById(rootView, id);
      if (rowLikes == null) {
        break missingId;
      }

      id = resources.ViewIds.gifts_row;
      final LinearLayout rowGifts = ViewBindings.findChildViewById(rootView, id);
      if (rowGifts == null) {
        break missingId;
      }

      id = resources.ViewIds.count_label;
      final TextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = resources.ViewIds.media_row;
      final LinearLayout rowMedia = ViewBindings.findChildViewById(rootView, id);
      if (rowMedia == null) {
        break missingId;
      }

      id = resources.ViewIds.status_text;
      final TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // This lookup uses title_text and stores the result as levelText.
      id = resources.ViewIds.title_text;
      final TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = resources.ViewIds.badges_row;
      final LinearLayout rowBadges = ViewBindings.findChildViewById(rootView, id);
      if (rowBadges == null) {
        break missingId;
      }

      id = resources.ViewIds.empty_text;
      final TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = resources.ViewIds.settings_row;
      final LinearLayout rowSettings = ViewBindings.findChildViewById(rootView, id);
      if (rowSettings == null) {
        break missingId;
      }

      id = resources.ViewIds.logout_row;
      final LinearLayout rowLogout = ViewBindings.findChildViewById(rootView, id);
      if (rowLogout == null) {
        break missingId;
      }

      // The refresh container is looked up in the same tree as the other views, so they are all
      // found through rootView whether or not they sit inside it.
      id = resources.ViewIds.refresh_layout;
      final SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = resources.ViewIds.footer_row;
      final LinearLayout rowFooter = ViewBindings.findChildViewById(rootView, id);
      if (rowFooter == null) {
        break missingId;
      }

      id = resources.ViewIds.message_button;
      final MaterialButton messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = resources.ViewIds.background_image;
      final AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = resources.ViewIds.footer_text;
      final TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here,
      // after every lookup has passed.
      return new ChatUserDetailBinding((LinearLayout) rootView, title, subtitle, followButton,
          avatar, nickname, bio, rowFollowers, rowFollowing, rowPosts, rowLikes, rowGifts,
          countLabel, rowMedia, statusText, levelText, rowBadges, emptyText, rowSettings, rowLogout,
          refreshLayout, rowFooter, messageButton, backgroundImage, footerText);
    }
    // Reached only through a break; getResourceName turns the failing int id into a name of the
    // form package:type/entry, which makes the error readable.
    final String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix joined with the resource name, so the name of the missing
    // view sits at the end of it.
    throw new NullPointerException(StringDecoder.decode(""
).intern().concat(missingId));
  }
}
