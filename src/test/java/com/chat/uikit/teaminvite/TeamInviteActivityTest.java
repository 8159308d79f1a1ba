/*
 * Exercises the team invite screens against a fresh test server per test. One test reads the shown
 * invite code, registers a new user with it, then logs back in as the inviter and checks that the
 * direct, today and reward counts each read one. Other tests build a two-level team through
 * TeamInviteRoutes and open the members, reward and tree screens via openFromInvite.
 * openFromInvite waits for the tapped view to appear before it taps. The members tests cover
 * search, a search racing the first load, and paging. Every wait goes through LoggedIn.await,
 * which idles the main looper where the server's answers land.
 */
package com.chat.uikit.teaminvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.WKConfig;
import com.chat.login.ui.WKRegisterActivity;
import com.chat.uikit.SocialTestBase;
import com.chat.uikit.wallet.LoggedIn;
import com.test.demo2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resources.ViewIds;
import stubserver.State;
import stubserver.TeamInviteRoutes;

@RunWith(RobolectricTestRunner.class)
public class TeamInviteActivityTest {
    /**
     * Assigned inside each test, directly or through team(), since creating it starts the server
     * that stop() shuts down after the test.
     */
    private LoggedIn in;

    @After
    public void stop() {
        in.server.stop();
    }

    @Test
    public void signingUpWithTheShownCodeGrowsTheTeam() throws Exception {
        in = new LoggedIn();
        TextView code = Robolectric.buildActivity(TeamInviteActivity.class).setup().get().findViewById(R.id.codeTv);
        LoggedIn.await(() -> code.getText().length() > 0);
        // The code is "INV" followed by the inviter's uid.
        assertEquals("INV" + in.user.uid, code.getText().toString());

        Activity register = Robolectric.buildActivity(WKRegisterActivity.class).setup().get();
        ((TextView) register.findViewById(chatentry.ViewIds.mobile_input)).setText("13800000002");
        ((TextView) register.findViewById(chatentry.ViewIds.name_input)).setText("Bob");
        ((TextView) register.findViewById(chatentry.ViewIds.password_input)).setText("secret2");
        ((TextView) register.findViewById(chatentry.ViewIds.code_input)).setText(code.getText());
        // Registration with the invite code is what links the new user into the inviter's team on
        // the server.
        register.findViewById(chatentry.ViewIds.submit_button).performClick();
        LoggedIn.await(register::isFinishing);

        // Puts the inviter's token and uid back into WKConfig, so the reopened screen loads the
        // inviter's counts and not those of whichever account registration left in place.
        WKConfig.getInstance().setToken(in.user.token);
        WKConfig.getInstance().setUid(in.user.uid);
        TeamInviteActivity activity = Robolectric.buildActivity(TeamInviteActivity.class).setup().get();
        TextView direct = activity.findViewById(R.id.directCountTv);
        // The counts load asynchronously, so the test waits for the direct count to become "1"
        // before reading it and the other fields.
        LoggedIn.await(() -> "1".contentEquals(direct.getText()));
        assertEquals("1", direct.getText().toString());
        // The signup happened just now, so it also counts toward today's invites.
        assertEquals("1", ((TextView) activity.findViewById(R.id.todayCountTv)).getText().toString());
        // the retry shows only when the load fails; the reward count carries its value
        assertFalse(activity.findViewById(R.id.retryBtn).isShown());
        TextView rewardCount = activity.findViewById(R.id.rewardCountTv);
        LoggedIn.await(() -> rewardCount.getText().length() > 0);
        assertEquals("reward_invite_count 1", rewardCount.getText().toString());
    }

    /** Opens a screen as the invite screen does when the view is tapped, once the invite has loaded. */
    private static <T extends Activity> T openFromInvite(int viewId, Class<T> screen) throws Exception {
        TeamInviteActivity invite = Robolectric.buildActivity(TeamInviteActivity.class).setup().get();
        // The tapped view is only shown once the invite data has loaded, so tapping any earlier
        // could start nothing.
        LoggedIn.await(() -> invite.findViewById(viewId).isShown());
        SocialTestBase.tap(invite.findViewById(viewId));
        // Consumes the started intent and builds the target screen from it, carrying whatever
        // extras the invite screen passed.
        return Robolectric.buildActivity(screen, shadowOf(invite).getNextStartedActivity()).setup().get();
    }

