/*
 * Binds each Moment to a feed row. The row shows the avatar and name, text cut at 140 characters,
 * either one video thumbnail or an image grid, the relative time, a popup menu, and a combined
 * likes and comments box. Three per-instance collections keyed by moment_id survive view
 * recycling: expanded texts, cached like-name lists and in-flight like requests. Taps on the text
 * and finished like requests call notifyItemChanged, so convert runs again and reads that state.
 * User actions go to the MomentActionListener given to setListener; while none is set, those taps
 * do nothing.
 */
package app.moment;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.glide.MyGlideUrlWithId;
import com.chat.uikit.moments.MomentImageViewerActivity;
import com.chat.uikit.moments.MomentPopupHelper;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentComment;
import com.chat.uikit.moments.entity.MomentLikeUser;
import com.chat.uikit.moments.entity.MomentMedia;
import com.chat.uikit.moments.service.MomentsModel;
import com.luck.picture.lib.R;

import app.cache.remote.ApiCallback;
import app.util.MediaFileUtils;
import app.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import resources.ColorRes;
import resources.DrawableRes;
import resources.LayoutIds;
import resources.StringRes;
import resources.ViewIds;

public class MomentAdapter extends BaseQuickAdapter<Moment, BaseViewHolder> {

    // 正在请求点赞列表的 moment_id，避免 RecyclerView 复用时重复发请求
    private final Set<String> loadingLikeMids = new HashSet<>();

    // 点赞列表缓存：moment_id → LikeInfo
    private final Map<String, LikeInfo> likeCache = new HashMap<>();
    /**
     * A null names list marks a failed request, and buildLikeText then shows the like count. An
     * empty list shows only the prefix string.
     */
    private static class LikeInfo {
        final int liked;   // 缓存时自己是否已点赞
        final List<String> names;
        LikeInfo(int liked, List<String> names) { this.liked = liked; this.names = names; }
    }

    // 已展开全文的 moment_id 集合，收起时移除
    private final Set<String> expandedMids = new HashSet<>();

    /**
     * Every callback receives the Moment bound to the row that was tapped. onDeleteClick is
     * reached through the popup's first option.
     */
    public interface MomentActionListener {
        void onMediaClick(Moment moment);
        void onLikeClick(Moment moment);
        void onCommentClick(Moment moment);
        void onDeleteClick(Moment moment);
        void onUserClick(Moment moment);
    }

    private MomentActionListener listener;

