/*
 * Checks that SearchUserPresenter hands a search result back through its view callback. The test
 * searches for "200", waits until the callback has stored an entity, then expects that entity's
 * uid to match the uid in b.
 */
package com.chat.uikit.search;

import static org.junit.Assert.assertEquals;

import com.chat.uikit.SocialTestBase;
import com.chat.uikit.search.service.SearchContract;
import com.chat.uikit.search.service.SearchUserPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchUserTest extends SocialTestBase {

    @Test
    public void findsAUserByAccount() throws Exception {
        // A one-element array, because the lambda may only capture effectively final locals but
        // still has to write the result somewhere the test can read it.
        SearchUserEntity[] found = {null};
        SearchContract.SearchUserView view = entity -> found[0] = entity;
        new SearchUserPresenter(view).searchUser("200");
        waitFor(() -> found[0] != null);
        assertEquals(b.getString("uid"), found[0].data.uid);
    }
}
