/*
 * Holds one inline-query answer as data only; results stays untyped as a list of Object.
 */
package com.chat.uikit.robot.entity;

import java.util.List;

/** The answer of robot/inline_query. */
public class WKRobotInlineQueryResult {
    public String inline_query_sid;
    public String type;
    public String next_offset;
    public List<Object> results;
}
