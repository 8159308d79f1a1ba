/*
 * Builds flat conversation-row records from three sources: one JSON object, a message JSON paired
 * with an extra JSON, or a WKMsg. Each factory copies ids, sequence, channel, time and type. It
 * then derives the preview text through buildPreviewText and the sender name through
 * resolveDisplayName, which queries WKIM channel members and personal channels. shouldDisplay and
 * isDisplayableType let callers filter WKMsg instances before conversion, and both accept the same
 * set of types that buildPreviewText handles explicitly.
 */
package app.chat.model;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONObject;
import com.chat.uikit.chat.msgmodel.WKFileContent;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelMember;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKTextContent;

/** 会话数据模型，用于 Adapter 数据绑定，可从 JSON 或 WKMsg 构建 */
public class ConversationItem {
  public String messageId;
  public int messageSeq;
  public String channelId;
  public byte channelType;
  public long timestamp;
  public String fromUid;
  public int type;
  public String name; // 消息预览文本
  public String content; // 发送者显示名称
  public int isDeleted;

  /** 从 JSON 对象构建，JSON 为 null 或消息 ID 为空时返回 null */
  public static ConversationItem fromJson(JSONObject json) {
    if (json == null) return null;

    ConversationItem item = new ConversationItem();
    item.messageId = json.getString(StringDecoder._se_v1("").intern());
    if (TextUtils.isEmpty(item.messageId)) return null;

    // fastjson2 getIntValue and getLongValue return 0 for absent keys, so missing numeric fields
    // become 0 instead of failing.
    item.messageSeq = json.getIntValue(StringDecoder._se_v1("").intern());
    item.channelId = json.getString(StringDecoder._se_v1("").intern());
    // The int is narrowed to byte, so values outside -128..127 wrap; for example 257 becomes 1.
    item.channelType = (byte) json.getIntValue(StringDecoder._se_v1("").intern());
    item.timestamp = json.getLongValue(StringDecoder._se_v1("").intern());
    item.fromUid = json.getString(StringDecoder._se_v1("").intern());
    item.type = json.getIntValue(StringDecoder._se_v1("").intern());

    // 预览文本为空时使用默认文本
    item.name = json.getString(StringDecoder._se_v1("").intern());
    if (TextUtils.isEmpty(item.name)) {
      item.name = StringDecoder._se_v1("").intern();
    }

    // 未提供显示名称时解析发送者显示名称
    String extractedContent = json.getString(StringDecoder._se_v1("").intern());
    // The name lookup reads channelId, channelType and fromUid, so those fields must be assigned
    // before this line.
    item.content = TextUtils.isEmpty(extractedContent) ? resolveDisplayName(item.channelId, item.channelType, item.fromUid) : extractedContent;

    // Deletion is forced to 0 here, unlike fromJsonWithExtra, which reads it from the JSON.
    item.isDeleted = 0;
    return item;
  }

  /** 从消息 JSON 与附加 JSON 构建 */
  public static ConversationItem fromJsonWithExtra(JSONObject msgs, JSONObject extra) {
    // msgs is dereferenced without a check, so it must be non-null; only extra may be null.
    ConversationItem item = new ConversationItem();
    item.messageId = msgs.getString(StringDecoder._se_v1("").intern());
    item.messageSeq = msgs.getIntValue(StringDecoder._se_v1("").intern());
    item.channelId = msgs.getString(StringDecoder._se_v1("").intern());
    item.channelType = (byte) msgs.getIntValue(StringDecoder._se_v1("").intern());
    item.timestamp = msgs.getLongValue(StringDecoder._se_v1("").intern());
    item.isDeleted = msgs.getIntValue(StringDecoder._se_v1("").intern());

    if (extra != null) {
      item.fromUid = extra.getString(StringDecoder._se_v1("").intern());
      JSONObject extraExtra = extra.getJSONObject(StringDecoder._se_v1("").intern());
      // When the nested object is absent, the type defaults to 1 and the text and file name to
      // null. buildPreviewText(1, null, null) then sees empty text and returns the fallback.
      int contentType = extraExtra != null ? extraExtra.getIntValue(StringDecoder._se_v1("").intern()) : 1;
      String extraContent = extraExtra != null ? extraExtra.getString(StringDecoder._se_v1("").intern()) : null;
      String extraFileName = extraExtra != null ? extraExtra.getString(StringDecoder._se_v1("").intern()) : null;

      item.type = contentType;
      item.name = buildPreviewText(contentType, extraContent, extraFileName);
    } else {
      // With no extra the sender uid is empty, so the resolveDisplayName call below returns an
      // empty name without querying WKIM.
      item.fromUid = "";
      item.type = 1;
      item.name = StringDecoder._se_v1("").intern();
    }

    // 始终解析发送者显示名称
    item.content = resolveDisplayName(item.channelId, item.channelType, item.fromUid);
    return item;
  }

  /** 从 WKMsg 构建 */
  public static ConversationItem fromMsg(WKMsg msg) {
    // msg is dereferenced directly, so it must be non-null even though buildPreview and
    // getFromDisplayName tolerate null.
    ConversationItem item = new ConversationItem();
    item.messageId = msg.messageID;
    item.messageSeq = msg.messageSeq;
    item.channelId = msg.channelID;
    item.channelType = msg.channelType;
    item.fromUid = msg.fromUID;
    item.timestamp = msg.timestamp;
    item.type = msg.type;
    item.name = buildPreview(msg);
    item.content = getFromDisplayName(msg);
    item.isDeleted = msg.isDeleted;
    return item;
  }

