/*
 * Sends an inline query for "cats" to helper_bot through WKRobotModel and checks that the
 * callback's entity has inline query sid q1 and exactly one result.
 */
package com.chat.uikit.robot;

import static org.junit.Assert.assertEquals;

import com.chat.uikit.SocialTestBase;
import com.chat.uikit.robot.entity.WKRobotInlineQueryResult;
import com.chat.uikit.robot.service.WKRobotModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WKRobotModelTest extends SocialTestBase {
    @Test
    public void inlineQueryGetsTheRobotsAnswer() throws Exception {
        List<WKRobotInlineQueryResult> answers = new ArrayList<>();
        // The callback only collects the entity, so a non-empty list is the sign that an answer
        // came back, whatever code it carried.
        WKRobotModel.getInstance().inlineQuery("helper_bot", "cats", "", "robot1", (byte) 1,
                (code, msg, entity) -> answers.add(entity));
        waitFor(() -> !answers.isEmpty());
        assertEquals("q1", answers.get(0).inline_query_sid);
        assertEquals(1, answers.get(0).results.size());
    }
}
