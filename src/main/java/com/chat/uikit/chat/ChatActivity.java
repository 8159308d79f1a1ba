/*
 * Shows one conversation and sends messages into it. start passes the channel id and type as
 * extras, and setTitle resolves them to a WKChannel, falling back to a bare one when the SDK has
 * none; the other methods read that field. Rows are built from the SDK's stored messages and
 * rebuilt whole on each refresh event for this channel, with a divider placed above the first
 * unread message that initData finds. While the screen is shown, the open channel is shared with
 * MessageSender and ConversationManager. The long-press menu and voice-to-text work through helper
 * classes and AsrTranscriptCache.
 */
package com.chat.uikit.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatItemPopupMenu;
import com.chat.base.endpoint.entity.ChatToolBarMenu;
import com.chat.base.endpoint.entity.ChatViewMenu;
import com.chat.base.endpoint.entity.ReadMsgDetailMenu;
import com.chat.base.endpoint.entity.SetChatBgMenu;
import com.chat.base.msg.ChatAdapter;
import com.chat.base.msg.IConversationContext;
import com.chat.base.msgitem.WKMsgItemViewManager;
import com.chat.base.msgitem.WKUIChatMsgItemEntity;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.ConversationManager;
import com.chat.uikit.R;
import com.chat.uikit.asr.AsrResult;
import com.chat.uikit.asr.AsrService;
import com.chat.uikit.asr.AsrTranscriptCache;
import com.chat.uikit.chat.msgmodel.WKCallRecordContent;
import com.chat.uikit.chat.msgmodel.WKFileContent;
import com.chat.uikit.chat.msgmodel.WKLocationContent;
import com.chat.uikit.chat.msgmodel.WKRedPacketClaimTipContent;
import com.chat.uikit.chat.msgmodel.WKRedPacketContent;
import com.chat.uikit.chat.msgmodel.WKTransferConfirmTipContent;
import com.chat.uikit.chat.msgmodel.WKTransferContent;
import com.chat.uikit.chat.provider.WKFileProvider;
import com.chat.uikit.chat.provider.WKLocationProvider;
import com.chat.uikit.chat.provider.WKNoRelationProvider;
import com.chat.uikit.chat.provider.WKPromptNewMsgProvider;
import com.chat.uikit.chat.provider.WKRedPacketClaimTipProvider;
import com.chat.uikit.chat.provider.WKRedPacketProvider;
import com.chat.uikit.chat.provider.WKTextProvider;
import com.chat.uikit.chat.provider.WKTransferProvider;
import com.chat.uikit.chat.provider.WKVideoProvider;
import com.chat.base.msgitem.WKChatFormatErrorProvider;
import com.chat.uikit.rtc.GroupCallManager;
import com.chat.uikit.rtc.RtcSignalManager;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelMember;
import com.xinbida.wukongim.entity.WKChannelType;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKUIConversationMsg;
import com.xinbida.wukongim.msgmodel.WKTextContent;
import com.xinbida.wukongim.msgmodel.WKVoiceContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.remote.ApiCallback;
import app.chat.receipt.ChatMenuHelper;
import app.chat.ui.ToolBarMenuAdapter;
import app.favorite.FavoriteHelper;
import app.flagship.FlagshipModel;
import app.ui.binding.ChatInputBinding;
import message.MessageSender;
import voicerecord.VoiceRecordController;

/** One conversation: its messages drawn by the registered providers, and a text input that sends through MessageSender. */
public class ChatActivity extends WKBaseActivity<ChatInputBinding> implements IConversationContext {
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_CHANNEL_TYPE = "channelType";
    /**
     * Prefix of the refresh-listener key. The instance's identity hash is appended, so two open
     * chat screens register separate listeners and each removes only its own.
     */
    private static final String REFRESH_KEY = "chat_activity";
    private WKChannel channel;
    private ChatAdapter adapter;
    /**
     * Index in the message list before which the new-messages divider goes; -1 means there is no
     * divider.
     */
    private int firstUnreadIndex = -1;
    /**
     * Created on the first use of the voice tool, then only shown or hidden.
     */
    private View voicePanel;

