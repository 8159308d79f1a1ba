/*
 * Wraps the friend server calls and keeps the local friend list in step with the server. sync
 * starts a paged pull: each page becomes channel records, which are saved on a worker pool. The
 * highest version seen is stored per user in shared preferences, so the next request continues
 * from it, until an empty page ends the loop and reports success. The apply, agree and setting
 * methods post a small JSON body and pass the server's status and message to the caller.
 * saveNewFriendEntity records an incoming friend request locally, bumps a per-user counter and
 * fires an endpoint event.
 */
package com.chat.uikit.contacts.service;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKConfig;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.entity.NewFriendEntity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.base.utils.ListUtils;
import com.chat.base.utils.DateHelper;
import com.chat.base.utils.DisplayUtil;
import com.chat.base.utils.WorkerPool;
import com.chat.uikit.enity.FriendApplyItem;
import com.chat.uikit.enity.UserInfo;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelExtras;

import database.NewFriendDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cache.remote.ResultCallback;
import app.cache.remote.ApiCallback;

public class FriendModel extends WKBaseModel {
    /**
     * Channel saves run on this pool, built with 3 workers, rather than inside the response
     * callback; every sync on the singleton shares it.
     */
    private final WorkerPool executor = new WorkerPool(3);

    /**
     * Private, so the only instance is the one created by InstanceHolder.
     */
    private FriendModel() {
    }

