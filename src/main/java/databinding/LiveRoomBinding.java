/*
 * Binds the live room screen from the uikit module's resources: the video player, host and title
 * texts, online count, announcement, reward info, message list, input box, buttons and overlay
 * layers. Unlike the other bindings the root stays a plain View with no cast, and inflate is the
 * only entry point, with no bind method. The constructor looks up each child once, and screens use
 * the public fields afterwards. The bannerLayer and likeLayer fields are FrameLayouts, so views
 * can be stacked onto them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chat.uikit.R;

/** Binding of the live room screen (layout act_live_room). */
public final class LiveRoomBinding implements ViewBinding {
    private final View rootView;
    public final PlayerView playerView;
    public final TextView tvHostAvatar;
    public final TextView tvHostName;
    public final TextView tvTitle;
    public final TextView tvOnlineCount;
    public final TextView tvAnnouncement;
    public final TextView tvRewardInfo;
    public final RecyclerView rvMessages;
    public final EditText etMessage;
    public final Button backButton;
    public final Button sendButton;
    public final Button likeButton;
    public final Button quickReplyButton;
    public final View quickReplyPanel;
    public final LinearLayout quickReplyContainer;
    public final FrameLayout bannerLayer;
    public final FrameLayout likeLayer;

    /**
     * Each lookup runs once; an id missing from act_live_room leaves its field null.
     */
    private LiveRoomBinding(View rootView) {
        this.rootView = rootView;
        playerView = rootView.findViewById(R.id.live_player);
        tvHostAvatar = rootView.findViewById(R.id.live_host_avatar);
        tvHostName = rootView.findViewById(R.id.live_host_name);
        tvTitle = rootView.findViewById(R.id.live_title);
        tvOnlineCount = rootView.findViewById(R.id.live_online_count);
        tvAnnouncement = rootView.findViewById(R.id.live_announcement);
        tvRewardInfo = rootView.findViewById(R.id.live_reward_info);
        rvMessages = rootView.findViewById(R.id.live_messages);
        etMessage = rootView.findViewById(R.id.live_message_input);
        backButton = rootView.findViewById(R.id.live_back);
        sendButton = rootView.findViewById(R.id.live_send);
        likeButton = rootView.findViewById(R.id.live_like);
        quickReplyButton = rootView.findViewById(R.id.live_quick_reply);
        // Kept as a plain View, so only View methods, such as visibility, apply to the panel
        // through this field.
        quickReplyPanel = rootView.findViewById(R.id.live_quick_reply_panel);
        quickReplyContainer = rootView.findViewById(R.id.live_quick_reply_container);
        bannerLayer = rootView.findViewById(R.id.live_banner_layer);
        likeLayer = rootView.findViewById(R.id.live_like_layer);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LiveRoomBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params from a container until the
        // caller attaches it.
        return new LiveRoomBinding(inflater.inflate(R.layout.act_live_room, null, false));
    }
}
