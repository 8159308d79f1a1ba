/*
 * Converts a JSON response body into a CheckinStatus. It checks a boolean and a number at the top
 * level, a nested object and an item of a nested list, each matched to its field by its snake-case
 * JSON name.
 */
package com.chat.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chat.uikit.checkin.entity.CheckinStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class FastJsonResponseBodyConverterTest {
    @Test
    public void parsesNestedEntitiesByFieldName() throws Exception {
        String json = "{\"signed_today\":true,\"streak_days\":3,\"next_tier\":{\"days\":7,\"reward_cents\":500},"
                + "\"tiers\":[{\"days\":3,\"reward_cents\":100,\"granted_this_cycle\":true}]}";
        CheckinStatus status = new FastJsonResponseBodyConverter<CheckinStatus>(CheckinStatus.class)
                .convert(ResponseBody.create(json, MediaType.get("application/json")));
        assertTrue(status.signed_today);
        assertEquals(3, status.streak_days);
        // The nested object is read through a typed field, so it must have been built as an entity
        // of its own.
        assertEquals(500, status.next_tier.reward_cents);
        // List items are built as entities too, including a field that appears only inside the
        // list.
        assertTrue(status.tiers.get(0).granted_this_cycle);
    }
}
