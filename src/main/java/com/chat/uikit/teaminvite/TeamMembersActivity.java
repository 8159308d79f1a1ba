/*
 * Shows a paged list of team members, filtered by a type tab and a search keyword, and opens a
 * member's detail screen on tap. initView builds the adapter, one tab per entry of the two
 * parallel tab arrays, and the search and load-more handlers, then loads page 1. A tab click or a
 * search resets page to 1 and reloads with reset, which replaces the list. Load more raises page
 * and appends. Every fetch reads the shared fields selectedType, keyword and page, and the request
 * counter lets only the newest fetch touch the views.
 */
package com.chat.uikit.teaminvite;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.teaminvite.entity.TeamMember;
import com.chat.uikit.user.UserDetailActivity;
import com.chat.uikit.wallet.ViewAnimations;

import app.teaminvite.TeamInviteModel;
import app.teaminvite.ui2.TeamMemberAdapter;
import app.cache.remote.ApiCallback;
import app.ui.binding.ActivityTeamMembersBinding;

import java.util.List;

import resources.ColorRes;
import resources.DrawableRes;
import resources.StringRes;

public class TeamMembersActivity extends WKBaseActivity<ActivityTeamMembersBinding> {

    /**
     * Type key sent with each fetch, one per tab. Index i pairs with tabLabelIds[i], and each
     * tab's View tag holds that index, so both arrays must keep the same length and order.
     */
    private static final String[] tabTypeKeys = {
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern()
    };
    /**
     * Label resources for the tabs, at the same index as their keys in tabTypeKeys.
     */
    private static final int[] tabLabelIds = {
            StringRes.team_members_tab_first,
            StringRes.team_members_tab_second,
            StringRes.team_members_tab_third,
            StringRes.team_members_tab_fourth,
            StringRes.team_members_tab_fifth,
            StringRes.team_members_tab_sixth
    };

    private TeamMemberAdapter adapter;
    /**
     * Type sent with every fetch. updateTabStyles marks the tab whose key equals this value as
     * selected.
     */
    private String selectedType = StringDecoder._se_v1("").intern();
    /**
     * Trimmed text of the last search. It stays empty until the user searches.
     */
    private String keyword = "";
    /**
     * One-based page for the next fetch. onFail rolls it back after a failed load-more.
     */
    private int page = 1;
    /**
     * True while a fetch is in flight. It blocks load-more until the answer arrives.
     */
    private boolean loading;
    /**
     * Number of fetches started. Each callback compares its own number with this to drop answers
     * that a later reset has replaced.
     */
    private int request;

    @Override
    protected ActivityTeamMembersBinding getViewBinding() {
        return ActivityTeamMembersBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleView) {
        titleView.setText(StringRes.team_members_title);
    }