    public static FriendModel getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Pulls one page starting at the stored version and schedules itself for the next page.
     * postMissingRecover allows one full resync when the server has nothing new but no matching
     * local channels exist. Within one chain the callback fires at most once, on the final empty
     * page or on a failure; the recovery path restarts the chain without calling it.
     */
    private void syncFriends(ResultCallback callback, boolean postMissingRecover) {
        // The key combines a decoded pattern with the current uid, so each account keeps its own
        // sync version.
        String versionKey = String.format(StringDecoder.decode("").intern(), WKConfig.getInstance().getUid());
        long version = WKSharedPreferencesUtil.getInstance().getLong(versionKey);

        // The stored version is this request's starting point; after the recovery reset below it
        // is 0.
        request(createService(FriendService.class).syncFriends(version, 1000, 1), new ApiCallback<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> userEntities) {
                // A page with no entries ends the paging loop.
                if (!ListUtils.isNotEmpty(userEntities)) {
                    // Local friend list is missing although a version was stored: reset it and sync everything again
                    if (postMissingRecover && version > 0L
                            && WKIM.getInstance().getChannelManager().getWithFollowAndStatus((byte) 1, 1, 1).isEmpty()) {
                        WKSharedPreferencesUtil.getInstance().putLong(versionKey, 0L);
                        // Passing false allows at most one reset per chain, so an empty full pull
                        // cannot restart the chain again.
                        syncFriends(callback, false);
                        return;
                    }
                    if (callback != null) {
                        // The endpoint event fires before the caller's callback, and both happen
                        // only when a callback was given.
                        EndpointManager.getInstance().invoke(StringDecoder.decode("").intern(), null);
                        callback.onResult(200, "");
                    }
                    return;
                }
                List<WKChannel> list = new ArrayList<>();
                // Takes the largest version on the page. For example, entries at versions 5 and 9
                // plus a uid-less entry at 12 store 12 and save two channels.
                long maxVersion = 0;
                for (int i = 0, size = userEntities.size(); i < size; i++) {
                    // An entry without a uid cannot become a channel, but its version still
                    // counts, so it still moves the stored version forward.
                    if (TextUtils.isEmpty(userEntities.get(i).uid)) {
                        if (userEntities.get(i).version > maxVersion) {
                            maxVersion = userEntities.get(i).version;
                        }
                        continue;
                    }
                    WKChannel entity = new WKChannel();
                    entity.channelID = userEntities.get(i).uid;
                    entity.channelType = 1;
                    entity.channelRemark = userEntities.get(i).remark;
                    entity.channelName = userEntities.get(i).name;
                    entity.mute = userEntities.get(i).mute;
                    entity.top = userEntities.get(i).top;
                    entity.version = userEntities.get(i).version;
                    entity.status = userEntities.get(i).status;
                    entity.isDeleted = userEntities.get(i).is_deleted;
                    entity.updatedAt = userEntities.get(i).updated_at;
                    entity.createdAt = userEntities.get(i).created_at;
                    entity.receipt = userEntities.get(i).receipt;
                    entity.robot = userEntities.get(i).robot;
                    entity.category = userEntities.get(i).category;
                    entity.follow = 1;

                    // Server fields with no dedicated WKChannel field go into remoteExtraMap; one
                    // key comes from WKChannelExtras and the rest are decoded keys.
                    HashMap<String, Object> remoteExtra = new HashMap<>();
                    remoteExtra.put(WKChannelExtras.revokeRemind, userEntities.get(i).revoke_remind);
                    Integer screenshot = userEntities.get(i).screenshot;
                    remoteExtra.put(StringDecoder.decode("").intern(), screenshot);
                    String source_desc = userEntities.get(i).source_desc;

                    remoteExtra.put(StringDecoder.decode("").intern(), source_desc);
                    Integer chat_pwd_on = userEntities.get(i).chat_pwd_on;
                    remoteExtra.put(StringDecoder.decode("").intern(), chat_pwd_on);
                    String vercode = userEntities.get(i).vercode;
                    remoteExtra.put(StringDecoder.decode("").intern(), vercode);
                    entity.remoteExtraMap = remoteExtra;

                    list.add(entity);
                    if (userEntities.get(i).version > maxVersion) {
                        maxVersion = userEntities.get(i).version;
                    }
                }
                // The version is stored synchronously while the save runs later on the pool, so
                // the next page request does not wait for the database write.
                WKSharedPreferencesUtil.getInstance().putLong(versionKey, maxVersion);
                if (!list.isEmpty()) {
                    // The list is handed to the pool and not used again in this method.
                    executor.execute(() -> WKIM.getInstance().getChannelManager().saveOrUpdateChannels(list));
                }
                // Fetch the next page until the server returns no more changes
                DisplayUtil.postToMainThreadDelayed(() -> syncFriends(callback, postMissingRecover), 500);
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure ends the loop, but pages already saved and the version already stored
                // are kept, so a later sync resumes from there.
                if (callback != null)
                    callback.onResult(code, msg);
            }
        });
    }

    /**
     * Public entry point, with missing-list recovery enabled for the first pass.
     */
    public void sync(ResultCallback callback) {
        syncFriends(callback, true);
    }

    /**
     * The body holds the target uid, the verification code and the extra message under decoded
     * keys. On success the server's status and msg are passed through unchanged. resultCallback is
     * called without a null check, so it must not be null.
     */
    public void applyAddFriend(String uid, String extra, String vercode, ResultCallback resultCallback) {
        JSONObject paramObject = new JSONObject();
        paramObject.put(StringDecoder.decode("").intern(), uid);
        paramObject.put(StringDecoder.decode("").intern(), vercode);
        paramObject.put(StringDecoder.decode("").intern(), extra);
        request(createService(FriendService.class).applyAddFriend(paramObject), new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                resultCallback.onResult(commonResponse.status, commonResponse.msg);
            }

            @Override
            public void onFail(int code, String msg) {
                resultCallback.onResult(code, msg);
            }
        });
    }


    /**
     * Follows the same pattern as applyAddFriend, with only the applicant's uid in the body.
     */
    public void agreeApply(String apply_uid, ResultCallback resultCallback) {
        JSONObject paramObject = new JSONObject();
        paramObject.put(StringDecoder.decode("").intern(), apply_uid);
        request(createService(FriendService.class).agreeFriendApply(paramObject), new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                resultCallback.onResult(commonResponse.status, commonResponse.msg);
            }

            @Override
            public void onFail(int code, String msg) {
                resultCallback.onResult(code, msg);
            }
        });
    }

    /**
     * Requests one fixed page of outgoing applications. On failure the listener gets null rather
     * than an empty list, so a caller can tell an error from having none.
     */
    public void loadOutgoingApplies(IOutgoingAppliesListener iOutgoingAppliesListener) {
        request(createService(FriendService.class).getOutgoingApplies(1, 100), new ApiCallback<List<FriendApplyItem>>() {
            @Override
            public void onSuccess(List<FriendApplyItem> list) {
                if (iOutgoingAppliesListener != null) iOutgoingAppliesListener.onResult(list);
            }

            @Override
            public void onFail(int code, String msg) {
                if (iOutgoingAppliesListener != null) iOutgoingAppliesListener.onResult(null);
            }
        });
    }

    /**
     * The body has a single entry keyed by the setting name: for example, setting "x" with on 1
     * sends {"x":1} for that uid.
     */
    public void updateSetting(String uid, String setting, int on, ResultCallback iUpdateUserSetting) {
        JSONObject paramObject = new JSONObject();
        paramObject.put(setting, on);
        request(createService(FriendService.class).updateUserSetting(uid, paramObject), new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                iUpdateUserSetting.onResult(commonResponse.status, commonResponse.msg);
            }

            @Override
            public void onFail(int code, String msg) {
                iUpdateUserSetting.onResult(code, msg);
            }
        });
    }

    /**
     * Stores an incoming friend request, does nothing for empty data, and either way bumps the
     * counter and fires the event once the row is written.
     */
    public void saveNewFriendEntity(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        NewFriendEntity friendEntity = JSONObject.parseObject(data, NewFriendEntity.class);
        NewFriendEntity dbEntity = NewFriendDb.getInstance().findByUid(friendEntity.apply_uid);
        // Reusing the row keeps one entry per applicant; status goes back to 0, the token and
        // remark are replaced, and created_at is set to now.
        if (dbEntity != null && !TextUtils.isEmpty(dbEntity.apply_uid)) {
            dbEntity.status = 0;
            dbEntity.token = friendEntity.token;
            dbEntity.remark = friendEntity.remark;
            dbEntity.created_at = DateHelper.getInstance().formatNow();
            NewFriendDb.getInstance().update(dbEntity);
        } else {
            friendEntity.created_at = DateHelper.getInstance().formatNow();
            NewFriendDb.getInstance().insert(friendEntity);
        }
        // The counter key is the current uid plus a decoded suffix, so each account counts
        // separately.
        int count = WKSharedPreferencesUtil.getInstance().getInt(
                WKConfig.getInstance().getUid() + StringDecoder.decode("").intern()
        );
        count++;
        WKSharedPreferencesUtil.getInstance().putInt(
                WKConfig.getInstance().getUid() + StringDecoder.decode("").intern(),
                count
        );
        // Fires after the database write and the counter update, so handlers run once both are
        // done.
        EndpointManager.getInstance().invokes(StringDecoder.decode("").intern(), null);
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first loaded, on the first getInstance
     * call, and class initialization creates it once.
     */
    private static abstract class InstanceHolder {
        private static final FriendModel INSTANCE = new FriendModel();

        static FriendModel getInstance() {
            return INSTANCE;
        }

    }

    /**
     * Receives the outgoing applications, or null when the request failed.
     */
    public interface IOutgoingAppliesListener {
        void onResult(List<FriendApplyItem> list);
    }
}
