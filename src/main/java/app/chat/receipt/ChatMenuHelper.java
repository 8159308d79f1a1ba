/*
 * Builds the like entry of a chat message's popup menu and keeps cached like flags and counts in
 * SettingsCache in step with the server. It also registers endpoint handlers for read receipts,
 * own-message checks, read-detail navigation and the receipt setting switch. createLikeMenu reads
 * the cache to title the entry, and its click calls FlagshipModel.toggleLike, whose LikeCallback
 * writes the new state back. When the endpoint marks messages read, ReadReceiptCallback then calls
 * refreshLikeStates, which fetches counts and flags in parallel and stores both. The handlers
 * exist only after registerEndpoints has run.
 */
package app.chat.receipt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatItemPopupMenu;
import com.chat.base.endpoint.entity.ChatSettingCellMenu;
import com.chat.base.endpoint.entity.ReadMsgDetailMenu;
import com.chat.base.endpoint.entity.ReadMsgMenu;
import com.chat.base.ui.components.SwitchView;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.ConversationManager;
import com.chat.uikit.contacts.service.FriendModel;
import com.chat.uikit.flagship.ReadDetailActivity;
import com.chat.uikit.flagship.entity.FlagshipCount;
import com.chat.uikit.group.service.GroupModel;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import resources.EventPayload;
import resources.LayoutIds;
import resources.StringRes;
import resources.ViewIds;

import app.cache.remote.ApiCallback;
import app.flagship.FlagshipModel;
import app.settings.SettingsCache;

/**
 * Centralized helper for chat context menu creation and state refresh.
 */
public abstract class ChatMenuHelper {

    /**
     * Package-visible entry to buildCountMap, used by both refresh callbacks.
     */
    static Map<String, Long> toCountMap(List<FlagshipCount> items) {
        return buildCountMap(items);
    }

    /**
     * Returns null when the message has neither a server id nor a client number, so no like entry
     * is offered. The title reflects the cache at build time: if the message is liked and has a
     * cached count of 3, it is the unlike-with-count string formatted with 3. With no cached
     * count, the plain like or unlike string is used.
     */
    public static ChatItemPopupMenu createLikeMenu(WKMsg msg) {
        String messageId = getMessageId(msg);
        if (TextUtils.isEmpty(messageId)) return null;

        Context ctx = ConversationManager.getInstance().getContext();
        SettingsCache cache = SettingsCache.getInstance();
        boolean liked = cache.getFlag(messageId);
        String title;
        if (cache.hasLong(messageId)) {
            long count = cache.getLong(messageId, 0L);
            title = ctx.getString(liked ? StringRes.unlike_with_count : StringRes.like_with_count, count);
        } else {
            title = ctx.getString(liked ? StringRes.unlike : StringRes.like);
        }

        // The click handler derives the id again from the message it receives rather than reusing
        // messageId, and it sends a null channel id as an empty string.
        return new ChatItemPopupMenu(EventPayload.like_menu, title, (context, groupManage) -> {
            String target = getMessageId(context);
            if (TextUtils.isEmpty(target)) return;
            FlagshipModel.getInstance().toggleLike(target, orEmpty(context.channelID), context.channelType, new LikeCallback(cache, target));
        });
    }

    /**
     * Prefers the server messageID and falls back to clientMsgNO, so a message without a server id
     * still has a key; a null message gives an empty string.
     */
    public static String getMessageId(WKMsg msg) {
        if (msg == null) return "";
        if (!TextUtils.isEmpty(msg.messageID)) return msg.messageID;
        return orEmpty(msg.clientMsgNO);
    }

    /**
     * With null or empty ids, onComplete runs at once on the caller's thread and no request is
     * made.
     */
    public static void refreshLikeStates(List<String> messageIds, Runnable onComplete) {
        if (messageIds == null || messageIds.isEmpty()) {
            if (onComplete != null) onComplete.run();
            return;
        }
        // The two requests share this counter, so onComplete runs after both have finished,
        // whether they succeed or fail. For example, it goes from 2 to 1 after whichever request
        // returns first, and reaching 0 on the second triggers onComplete.
        AtomicInteger pending = new AtomicInteger(2);
        Runnable done = () -> {
            if (pending.decrementAndGet() <= 0 && onComplete != null) {
                onComplete.run();
            }
        };

        FlagshipModel.getInstance().fetchCounts(messageIds, new ApiCallback<List<FlagshipCount>>() {
            @Override
            public void onSuccess(List<FlagshipCount> data) {
                // Counts are stored as the long entries that createLikeMenu reads through hasLong
                // and getLong.
                SettingsCache.getInstance().putCounts(toCountMap(data));
                done.run();
            }
            @Override
            public void onFail(int code, String msg) { done.run(); }
        });
        FlagshipModel.getInstance().fetchFlags(messageIds, new ApiCallback<List<FlagshipCount>>() {
            @Override
            public void onSuccess(List<FlagshipCount> data) {
                // The flag response goes through the same id-to-number mapping before it is stored
                // as flags.
                SettingsCache.getInstance().putFlags(toCountMap(data));
                done.run();
            }
            @Override
            public void onFail(int code, String msg) { done.run(); }
        });
    }