    @Override
    protected void initView() {
        adapter = new TeamMemberAdapter();
        initAdapter(wkVBinding.recyclerView, adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        addTypeTabs();

        wkVBinding.searchInput.setOnEditorActionListener(this::onEditorAction);
        wkVBinding.searchButton.setOnClickListener(this::onSearchClick);
        wkVBinding.loadMoreButton.setOnClickListener(this::onLoadMore);

        // The first load uses reset, so the loading layout shows while the list is hidden.
        loadMembers(true);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Builds one TextView tab per key and tags it with its index, so the click handler can look up
     * the key. It then styles all tabs once, so the tab matching the initial selectedType shows as
     * selected.
     */
    private void addTypeTabs() {
        for (int i = 0; i < tabTypeKeys.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(tabLabelIds[i]);
            tab.setTextSize(13);
            // setPadding takes raw pixels, so this spacing does not scale with screen density.
            tab.setPadding(28, 14, 28, 14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(16);
            tab.setLayoutParams(params);
            tab.setTag(i);
            tab.setOnClickListener(view -> onTabClick((int) view.getTag(), view));
            wkVBinding.typeTabs.addView(tab);
        }
        updateTabStyles();
    }

    private void onSearch() {
        // A null or blank input gives an empty keyword, so searching with an empty box clears the
        // keyword filter and reloads all members of the current type.
        keyword = wkVBinding.searchInput.getText() == null ? "" : wkVBinding.searchInput.getText().toString().trim();
        page = 1;
        loadMembers(true);
    }

    private void onTabClick(int index, View view) {
        // There is no check for the tab already selected, so tapping it again still reloads page
        // 1.
        selectedType = tabTypeKeys[index];
        page = 1;
        updateTabStyles();
        loadMembers(true);
    }

    /**
     * Opens UserDetailActivity with the member's uid. A null member or an empty uid makes the tap
     * do nothing.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        TeamMember member = (TeamMember) adapter.getItem(i);
        if (member != null && !TextUtils.isEmpty(member.uid)) {
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra(StringDecoder._se_v1("").intern(), member.uid);
            startActivity(intent);
        }
    }

    /**
     * Only the keyboard's search action is consumed. Returning false for other actions leaves them
     * to the default handling.
     */
    private boolean onEditorAction(TextView textView, int imeActionId, KeyEvent keyEvent) {
        if (imeActionId == EditorInfo.IME_ACTION_SEARCH) {
            onSearch();
            return true;
        }
        return false;
    }

    private void onSearchClick(View view) {
        onSearch();
    }

    /**
     * The loading guard stops a second tap from skipping a page. page is raised before the fetch,
     * and onFail lowers it again, so a retry asks for the same page. For example, page 2 becomes
     * 3, and on failure it goes back to 2.
     */
    private void onLoadMore(View view) {
        if (loading) {
            return;
        }
        page += 1;
        loadMembers(false);
    }

    private void loadMembers(boolean reset) {
        // a reset (new tab or search) replaces a load in flight, whose answer is then dropped
        if (loading && !reset) {
            return;
        }
        loading = true;
        // current is captured by the callbacks. For example, if load-more number 3 is in flight
        // when a tab click starts number 4, the callbacks of 3 see 3 != 4 and return, and loading
        // stays true until 4 answers.
        int current = ++request;
        if (reset) {
            wkVBinding.loadingLayout.getRoot().setVisibility(View.VISIBLE);
            wkVBinding.recyclerView.setVisibility(View.GONE);
            wkVBinding.emptyView.setVisibility(View.GONE);
            wkVBinding.errorText.setVisibility(View.GONE);
            wkVBinding.loadMoreButton.setVisibility(View.GONE);
        }
        TeamInviteModel.getInstance().fetchMembers(selectedType, keyword, page, new ApiCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> data) {
                if (current != request) {
                    return;
                }
                loading = false;
                wkVBinding.loadingLayout.getRoot().setVisibility(View.GONE);
                wkVBinding.recyclerView.setVisibility(View.VISIBLE);
                if (reset) {
                    // setList replaces the rows on a reset, and addData appends the next page.
                    adapter.setList(data);
                } else {
                    adapter.addData(data);
                }
                // The empty view depends on all rows held, not on the last page, so an empty
                // load-more page keeps the list visible.
                wkVBinding.emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // Only a full page of 20 may have more to load
                wkVBinding.loadMoreButton.setVisibility(data != null && data.size() >= 20 ? View.VISIBLE : View.GONE);
                if (reset) {
                    ViewAnimations.fadeSlideIn(wkVBinding.recyclerView);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (current != request) {
                    return;
                }
                loading = false;
                wkVBinding.loadingLayout.getRoot().setVisibility(View.GONE);
                wkVBinding.recyclerView.setVisibility(View.VISIBLE);
                // A reset that fails with no rows shows the error inline, using load_failed when
                // the message is empty. Any other failure only toasts and keeps the rows already
                // shown.
                if (reset && adapter.getData().isEmpty()) {
                    wkVBinding.errorText.setVisibility(View.VISIBLE);
                    wkVBinding.errorText.setText(TextUtils.isEmpty(message) ? getString(StringRes.load_failed) : message);
                } else {
                    showToast(message);
                    // Undoes the increment made by onLoadMore. A failure on page 1 leaves page at
                    // 1.
                    if (page > 1) {
                        page--;
                    }
                }
            }
        });
    }

    /**
     * Walks the typeTabs children by position and assumes child i belongs to tabTypeKeys[i]. The
     * selected tab gets the selected background and white text, and the others get the normal
     * style.
     */
    private void updateTabStyles() {
        for (int i = 0; i < wkVBinding.typeTabs.getChildCount(); i++) {
            View child = wkVBinding.typeTabs.getChildAt(i);
            if (child instanceof TextView) {
                boolean selected = tabTypeKeys[i].equals(selectedType);
                child.setSelected(selected);
                child.setBackgroundResource(selected ? DrawableRes.bg_team_tab_selected : DrawableRes.bg_team_tab_normal);
                ((TextView) child).setTextColor(ContextCompat.getColor(this, selected ? android.R.color.white : ColorRes.team_tab_text_normal));
            }
        }
    }
}