    public void setListener(MomentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each holder inflates item_moment, and convert looks up its child views by ViewIds.
     */
    public MomentAdapter() {
        super(LayoutIds.item_moment);
    }

    @Override
    protected void convert(BaseViewHolder holder, Moment moment) {
        ImageView avatar = holder.getView(ViewIds.iv_avatar);
        // The avatar URL is built from uid alone. The 5dp corner radius goes through dpToPx, and
        // the placeholder is reused for errors.
        Glide.with(avatar.getContext()).load(new MyGlideUrlWithId(WKApiConfig.getAvatarUrl(moment.uid), ""))
                .transform(new RoundedCorners(dpToPx(avatar, 5)))
                .placeholder(DrawableRes.AVATAR_PLACEHOLDER).error(DrawableRes.AVATAR_PLACEHOLDER).into(avatar);
        avatar.setOnClickListener(v -> { if (listener != null) listener.onUserClick(moment); });

        // 用户名点击
        holder.setText(ViewIds.tv_name, TextUtils.isEmpty(moment.author_name) ? moment.uid : moment.author_name);
        // The displayed name falls back to uid when author_name is empty.
        holder.getView(ViewIds.tv_name).setOnClickListener(v -> { if (listener != null) listener.onUserClick(moment); });

        // 文字内容（整体隐藏逻辑）
        TextView contentView = holder.getView(ViewIds.tv_content);
        // Null content is treated as empty, which hides the whole text view.
        String rawContent = moment.content != null ? moment.content : "";
        if (TextUtils.isEmpty(rawContent)) {
            contentView.setVisibility(View.GONE);
            contentView.setOnClickListener(null);
        } else {
            contentView.setVisibility(View.VISIBLE);
            // Example: 200 characters, not expanded, shows the first 140 plus a suffix string, and
            // a tap adds the id. The rebind then shows all 200 plus a different suffix, and a tap
            // removes the id again. Exactly 140 characters takes the last branch.
            if (rawContent.length() > 140 && !expandedMids.contains(moment.moment_id)) {
                contentView.setText(rawContent.substring(0, 140) + StringDecoder._se_v1("").intern());
                // The position is read at tap time rather than captured at bind time, because the
                // holder may have moved since binding.
                contentView.setOnClickListener(v -> { expandedMids.add(moment.moment_id); notifyItemChanged(holder.getBindingAdapterPosition()); });
            } else if (rawContent.length() > 140) {
                contentView.setText(rawContent + StringDecoder._se_v1("").intern());
                contentView.setOnClickListener(v -> { expandedMids.remove(moment.moment_id); notifyItemChanged(holder.getBindingAdapterPosition()); });
            } else {
                contentView.setText(rawContent);
                // Listeners must be cleared because a recycled view would otherwise keep the
                // previous moment's tap handler.
                contentView.setOnClickListener(null);
            }
        }

        // 媒体区域
        View mediaContainer = holder.getView(ViewIds.media_container);
        RecyclerView mediaList = holder.getView(ViewIds.media_list);

        // For video the image grid is hidden. The thumbnail uses thumb_path, falls back to path,
        // and is an empty string when there is no media entry.
        if (isVideoMoment(moment)) {
            mediaContainer.setVisibility(View.VISIBLE);
            mediaList.setVisibility(View.GONE);
            MomentMedia videoMedia = moment.media != null && !moment.media.isEmpty()
                    ? moment.media.get(0) : null;
            String thumbUrl = videoMedia != null && !TextUtils.isEmpty(videoMedia.thumb_path)
                    ? videoMedia.thumb_path
                    : (videoMedia != null ? videoMedia.path : "");
            ImageView thumbIv = holder.getView(ViewIds.iv_video_thumb);
            Glide.with(thumbIv.getContext())
                    .load(MediaFileUtils.resolveModel(thumbUrl))
                    .centerCrop().placeholder(R.drawable.ps_image_placeholder).into(thumbIv);
            // Example: d = 75 gives 75/60 = 1 and 75%60 = 15, joined and formatted with decoded
            // strings. A duration of zero or less leaves the label blank.
            int d = videoMedia != null ? videoMedia.duration : 0;
            holder.setText(ViewIds.tv_duration,
                    d > 0 ? (d / 60) + StringDecoder._se_v1("").intern() + String.format(StringDecoder._se_v1("").intern(), d % 60) : "");
            mediaContainer.setOnClickListener(v -> { if (listener != null) listener.onMediaClick(moment); });
        } else {
            mediaContainer.setVisibility(View.GONE);
            List<String> imageUrls = collectImageUrls(moment);
            if (imageUrls.isEmpty()) {
                mediaList.setVisibility(View.GONE);
            } else {
                mediaList.setVisibility(View.VISIBLE);
                // One image uses a 3-column grid where the item spans 2 columns, so it fills two
                // thirds of the width. setLarge(true) applies only in this case.
                if (imageUrls.size() == 1) {
                    GridLayoutManager glm = new GridLayoutManager(getContext(), 3);
                    glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return 2;
                        }
                    });
                    mediaList.setLayoutManager(glm);
                } else {
                    // Two or four images use 2 columns, giving 1×2 or 2×2. Any other count uses 3
                    // columns.
                    int spanCount = (imageUrls.size() == 2 || imageUrls.size() == 4) ? 2 : 3;
                    mediaList.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
                }
                // A new image adapter is created on every bind. A click opens the viewer with the
                // full URL list and the tapped index.
                MomentImageAdapter imageAdapter = new MomentImageAdapter();
                imageAdapter.setLarge(imageUrls.size() == 1);
                imageAdapter.setList(imageUrls);
                imageAdapter.setOnItemClickListener((adapter, v, position) -> MomentImageViewerActivity.start(getContext(), imageUrls, position));
                mediaList.setAdapter(imageAdapter);
            }
        }

        // 时间
        holder.setText(ViewIds.tv_time, TimeFormatUtils.toRelativeTime(moment.created_at));

        // 更多按钮：弹出操作菜单
        boolean isMine = TextUtils.equals(moment.uid, WKConfig.getInstance().getUid());
        // isMine compares the author uid with the logged-in uid and is passed through to the popup
        // menu.
        holder.getView(ViewIds.iv_more).setOnClickListener(v -> onLikeToggle(moment, isMine, v));

        // 点赞 + 评论合并容器
        View containerLikes  = holder.getView(ViewIds.container_likes);
        TextView tvLikes     = holder.getView(ViewIds.tv_likes);
        View dividerLikes    = holder.getView(ViewIds.divider_likes);
        TextView tvComments  = holder.getView(ViewIds.tv_comments);

        // The likes row depends on like_count, not on the cache. The comments row depends only on
        // the comments already loaded into the moment.
        boolean hasLikes    = moment.like_count > 0;
        List<MomentComment> cList = moment.comments != null ? moment.comments : new ArrayList<>();
        boolean hasComments = !cList.isEmpty();

        if (!hasLikes && !hasComments) {
            containerLikes.setVisibility(View.GONE);
        } else {
            containerLikes.setVisibility(View.VISIBLE);

            // 点赞行：缓存优先
            if (hasLikes) {
                tvLikes.setVisibility(View.VISIBLE);
                bindLikeList(holder, moment, tvLikes);
            } else {
                tvLikes.setVisibility(View.GONE);
            }

            // 分割线：两者都有内容才显示
            dividerLikes.setVisibility(hasLikes && hasComments ? View.VISIBLE : View.GONE);

            // 评论行
            if (!hasComments) {
                tvComments.setVisibility(View.GONE);
            } else {
                tvComments.setVisibility(View.VISIBLE);
                // Colours are resolved once per bind and shared by every comment span.
                int nameColor    = ContextCompat.getColor(getContext(), ColorRes.NAME_COLOR);
                int contentColor = ContextCompat.getColor(getContext(), ColorRes.CONTENT_COLOR);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                for (MomentComment c : cList) {
                    // A separator string goes before every comment except the first.
                    if (sb.length() > 0) sb.append(StringDecoder._se_v1("").intern());
                    String authorDisplay = TextUtils.isEmpty(c.author_name) ? c.uid : c.author_name;
                    int s = sb.length(); sb.append(authorDisplay);
                    sb.setSpan(new ForegroundColorSpan(nameColor), s, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The reply form is used only when both reply_to_uid and reply_to_name are
                    // non-empty, and the reply target is coloured like an author. Otherwise a
                    // single connector string is appended.
                    if (!TextUtils.isEmpty(c.reply_to_uid) && !TextUtils.isEmpty(c.reply_to_name)) {
                        sb.append(StringDecoder._se_v1("").intern());
                        s = sb.length(); sb.append(c.reply_to_name);
                        sb.setSpan(new ForegroundColorSpan(nameColor), s, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.append(StringDecoder._se_v1("").intern());
                    } else {
                        sb.append(StringDecoder._se_v1("").intern());
                    }
                    // Only the comment body gets the content colour, and null content becomes
                    // empty.
                    s = sb.length(); sb.append(c.content != null ? c.content : "");
                    sb.setSpan(new ForegroundColorSpan(contentColor), s, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // When comment_count exceeds the loaded comments, for example 5 against 3 shown, a
                // formatted count line is appended after the comments.
                if (moment.comment_count > cList.size()) {
                    sb.append(StringDecoder._se_v1("").intern()).append(getContext().getString(StringRes.comment_count, moment.comment_count));
                }
                tvComments.setText(sb);
            }
        }
    }

    /**
     * The cast truncates. For example, 5dp at density 2.75 is 13.75, which becomes 13px.
     */
    private static int dpToPx(View view, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }

    /**
     * Media entries whose kind matches a decoded string contribute their path, in order. The
     * images list is used only when no media entry matched. The result can be empty.
     */
    private static List<String> collectImageUrls(Moment moment) {
        List<String> urls = new ArrayList<>();
        if (moment.media != null) {
            for (MomentMedia m : moment.media) {
                if (StringDecoder._se_v1("").intern().equals(m.kind)) urls.add(m.path);
            }
        }
        if (urls.isEmpty() && moment.images != null) {
            urls.addAll(moment.images);
        }
        return urls;
    }

    /**
     * A moment is video if media_kind matches, or if the first media entry's kind matches. Later
     * media entries are not checked.
     */
    private static boolean isVideoMoment(Moment moment) {
        if (StringDecoder._se_v1("").intern().equals(moment.media_kind)) return true;
        return moment.media != null && !moment.media.isEmpty() && StringDecoder._se_v1("").intern().equals(moment.media.get(0).kind);
    }

    /**
     * Cached names are shown when valid. Otherwise placeholder text is shown and one getLikes
     * request is started, which fills likeCache and rebinds the row.
     */
    private void bindLikeList(BaseViewHolder holder, Moment moment, TextView tvLikes) {
        int likeColor = ContextCompat.getColor(getContext(), ColorRes.NAME_COLOR);

        // 命中缓存且 liked 状态未变，直接展示（liked 变化说明点赞已触发，需重新拉取）
        LikeInfo cached = likeCache.get(moment.moment_id);
        // Example: names cached while liked was 0. After the user likes, moment.liked becomes 1,
        // the cache misses and the list is fetched again.
        if (cached != null && cached.liked == moment.liked) {
            tvLikes.setText(buildLikeText(likeColor, cached.names, moment.like_count));
            return;
        }

        // 未命中缓存时先设置文本；同一 moment 已在请求中则不再重复请求
        tvLikes.setText(StringDecoder._se_v1("").intern());
        if (loadingLikeMids.contains(moment.moment_id)) return;
        loadingLikeMids.add(moment.moment_id);

        // The liked value at request time is stored with the result, so a like toggled mid-request
        // still forces a refetch on the next bind.
        final int liked = moment.liked;
        MomentsModel.getInstance().getLikes(moment.moment_id, new ApiCallback<List<MomentLikeUser>>() {
            @Override
            public void onSuccess(List<MomentLikeUser> users) { onLikesLoaded(users); }
            @Override
            public void onFail(int code, String msg) {
                // 失败时缓存空名单，展示点赞数
                loadingLikeMids.remove(moment.moment_id);
                // A failure is cached as well, so no retry happens until liked changes. The row
                // then shows the like count instead of names.
                likeCache.put(moment.moment_id, new LikeInfo(liked, null));
                // NO_POSITION means the holder is no longer bound, so no notification is sent. The
                // cache is still filled and used at the next bind.
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) notifyItemChanged(pos);
            }

            private void onLikesLoaded(List<MomentLikeUser> users) {
                loadingLikeMids.remove(moment.moment_id);
                List<String> names = new ArrayList<>();
                if (users != null) {
                    for (MomentLikeUser u : users) {
                        names.add(TextUtils.isEmpty(u.name) ? u.uid : u.name);
                    }
                }
                // Each name falls back to uid when empty, and a null user list caches an empty
                // list.
                likeCache.put(moment.moment_id, new LikeInfo(liked, names));
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) notifyItemChanged(pos);
            }
        });
    }

    /**
     * The text always starts with a prefix string. Null names append likeCount, an empty list
     * returns only the prefix, and otherwise the names are joined by a separator and each one is
     * coloured.
     */
    private SpannableStringBuilder buildLikeText(int likeColor, List<String> names, int likeCount) {
        SpannableStringBuilder sb = new SpannableStringBuilder(StringDecoder._se_v1("").intern());
        if (names == null) { sb.append(String.valueOf(likeCount)); return sb; }
        if (names.isEmpty()) return sb;
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) sb.append(StringDecoder._se_v1("").intern());
            int s = sb.length(); sb.append(names.get(i));
            sb.setSpan(new ForegroundColorSpan(likeColor), s, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Opens the more-actions popup for the moment. With no listener set, no popup is shown.
     */
    private void onLikeToggle(Moment moment, boolean isMine, View anchor) {
        if (listener == null) return;
        // moment.liked == 1 is passed as the current like state, along with isMine.
        MomentPopupHelper.showMomentMenu(anchor.getContext(), anchor, moment.liked == 1, isMine, false, new MomentPopupHelper.MomentMenuListener() {
            @Override public void onLikeClick()    { listener.onLikeClick(moment); }
            @Override public void onSecondOption() {}
            @Override public void onCommentClick() { listener.onCommentClick(moment); }
            // The popup's first option is routed to deletion.
            @Override public void onFirstOption()  { listener.onDeleteClick(moment); }
        });
    }
}
