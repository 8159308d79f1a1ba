package com.chat.uikit.teaminvite;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.chat.uikit.wallet.LoggedIn;
import com.test.demo2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.TeamInviteRoutes;

@RunWith(RobolectricTestRunner.class)
public class TeamInviteActivityTest {
    private LoggedIn in;

    @After
    public void stop() {
        in.server.stop();
    }

    @Test
    public void showsTheInviteCodeAndTheTeam() throws Exception {
        in = new LoggedIn();
        State.User bob = in.server.state.addUser("0086", "13800000002", "secret2", "Bob");
        TeamInviteRoutes.invite(in.server.state, in.user.uid, bob.uid);
        TeamInviteActivity activity = Robolectric.buildActivity(TeamInviteActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.codeTv);
        LoggedIn.await(() -> code.getText().length() > 0);
        assertEquals("INV" + in.user.uid, code.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.directCountTv)).getText().toString());
    }
}