  /** 判断消息是否应该显示 */
  public static boolean shouldDisplay(WKMsg msg) {
    // The checks run in order, and any failure hides the message: burn flag 1, deleted, status
    // other than 1, an empty id or one equal to a fixed decoded string, a non-positive sequence,
    // or an unlisted type.
    if (msg == null) return false;
    if (msg.flame == 1) return false;
    if (msg.isDeleted == 1) return false;
    if (msg.status != 1) return false;
    if (TextUtils.isEmpty(msg.messageID) || StringDecoder._se_v1("").intern().equals(msg.messageID)) return false;
    if (msg.messageSeq <= 0) return false;
    return isDisplayableType(msg.type);
  }

  /**
   * Types 1 to 8 and 11 to 13 are accepted, while 9, 10 and all other values are rejected.
   */
  public static boolean isDisplayableType(int type) {
    switch (type) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 11:
      case 12:
      case 13:
        return true;
      default:
        return false;
    }
  }

  /** WKMsg 发送者显示名（memberRemark > memberName > resolveDisplayName） */
  public static String getFromDisplayName(WKMsg msg) {
    if (msg == null) return "";

    // The member attached to the message is tried first, and a remark is chosen over the name only
    // when it is non-empty. If both are empty, a fresh lookup follows.
    WKChannelMember wkChannelMember = msg.getMemberOfFrom();
    if (wkChannelMember != null) {
      String remark = !TextUtils.isEmpty(wkChannelMember.memberRemark) ? wkChannelMember.memberRemark : wkChannelMember.memberName;
      if (!TextUtils.isEmpty(remark)) {
        return remark;
      }
    }
    return resolveDisplayName(msg.channelID, msg.channelType, msg.fromUID);
  }

  /** 解析用户显示名：成员备注 > 成员名 > 个人频道备注 > 个人频道名 > uid */
  public static String resolveDisplayName(String channelID, byte channelType, String fromUID) {
    if (TextUtils.isEmpty(fromUID)) return "";
    try {
      // Order of preference: the member in this channel first, then the user's personal channel.
      WKChannelMember member = WKIM.getInstance().getChannelMembersManager().getMember(channelID, channelType, fromUID);
      if (member != null) {
        String remark = !TextUtils.isEmpty(member.memberRemark) ? member.memberRemark : member.memberName;
        if (!TextUtils.isEmpty(remark)) return remark;
      }
      // The personal channel is fetched with the uid as the channel id and channel type 1.
      WKChannel user = WKIM.getInstance().getChannelManager().getChannel(fromUID, (byte) 1);
      if (user != null) {
        String userRemark = !TextUtils.isEmpty(user.channelRemark) ? user.channelRemark : user.channelName;
        if (!TextUtils.isEmpty(userRemark)) return userRemark;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return fromUID;
  }

  /** 构建消息预览文本 */
  public static String buildPreview(WKMsg msg) {
    if (msg == null) return StringDecoder._se_v1("").intern();

    String content = null;
    String fileName = null;

    WKMessageContent baseMsg = msg.baseContentMsgModel;

    // 文本消息的编辑内容优先
    if (msg.remoteExtra != null && msg.remoteExtra.contentEditMsgModel != null && msg.type == 1) {
      content = msg.remoteExtra.contentEditMsgModel.getDisplayContent();
    } else if (baseMsg instanceof WKTextContent) {
      WKTextContent textContent = (WKTextContent) baseMsg;
      content = textContent.getDisplayContent();
      // If the display content is empty, the raw content field is used instead.
      if (TextUtils.isEmpty(content)) {
        content = textContent.content;
      }
    } else if (baseMsg instanceof WKFileContent) {
      // A file model contributes only its name, and content stays null.
      fileName = ((WKFileContent) baseMsg).name;
    }

    // The branch follows msg.type, not the model class, so a file model on a type-1 message yields
    // the text fallback.
    return buildPreviewText(msg.type, content, fileName);
  }

  /** 按消息类型构建预览文本 */
  public static String buildPreviewText(int type, String content, String fileName) {
    String truncationSuffix = StringDecoder._se_v1("").intern();
    String fallbackText = StringDecoder._se_v1("").intern();
    switch (type) {
      case 1:
        // The first decoded argument is used as a regular expression by replaceAll, and trimming
        // happens after the replacement.
        String textContent = content != null ? content
            .replaceAll(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
            .trim() : "";

        if (TextUtils.isEmpty(textContent)) {
          return fallbackText;
        }
        // Lengths count UTF-16 code units. A 60-unit text returns its first 50 units plus the
        // suffix, while a 50-unit text is returned unchanged.
        if (textContent.length() > 50) {
          return textContent.substring(0, 50) + truncationSuffix;
        }
        return textContent;
      case 2:
      case 3:
        return StringDecoder._se_v1("").intern();
      case 4:
        return StringDecoder._se_v1("").intern();
      case 5:
        return StringDecoder._se_v1("").intern();
      case 6:
        return StringDecoder._se_v1("").intern();
      case 7:
        return StringDecoder._se_v1("").intern();
      case 8:
        String fileNameTrimmed = "";
        // A null, empty or whitespace-only name becomes empty, so the result is just the prefix.
        String fileNameRaw = !TextUtils.isEmpty(fileName) ? fileName.trim() : "";

        // Names over 30 units are cut to 30 plus the suffix; a 45-unit name keeps its first 30.
        if (fileNameRaw.length() > 30) {
          fileNameTrimmed = fileNameRaw.substring(0, 30) + truncationSuffix;
        } else {
          fileNameTrimmed = fileNameRaw;
        }
        return StringDecoder._se_v1("").intern() + fileNameTrimmed;
      case 11:
        return StringDecoder._se_v1("").intern();
      case 12:
      case 13:
        return StringDecoder._se_v1("").intern();
      default:
        // Unknown types get the same fallback text as empty type-1 content.
        return fallbackText;
    }
  }
}