    /** Alice invited Bob and Carol; Bob invited Dan. */
    private void team() throws Exception {
        in = new LoggedIn();
        State.User bob = in.server.state.addUser("0086", "13800000002", "secret2", "Bob");
        // The arguments are inviter uid and then invitee uid; the next two calls add the second
        // direct invitee and one invitee one level down.
        TeamInviteRoutes.invite(in.server.state, in.user.uid, bob.uid);
        TeamInviteRoutes.invite(in.server.state, in.user.uid, in.server.state.addUser("0086", "13800000003", "s3", "Carol").uid);
        TeamInviteRoutes.invite(in.server.state, bob.uid, in.server.state.addUser("0086", "13800000004", "s4", "Dan").uid);
    }

    @Test
    public void recordsFilterTabGetsSelected() throws Exception {
        // The list itself can't load here: the model reads the list, total and page count under one hidden key ("").
        team();
        // Only the tab styling is checked; the selected tab takes the selected color while the
        // "all" tab drops to the normal one.
        TeamRecordsActivity activity = Robolectric.buildActivity(TeamRecordsActivity.class).setup().get();
        TextView one = activity.findViewById(R.id.filterOneTab);
        one.performClick();
        assertEquals(activity.getColor(resources.ColorRes.team_filter_text_selected), one.getCurrentTextColor());
        assertEquals(activity.getColor(resources.ColorRes.team_filter_text_normal),
                ((TextView) activity.findViewById(R.id.filterAllTab)).getCurrentTextColor());
    }

    @Test
    public void membersSearchFindsOne() throws Exception {
        team();
        TeamMembersActivity activity = openFromInvite(R.id.statsLayout, TeamMembersActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The inviter has two direct invitees, so the unfiltered list has two rows.
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.searchInput)).setText("Car");
        activity.findViewById(R.id.searchButton).performClick();
        // Only one member's name contains "Car".
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void membersSearchWhileTheListLoadsShowsTheSearch() throws Exception {
        team();
        // created only, so that its first load is still on its way
        TeamMembersActivity activity = Robolectric.buildActivity(TeamMembersActivity.class).create().get();
        ((EditText) activity.findViewById(R.id.searchInput)).setText("Car");
        activity.findViewById(R.id.searchButton).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 1);
        // Gives the first, unfiltered load time to answer late and then runs it; the list must
        // still show the single search hit rather than being overwritten by both members.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void membersLoadMoreTappedTwiceSkipsNoPage() throws Exception {
        in = new LoggedIn();
        // Adds 41 direct invitees with distinct numbers from 13910000000 up. At 20 per page that
        // makes pages of 20, 20 and 1.
        for (int i = 0; i < 41; i++) {
            TeamInviteRoutes.invite(in.server.state, in.user.uid, in.server.state.addUser("0086", "139" + (10000000 + i), "s", "M" + i).uid);
        }
        TeamMembersActivity activity = openFromInvite(R.id.statsLayout, TeamMembersActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 20);
        activity.findViewById(R.id.loadMoreButton).performClick();
        // The second quick tap must not advance past page 2. If it skipped a page, the list would
        // reach 21 (pages 1 and 3) rather than the 40 awaited next.
        activity.findViewById(R.id.loadMoreButton).performClick();
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 40);
        activity.findViewById(R.id.loadMoreButton).performClick();
        // The third tap loads the last page's single member, for 41.
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 41);
        assertEquals(41, list.getAdapter().getItemCount());
    }

    @Test
    public void rewardShowsProgress() throws Exception {
        team();
        TeamRewardActivity activity = openFromInvite(R.id.rewardLayout, TeamRewardActivity.class);
        TextView count = activity.findViewById(R.id.inviteCountText);
        // Two users were invited directly by the inviter; the third member was invited one level
        // down and is not counted here.
        LoggedIn.await(() -> "2".contentEquals(count.getText()));
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void treeShowsTheDirectTeam() throws Exception {
        team();
        TeamTreeActivity activity = openFromInvite(R.id.headerLayout, TeamTreeActivity.class);
        RecyclerView list = activity.findViewById(ViewIds.itemList);
        // The tree's adapter holds three items for the team built by team().
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        // a row wraps its content instead of filling the list
        assertTrue(SocialTestBase.row(list, 0).getHeight() < list.getHeight() / 2);
    }
}
