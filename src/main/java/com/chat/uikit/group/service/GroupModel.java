/*
 * Wraps the group endpoints in a process-wide singleton that reports through callback interfaces
 * instead of observables. createGroup runs two steps in order: the server creates the group, and
 * only then is the avatar uploaded to a URL built from the new group number. The listener
 * therefore hears back once, after the upload ends either way. updateSetting sends one key and
 * value and passes the server's status and message straight through.
 */
package com.chat.uikit.group.service;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKApiConfig;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.group.service.entity.GroupEntity;

import java.util.List;

import app.cache.remote.ApiCallback;
import app.download.FileUploadModel;

/** Creates groups (members, name, then the avatar upload) and changes group settings. */
public class GroupModel extends WKBaseModel {

    private GroupModel() {
    }

    /**
     * The holder class is loaded on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class InstanceHolder {
        private static final GroupModel INSTANCE = new GroupModel();
    }

    public static GroupModel getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface ICreateGroup {
        void onResult(int code, String msg, GroupEntity group);
    }

    public interface IResult {
        void onResult(int code, String msg);
    }

    public void createGroup(String name, List<String> ids, List<String> names, String avatarPath, ICreateGroup listener) {
        JSONObject json = new JSONObject();
        json.put("name", name);
        // ids and names go as two parallel arrays, so the caller must keep them in the same order
        // and of the same length.
        json.put("members", new JSONArray(ids));
        json.put("member_names", new JSONArray(names));
        request(createService(GroupService.class).createGroup(json), new ApiCallback<GroupEntity>() {
            @Override
            public void onSuccess(GroupEntity group) {
                // Group number 123, for example, gives baseUrl followed by groups/123/avatar.
                String url = WKApiConfig.baseUrl + "groups/" + group.group_no + "/avatar";
                FileUploadModel.getInstance().uploadFileSimple(url, avatarPath, new FileUploadModel.UploadListener() {
                    @Override
                    public void onSuccess(String path) {
                        // The uploaded path replaces the group's avatar before the listener
                        // receives the group.
                        group.avatar = path;
                        listener.onResult(200, "", group);
                    }

                    @Override
                    public void onError() {
                        // the group exists already: open it without its avatar
                        listener.onResult(200, "", group);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the group is null, so listeners must check the code before using it.
                listener.onResult(code, msg, null);
            }
        });
    }

    public void updateSetting(String groupNo, String key, int value, IResult listener) {
        JSONObject json = new JSONObject();
        json.put(key, value);
        request(createService(GroupService.class).updateSetting(groupNo, json), new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                // A server answer is reported with its own status, so a rejection still arrives
                // through onResult and the caller must check the code.
                listener.onResult(result.status, result.msg);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }
}