    public static void registerEndpoints() {
        // Read-receipt handler: it ignores objects that are not ReadMsgMenu and empty id lists,
        // and it always returns null. On success, ReadReceiptCallback refreshes the like states
        // for the same ids.
        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), obj -> {
            if (obj instanceof ReadMsgMenu) {
                ReadMsgMenu menu = (ReadMsgMenu) obj;
                List<String> ids = menu.getMsgIds();
                if (ids != null && !ids.isEmpty()) {
                    FlagshipModel.getInstance().markRead(menu.getChannelID(), menu.getChannelType(),
                            ids, new ReadReceiptCallback(ids));
                }
            }
            return null;
        });

        // True only when the sender equals the logged-in uid; input that is not a WKMsg, or a
        // blank sender, gives false.
        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), obj -> {
            if (obj instanceof WKMsg) {
                WKMsg wkMsg = (WKMsg) obj;
                String uid = WKConfig.getInstance().getUid();
                return !TextUtils.isEmpty(wkMsg.fromUID) && wkMsg.fromUID.equals(uid);
            }
            return false;
        });

        // Opens ReadDetailActivity for a message and does nothing without a conversation context
        // and activity. Channel extras are added only when a channel is present, so the activity
        // may receive only the message id.
        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), obj -> {
            if (obj instanceof ReadMsgDetailMenu) {
                ReadMsgDetailMenu menu = (ReadMsgDetailMenu) obj;
                if (menu.iConversationContext == null || menu.iConversationContext.getActivity() == null) {
                    return null;
                }
                Activity activity = menu.iConversationContext.getActivity();
                WKChannel channel = menu.iConversationContext.getChannel();
                Intent intent = new Intent(activity, ReadDetailActivity.class);
                String msgId = orEmpty(menu.messageID);
                intent.putExtra(StringDecoder._se_v1("").intern(), msgId);
                if (channel != null) {
                    String groupId = orEmpty(channel.channelID);
                    intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
                    // channelType is cast to int, so the receiving side must read it as an int
                    // extra.
                    intent.putExtra(StringDecoder._se_v1("").intern(), (int) channel.channelType);
                }
                activity.startActivity(intent);
            }
            return null;
        });

        // Inflates the receipt switch cell without attaching it to the parent, and the caller adds
        // the returned view. Returns null when there is no parent layout.
        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), obj -> {
            if (obj instanceof ChatSettingCellMenu) {
                ChatSettingCellMenu menu = (ChatSettingCellMenu) obj;
                if (menu.getParentLayout() == null) {
                    return null;
                }
                View v = LayoutInflater.from(menu.getParentLayout().getContext())
                        .inflate(LayoutIds.receipt_setting_cell, menu.getParentLayout(), false);
                SwitchView switchView = v.findViewById(ViewIds.receipt_switch);
                WKChannel channel = WKIM.getInstance().getChannelManager()
                        .getChannel(menu.getChannelID(), menu.getChannelType());
                // A channel not found locally shows the switch as on.
                switchView.setChecked(channel == null || channel.receipt == 1);
                switchView.setOnCheckedChangeListener((view, isChecked) -> {
                    // Ignores changes not made by a press, including the rollback below, so only
                    // user taps reach the server.
                    if (!view.isPressed()) return;
                    // Channel type 1 is updated through FriendModel; every other type goes through
                    // GroupModel.
                    if (menu.getChannelType() == 1) {
                        FriendModel.getInstance().updateSetting(menu.getChannelID(), StringDecoder._se_v1("").intern(), isChecked ? 1 : 0, (code, msg) -> {
                            // Any code other than 200 flips the switch back and shows the server
                            // message if there is one. On success, the in-memory channel receipt
                            // is updated so later reads match.
                            if (code != 200) {
                                switchView.setChecked(!isChecked);
                                if (!TextUtils.isEmpty(msg)) ToastUtil.getInstance().showError(msg);
                            } else if (channel != null) {
                                channel.receipt = isChecked ? 1 : 0;
                            }
                        });
                    } else {
                        GroupModel.getInstance().updateSetting(menu.getChannelID(), StringDecoder._se_v1("").intern(), isChecked ? 1 : 0, (code, msg) -> {
                            if (code != 200) {
                                switchView.setChecked(!isChecked);
                                if (!TextUtils.isEmpty(msg)) ToastUtil.getInstance().showError(msg);
                            } else if (channel != null) {
                                channel.receipt = isChecked ? 1 : 0;
                            }
                        });
                    }
                });
                return v;
            }
            return null;
        });
    }

    /**
     * Turns null into an empty string, so ids sent to the server or put into intents are never
     * null.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Skips null items and items without message_id; a repeated message_id keeps the last count.
     */
    private static Map<String, Long> buildCountMap(List<FlagshipCount> items) {
        Map<String, Long> counts = new HashMap<>();
        if (items != null) {
            for (FlagshipCount item : items) {
                if (item != null && item.message_id != null) {
                    counts.put(item.message_id, item.count);
                }
            }
        }
        return counts;
    }

}
