/*
 * Keeps the IM SDK's local robot records and robot menus in step with the server, and reads menus
 * back for a chat. syncRobotsInBackground starts a thread that lists the robots of a channel with
 * their cached versions and posts them through syncRobotVersions. The returned robots and menus
 * are then written into the SDK's robot manager. getRobotMenuEntities reads only that local cache,
 * so menus show up only after a sync has stored them. inlineQuery sends a query to the server and
 * hands the result or error to an InlineQueryListener. One shared instance is reached through
 * getInstance.
 */
package com.chat.uikit.robot.service;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.utils.ListUtils;
import com.chat.uikit.robot.entity.WKRobotEntity;
import com.chat.uikit.robot.entity.WKRobotInlineQueryResult;
import com.chat.uikit.robot.entity.WKRobotMenuEntity;
import com.chat.uikit.robot.entity.WKSyncRobotEntity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelMember;
import com.xinbida.wukongim.entity.WKRobot;
import com.xinbida.wukongim.entity.WKRobotMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cache.remote.ApiCallback;

/**
 * Uses the inherited createService and request to issue WKRobotService calls and deliver their
 * results to ApiCallback handlers.
 */
public class WKRobotModel extends WKBaseModel {
    /**
     * On success it gets code 200, an empty message and the result; on failure it gets the server
     * code and message with a null result.
     */
    public interface InlineQueryListener {
        void onResult(int code, String msg, WKRobotInlineQueryResult entity);
    }

