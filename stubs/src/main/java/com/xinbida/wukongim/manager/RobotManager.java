// Stand-in for the IM SDK's robot manager: robots and their menus in memory.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKRobot;
import com.xinbida.wukongim.entity.WKRobotMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RobotManager {
    /**
     * Robots and menus are kept only in memory here, unlike the SDK's local database.
     */
    private final Map<String, WKRobot> robots = new LinkedHashMap<>();
    private final List<WKRobotMenu> menus = new ArrayList<>();

    public synchronized WKRobot getWithRobotID(String robotID) {
        return robots.get(robotID);
    }

    public synchronized List<WKRobot> getWithRobotIds(List<String> robotIds) {
        List<WKRobot> list = new ArrayList<>();
        for (String id : robotIds) {
            if (robots.containsKey(id)) list.add(robots.get(id));
        }
        return list;
    }

    public List<WKRobotMenu> getRobotMenus(String robotID) {
        return getRobotMenus(Collections.singletonList(robotID));
    }

    public synchronized List<WKRobotMenu> getRobotMenus(List<String> robotIds) {
        List<WKRobotMenu> list = new ArrayList<>();
        for (WKRobotMenu menu : menus) {
            if (robotIds.contains(menu.robotID)) list.add(menu);
        }
        return list;
    }

    public synchronized void saveOrUpdateRobots(List<WKRobot> list) {
        for (WKRobot robot : list) robots.put(robot.robotID, robot);
    }

    /** Replaces the menus of each robot named in the list. */
    public synchronized void saveOrUpdateRobotMenus(List<WKRobotMenu> list) {
        List<String> ids = new ArrayList<>();
        for (WKRobotMenu menu : list) ids.add(menu.robotID);
        menus.removeIf(menu -> ids.contains(menu.robotID));
        menus.addAll(list);
    }
}