    public static void start(Context context, String channelID, byte channelType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_CHANNEL_ID, channelID);
        // The type is put as a byte, so it must be read back with getByteExtra, as setTitle does.
        intent.putExtra(EXTRA_CHANNEL_TYPE, channelType);
        context.startActivity(intent);
    }

    /** The message types this app draws, by content type, and the contents the IM SDK decodes them into. */
    public static void registerProviders() {
        // Custom contents are registered with the SDK so that messages of these types decode to
        // these classes before a provider draws them.
        WKIM.getInstance().getMsgManager().registerContentMsg(WKFileContent.class);
        WKIM.getInstance().getMsgManager().registerContentMsg(WKLocationContent.class);
        WKIM.getInstance().getMsgManager().registerContentMsg(WKCallRecordContent.class);
        WKIM.getInstance().getMsgManager().registerContentMsg(WKRedPacketContent.class);
        WKIM.getInstance().getMsgManager().registerContentMsg(WKTransferContent.class);
        WKIM.getInstance().getMsgManager().registerContentMsg(WKRedPacketClaimTipContent.class);
        WKIM.getInstance().getMsgManager().registerContentMsg(WKTransferConfirmTipContent.class);
        WKMsgItemViewManager manager = WKMsgItemViewManager.getInstance();
        // Keys are message content types. -1 is the type newMessagesDivider gives its row, so
        // WKPromptNewMsgProvider draws the divider.
        manager.addChatItemViewProvider(1, new WKTextProvider());
        manager.addChatItemViewProvider(-1, new WKPromptNewMsgProvider());
        manager.addChatItemViewProvider(97, new WKChatFormatErrorProvider());
        manager.addChatItemViewProvider(8, new WKFileProvider());
        manager.addChatItemViewProvider(5, new WKVideoProvider());
        manager.addChatItemViewProvider(6, new WKLocationProvider());
        manager.addChatItemViewProvider(2002, new WKRedPacketProvider());
        manager.addChatItemViewProvider(2001, new WKTransferProvider());
        manager.addChatItemViewProvider(2003, new WKRedPacketClaimTipProvider());
        manager.addChatItemViewProvider(-9, new WKNoRelationProvider());
    }

    @Override
    protected ChatInputBinding getViewBinding() {
        return ChatInputBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        String channelID = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        // Without the type extra, the chat is treated as a personal one.
        byte channelType = getIntent().getByteExtra(EXTRA_CHANNEL_TYPE, WKChannelType.PERSONAL);
        channel = WKIM.getInstance().getChannelManager().getChannel(channelID, channelType);
        // When the SDK has no stored channel, a bare one holding only id and type is used, and the
        // title falls back to the id.
        if (channel == null) channel = new WKChannel(channelID, channelType);
        titleTv.setText(TextUtils.isEmpty(channel.channelName) ? channelID : channel.channelName);
    }

    @Override
    protected void initView() {
        // Runs on every screen creation, registering the same types and providers again each time.
        registerProviders();
        adapter = new ChatAdapter(this);
        initAdapter(wkVBinding.recyclerView, adapter);
        // MessageSender gets the channel that sendMessage and the voice panel send to.
        MessageSender.getInstance().setChannel(channel);
        ConversationManager.getInstance().currentChannelId = channel.channelID;
        // The background view, for ChatBackgroundMenus to paint with the channel's choice (it registers under a hidden name)
        EndpointManager.getInstance().invoke(StringDecoder._se_v1("").intern(), new SetChatBgMenu(channel.channelID, wkVBinding.imageView, null));
        initToolBar();
    }

    /** The input's tool bar: a call with the other person, or with the group's members; the voice panel. */
    private void initToolBar() {
        ToolBarMenuAdapter toolBar = new ToolBarMenuAdapter();
        toolBar.setList(Arrays.asList(new ChatToolBarMenu(R.drawable.ic_chat_call, 0),
                new ChatToolBarMenu(R.drawable.ic_chat_voice, R.drawable.ic_chat_voice_selected)));
        // Position 0 is the call button. Any other position is the voice tool, whose selected look
        // follows the panel's visibility.
        toolBar.setOnItemClickListener((a, view, position) -> {
            if (position == 0) {
                startCall();
                return;
            }
            toolBar.getItem(position).isSelected = toggleVoicePanel();
            toolBar.notifyItemChanged(position);
        });
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(toolBar);
        wkVBinding.container.addView(list);
    }

    /** Shows or hides the hold-to-talk panel under the tool bar; true when it shows. */
    private boolean toggleVoicePanel() {
        // The first tap inflates the panel and binds a VoiceRecordController that sends through
        // MessageSender; later taps only toggle the panel's visibility.
        if (voicePanel == null) {
            voicePanel = getLayoutInflater().inflate(R.layout.voice_record_panel, wkVBinding.container, false);
            wkVBinding.container.addView(voicePanel);
            // The controller is not kept in a field; it is created once, together with the panel.
            new VoiceRecordController(this, voicePanel, voicePanel.findViewById(R.id.recordAudioView), MessageSender.getInstance());
            return true;
        }
        boolean show = voicePanel.getVisibility() != View.VISIBLE;
        voicePanel.setVisibility(show ? View.VISIBLE : View.GONE);
        return show;
    }

    private void startCall() {
        // A personal chat calls the other person directly. Any other channel type starts a group
        // call with every member except the logged-in user.
        if (channel.channelType == WKChannelType.PERSONAL) {
            RtcSignalManager.getInstance().startCallFromMenu(new ChatViewMenu(this, channel.channelID, channel.channelType, 0, false));
            return;
        }
        List<String> uids = new ArrayList<>();
        for (WKChannelMember member : WKIM.getInstance().getChannelMembersManager().getMembers(channel.channelID, channel.channelType)) {
            // Comparing against the logged-in uid keeps the caller from inviting themselves.
            if (!member.memberUID.equals(WKConfig.getInstance().getUid())) uids.add(member.memberUID);
        }
        GroupCallManager.getInstance().startGroupCallFromMenu(new ChatViewMenu(this, channel.channelID, channel.channelType, 0, false, uids));
    }

    @Override
    protected void initListener() {
        // Any refreshed message of this channel reloads the whole list; refreshes for other
        // channels are ignored.
        WKIM.getInstance().getMsgManager().addOnRefreshMsgListener(REFRESH_KEY + System.identityHashCode(this), (msg, isEnd) -> {
            if (channel.channelID.equals(msg.channelID)) loadMessages();
        });
        wkVBinding.sendButton.setOnClickListener(v -> {
            String text = String.valueOf(wkVBinding.messageInput.getText()).trim();
            // Blank or whitespace-only input sends nothing and leaves the field as it is.
            if (TextUtils.isEmpty(text)) return;
            MessageSender.getInstance().sendMessage(new WKTextContent(text));
            wkVBinding.messageInput.setText("");
        });
    }

    @Override
    protected void initData() {
        WKUIConversationMsg conversation = WKIM.getInstance().getConversationManager().getWithChannel(channel.channelID, channel.channelType);
        // Without a stored conversation, the unread count is taken as 0.
        int unread = conversation == null ? 0 : conversation.unreadCount;
        List<WKMsg> msgs = WKIM.getInstance().getMsgManager().getWithChannel(channel.channelID, channel.channelType);
        List<String> received = new ArrayList<>();
        // Walks from newest to oldest, skipping the user's own messages, and collects each
        // received message id. When the count reaches the unread count, that index becomes the
        // first unread. Example: 10 messages, unread 2, with index 9 and 7 received and 8 sent by
        // the user: 9 gives a count of one and 7 gives two, so firstUnreadIndex is 7. With unread
        // 0, or more unread than received messages, the count never matches, so no divider is set.
        for (int i = msgs.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(WKConfig.getInstance().getUid(), msgs.get(i).fromUID)) continue;
            received.add(ChatMenuHelper.getMessageId(msgs.get(i)));
            if (received.size() == unread) firstUnreadIndex = i;
        }
        // All received messages loaded here are marked read, not only the unread ones; with none,
        // no request is made. The red dot is then cleared.
        if (!received.isEmpty()) FlagshipModel.getInstance().markRead(channel.channelID, channel.channelType, received, null);
        WKIM.getInstance().getConversationManager().updateRedDot(channel.channelID, channel.channelType, 0);
        loadMessages();
    }

    private void loadMessages() {
        List<WKMsg> msgs = WKIM.getInstance().getMsgManager().getWithChannel(channel.channelID, channel.channelType);
        List<WKUIChatMsgItemEntity> list = new ArrayList<>();
        for (int i = 0; i < msgs.size(); i++) {
            // The divider goes before the message at firstUnreadIndex, so each row after it sits
            // one position higher than its message index.
            if (i == firstUnreadIndex) list.add(newMessagesDivider());
            WKUIChatMsgItemEntity entity = new WKUIChatMsgItemEntity(msgs.get(i));
            // Neighbours come from the message list, not the row list, so the divider never counts
            // as a neighbour.
            entity.previousMsg = i > 0 ? msgs.get(i - 1) : null;
            entity.nextMsg = i < msgs.size() - 1 ? msgs.get(i + 1) : null;
            list.add(entity);
        }
        adapter.setList(list);
        // Scrolls to the last row, so the newest message shows after every reload.
        if (!list.isEmpty()) wkVBinding.recyclerView.scrollToPosition(list.size() - 1);
    }

    /** The row above the messages that came while the chat was closed. */
    private static WKUIChatMsgItemEntity newMessagesDivider() {
        WKMsg divider = new WKMsg();
        // -1 matches the provider registered for the divider in registerProviders.
        divider.type = -1;
        return new WKUIChatMsgItemEntity(divider);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the channel back for MessageSender and ConversationManager, since another chat
        // screen shown in between may have set its own.
        MessageSender.getInstance().setChannel(channel);
        ConversationManager.getInstance().currentChannelId = channel.channelID;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same key as initListener, so only this instance's listener is removed.
        WKIM.getInstance().getMsgManager().removeRefreshMsgListener(REFRESH_KEY + System.identityHashCode(this));
        // Clears currentChannelId only if it still names this chat, so a chat screen opened after
        // this one keeps its value.
        if (channel != null && channel.channelID != null
                && channel.channelID.equals(ConversationManager.getInstance().currentChannelId)) {
            ConversationManager.getInstance().currentChannelId = null;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public WKChannel getChannel() {
        return channel;
    }

    @Override
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(wkVBinding.messageInput.getWindowToken(), 0);
    }

    /** Long press on a message: delete, forward, favorite, like, read detail, and "to text" for a voice message. */
    @Override
    public void showMsgMenu(WKMsg msg, View anchor) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        // Item ids 2 to 7 select the action below, and the order numbers set the menu's order.
        popupMenu.getMenu().add(0, 2, 1, R.string.delete_msg);
        popupMenu.getMenu().add(0, 3, 2, R.string.forward_msg);
        popupMenu.getMenu().add(0, 4, 3, R.string.favorite_msg);
        ChatItemPopupMenu like = ChatMenuHelper.createLikeMenu(msg);
        // The like item appears only when ChatMenuHelper returns a menu, so id 5 can be clicked
        // only when like is set.
        if (like != null) popupMenu.getMenu().add(0, 5, 4, like.text);
        popupMenu.getMenu().add(0, 6, 5, R.string.read_detail_title);
        // To-text is offered only for voice messages, which toText relies on when it casts the
        // content.
        if (msg.baseContentMsgModel instanceof WKVoiceContent) popupMenu.getMenu().add(0, 7, 6, R.string.to_text);
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 7) {
                toText(msg);
            } else if (item.getItemId() == 6) {
                // ChatMenuHelper opens ReadDetailActivity for it, registered under a hidden name
                EndpointManager.getInstance().invoke(StringDecoder._se_v1("").intern(),
                        new ReadMsgDetailMenu(ChatMenuHelper.getMessageId(msg), this));
            } else if (item.getItemId() == 5) {
                like.iPopupItemClick.onClick(msg, this);
            } else if (item.getItemId() == 4) {
                FavoriteHelper.addFavoriteFromMessage(msg, null);
            } else if (item.getItemId() == 3) {
                startActivity(new Intent(this, ChooseChatActivity.class).putExtra(ChooseChatActivity.EXTRA_CLIENT_MSG_NO, msg.clientMsgNO));
            } else {
                MessageSender.getInstance().deleteMessage(msg);
            }
            return true;
        });
        popupMenu.show();
    }

    /** Speech to text for a voice message: the server's transcript, kept in AsrTranscriptCache and shown in its row. */
    private void toText(WKMsg msg) {
        String clientMsgNo = msg.clientMsgNO;
        // A tap while a request for the same message is still running is ignored.
        if (AsrTranscriptCache.INSTANCE.isInFlight(clientMsgNo)) return;
        AsrTranscriptCache.INSTANCE.markInFlight(clientMsgNo);
        // The server receives the voice file's url, not the audio itself.
        JSONObject body = JSONObject.of("url", ((WKVoiceContent) msg.baseContentMsgModel).url);
        WKBaseModel.request(WKBaseModel.createService(AsrService.class).transcribeMessage(body), new ApiCallback<AsrResult>() {
            @Override
            public void onSuccess(AsrResult result) {
                AsrTranscriptCache.INSTANCE.clearInFlight(clientMsgNo);
                // The in-flight mark is cleared and the text stored, then every row is redrawn so
                // the voice row can show it.
                AsrTranscriptCache.INSTANCE.put(clientMsgNo, String.valueOf(result.getText()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String message) {
                AsrTranscriptCache.INSTANCE.clearInFlight(clientMsgNo);
                // A failure is marked in the cache as well as shown in a toast.
                AsrTranscriptCache.INSTANCE.markFailed(clientMsgNo);
                ToastUtil.getInstance().showError(message);
            }
        });
    }
}