    private WKRobotModel() {

    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates INSTANCE once, even under concurrent calls.
     */
    private abstract static class SingletonHolder {
        static final WKRobotModel INSTANCE = new WKRobotModel();
    }

    public static WKRobotModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Runs on the thread started by syncRobotsInBackground and only forwards to syncChannelRobots.
     */
    private void syncRobots(WKChannel channel) {
        syncChannelRobots(channel);
    }

    /**
     * Collects version entries from local caches only, then makes one network sync. Nothing is
     * sent when the channel has no robots.
     */
    private void syncChannelRobots(WKChannel channel) {
        List<WKRobotEntity> robotList = new ArrayList<>();
        boolean hasRobot = false;
        // A channel flagged as a robot is itself one: its channel ID serves as the robot ID, with
        // the cached version, or 0 when no robot record exists.
        if (channel.robot == 1) {
            WKRobotEntity robotEntity = new WKRobotEntity();
            robotEntity.robot_id = channel.channelID;
            WKRobot w = WKIM.getInstance().getRobotManager().getWithRobotID(channel.channelID);
            if (w != null) {
                robotEntity.version = w.version;
            } else {
                robotEntity.version = 0L;
            }
            robotList.add(robotEntity);
            hasRobot = true;
        }
        // For a group (type 2), each member returned by getRobotMembers is listed by UID.
        if (channel.channelType == 2) {
            List<WKChannelMember> members = WKIM.getInstance().getChannelMembersManager().getRobotMembers(channel.channelID, channel.channelType);
            if (ListUtils.isNotEmpty(members)) {
                hasRobot = true;
                List<String> ids = new ArrayList<>();
                for (WKChannelMember m : members) {
                    ids.add(m.memberUID);
                }
                List<WKRobot> robotCaches = WKIM.getInstance().getRobotManager().getWithRobotIds(ids);
                if (ListUtils.isNotEmpty(robotCaches)) {
                    // Pairs each ID with its cached version by linear search, defaulting to 0. For
                    // IDs a and b with only a cached at version 5, the entries are (a, 5) and (b,
                    // 0).
                    for (String id : ids) {
                        long version = 0;
                        for (WKRobot w : robotCaches) {
                            if (id.equals(w.robotID)) {
                                version = w.version;
                                break;
                            }
                        }
                        robotList.add(new WKRobotEntity(id, version));
                    }
                } else {
                    // With no cached robots at all, every ID is sent with version 0.
                    for (String id : ids) {
                        robotList.add(new WKRobotEntity(id, 0L));
                    }
                }
            }
        }
        if (hasRobot && ListUtils.isNotEmpty(robotList)) {
            // Always passes channel type 1, so syncRobotVersions keys each entry by robot_id
            // rather than username.
            WKRobotModel.getInstance().syncRobotVersions(1, robotList);
        }
    }


    /**
     * Builds menus from the local cache only. Channel type 1 treats channelID as a robot ID and
     * yields its menus only when that robot is cached with status 1. Any other type gathers the
     * menus of members whose robot flag is 1 and whose UID is non-empty.
     */
    public List<WKRobotMenuEntity> getRobotMenuEntities(String channelID, byte channelType) {
        List<WKRobotMenuEntity> list = new ArrayList<>();
        if (channelType == 1) {
            WKRobot robot = WKIM.getInstance().getRobotManager().getWithRobotID(channelID);
            if (robot != null && !TextUtils.isEmpty(robot.robotID) && robot.status == 1) {
                List<WKRobotMenu> menuList = WKIM.getInstance().getRobotManager().getRobotMenus(robot.robotID);
                for (WKRobotMenu menu : menuList) {
                    WKRobotMenuEntity m = new WKRobotMenuEntity();
                    m.robot_id = menu.robotID;
                    m.cmd = menu.cmd;
                    m.remark = menu.remark;
                    m.type = menu.type;
                    list.add(m);
                }
            }
        } else {
            List<WKChannelMember> members = WKIM.getInstance().getChannelMembersManager().getRobotMembers(channelID, channelType);
            if (ListUtils.isNotEmpty(members)) {
                List<String> ids = new ArrayList<>();
                for (WKChannelMember m : members) {
                    if (!TextUtils.isEmpty(m.memberUID) && m.robot == 1) {
                        ids.add(m.memberUID);
                    }
                }
                if (ListUtils.isNotEmpty(ids)) {
                    HashMap<String, List<WKRobotMenuEntity>> menuMap = new HashMap<>();
                    List<WKRobot> robotCaches = WKIM.getInstance().getRobotManager().getWithRobotIds(ids);
                    List<WKRobotMenu> menuList = WKIM.getInstance().getRobotManager().getRobotMenus(ids);
                    for (WKRobotMenu menu : menuList) {
                        // 仅跳过缓存中已停用的机器人菜单
                        boolean canSave = true;
                        // A menu is dropped only when its robot is cached with status 0; a robot
                        // missing from the cache keeps its menus.
                        if (ListUtils.isNotEmpty(robotCaches)) {
                            for (WKRobot r : robotCaches) {
                                if (menu.robotID.equals(r.robotID)) {
                                    if (r.status == 0) {
                                        canSave = false;
                                    }
                                    break;
                                }
                            }
                        }
                        if (!canSave) continue;
                        WKRobotMenuEntity m = new WKRobotMenuEntity();
                        m.cmd = menu.cmd;
                        m.robot_id = menu.robotID;
                        m.remark = menu.remark;
                        m.type = menu.type;
                        List<WKRobotMenuEntity> menuEntities;
                        // Groups menus by robot ID, so each robot's menus stay together in
                        // menuList order.
                        if (menuMap.containsKey(menu.robotID)) {
                            menuEntities = menuMap.get(menu.robotID);
                        } else {
                            menuEntities = new ArrayList<>();
                        }
                        menuEntities.add(m);
                        menuMap.put(menu.robotID, menuEntities);

                    }

                    // HashMap key order decides the robot order, so robots come out in no fixed
                    // relation to member or menu order.
                    for (String robotID : menuMap.keySet()) {
                        List<WKRobotMenuEntity> entities = menuMap.get(robotID);
                        list.addAll(entities);
                    }
                }
            }
        }

        return list;
    }

    public void inlineQuery(String username, String query, String offset, String channelID, byte channelType, InlineQueryListener listener) {
        // The body carries offset, query, channel ID, username and channel type under keys
        // supplied by StringDecoder.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder._se_v1("").intern(), offset);
        jsonObject.put(StringDecoder._se_v1("").intern(), query);
        jsonObject.put(StringDecoder._se_v1("").intern(), channelID);
        jsonObject.put(StringDecoder._se_v1("").intern(), username);
        jsonObject.put(StringDecoder._se_v1("").intern(), channelType);

        // Both callbacks call listener without a null check, so a caller must pass one.
        request(createService(WKRobotService.class).inlineQuery(jsonObject), new ApiCallback<WKRobotInlineQueryResult>() {
            @Override
            public void onSuccess(WKRobotInlineQueryResult result) {
                listener.onResult(200, "", result);
            }


            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code,msg,null);

            }
        });
    }

    public void syncRobotVersions(int channelType, List<WKRobotEntity> robotList) {
        // Each entry holds an identifier plus the cached version: robot_id when channelType is 1,
        // otherwise username.
        JSONArray jsonArray = new JSONArray();
        for (WKRobotEntity entity : robotList) {
            JSONObject jsonObject = new JSONObject();
            if (channelType == 1) {
                jsonObject.put(StringDecoder._se_v1("").intern(), entity.robot_id);
            } else {
                jsonObject.put(StringDecoder._se_v1("").intern(), entity.username);
            }
            jsonObject.put(StringDecoder._se_v1("").intern(), entity.version);
            jsonArray.add(jsonObject);
        }
        request(createService(WKRobotService.class).syncRobot(jsonArray), new ApiCallback<List<WKSyncRobotEntity>>() {
            @Override
            public void onSuccess(List<WKSyncRobotEntity> list) {
                // Converts every returned robot to a WKRobot and flattens all their menus into one
                // list. A null or empty reply leaves both lists empty.
                List<WKRobot> robotList2 = new ArrayList<>();
                List<WKRobotMenu> menuList = new ArrayList<>();
                if (ListUtils.isNotEmpty(list)) {
                    for (WKSyncRobotEntity robotEntity : list) {
                        WKRobot w = new WKRobot();
                        w.username = robotEntity.username;
                        w.placeholder = robotEntity.placeholder;
                        w.inlineOn = robotEntity.inline_on;
                        w.robotID = robotEntity.robot_id;
                        w.status = robotEntity.status;
                        w.version = robotEntity.version;
                        w.updatedAT = robotEntity.updated_at;
                        w.createdAT = robotEntity.created_at;
                        robotList2.add(w);
                        if (ListUtils.isNotEmpty(robotEntity.menus)) {
                            for (WKRobotMenuEntity entity : robotEntity.menus) {
                                WKRobotMenu m = new WKRobotMenu();
                                m.cmd = entity.cmd;
                                m.type = entity.type;
                                m.remark = entity.remark;
                                m.robotID = entity.robot_id;
                                m.createdAT = entity.created_at;
                                m.updatedAT = entity.updated_at;
                                menuList.add(m);
                            }
                        }
                    }
                }
                // Both saves run on every success, even with empty lists, and menus are saved
                // before robots.
                WKIM.getInstance().getRobotManager().saveOrUpdateRobotMenus(menuList);
                WKIM.getInstance().getRobotManager().saveOrUpdateRobots(robotList2);
            }

            // Failures are ignored: there is no retry and no cache change, so the next sync sends
            // the same versions.
            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    public void syncRobotsInBackground(WKChannel channel) {
        // Each call starts a new unpooled thread, so cache reads and request setup happen off the
        // caller's thread.
        new Thread(() -> syncRobots(channel)).start();
    }
}
