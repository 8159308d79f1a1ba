/*
 * Shows a paged list of team invite records for the current month, with All, type-one and
 * type-zero filter tabs that carry counts, and a total line. initView fixes the month and calls
 * refresh. refresh loads the tab counts through loadStats and page 1 through loadRecords.
 * filterByType changes typeFilter, restyles the tabs and reloads page 1. Paging uses the same
 * loading flag and request counter scheme: a reset replaces the list, load more appends, and
 * answers from superseded requests are dropped.
 */
package com.chat.uikit.teaminvite;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.teaminvite.entity.TeamInviteRecord;
import com.chat.uikit.user.UserDetailActivity;
import com.chat.uikit.wallet.ViewAnimations;

import app.teaminvite.TeamInviteModel;
import app.teaminvite.ui2.TeamInviteRecordAdapter;
import app.cache.remote.ApiCallback;
import app.ui.binding.ActivityTeamRecordsBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import resources.ColorRes;
import resources.DrawableRes;
import resources.StringRes;

public class TeamRecordsActivity extends WKBaseActivity<ActivityTeamRecordsBinding> {

    private TeamInviteRecordAdapter adapter;
    private String month = "";
    /**
     * null means no type filter and selects the All tab, while 1 and 0 select the other two tabs.
     * The value is sent as-is with each page fetch.
     */
    private Integer typeFilter;
    /**
     * Month totals taken from loadStats. The type-zero tab shows total minus type-one, so 25 in
     * total with 10 of type one gives 15.
     */
    private long totalCount;
    private long typeOneCount;
    private int page = 1;
    private boolean loading;
    private int request;

    @Override
    protected ActivityTeamRecordsBinding getViewBinding() {
        return ActivityTeamRecordsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleView) {
        titleView.setText(StringRes.team_records_title);
    }

    @Override
    protected void initView() {
        // Moves to the first day of the current month, then formats it with a fixed pattern under
        // Locale.US, so the month key does not follow the device locale.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        month = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.US).format(calendar.getTime());
        adapter = new TeamInviteRecordAdapter();
        initAdapter(wkVBinding.recyclerView, adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        wkVBinding.filterAllTab.setOnClickListener(this::onAllClick);
        wkVBinding.filterOneTab.setOnClickListener(this::onTypeOneClick);
        wkVBinding.filterZeroTab.setOnClickListener(this::onTypeZeroClick);
        wkVBinding.loadMoreButton.setOnClickListener(this::onLoadMore);

        refresh();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Opens the detail screen for the record's displayUid. Rows with an empty id do nothing.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        TeamInviteRecord record = (TeamInviteRecord) adapter.getItem(i);
        if (record != null && !TextUtils.isEmpty(record.displayUid())) {
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra(StringDecoder._se_v1("").intern(), record.displayUid());
            startActivity(intent);
        }
    }

    private void onAllClick(View view) {
        filterByType(null);
    }

    private void onTypeOneClick(View view) {
        filterByType(1);
    }

    private void onTypeZeroClick(View view) {
        filterByType(0);
    }

    /**
     * This mirrors the member screen: the guard blocks a double page step, and a failed load rolls
     * page back.
     */
    private void onLoadMore(View view) {
        if (loading) {
            return;
        }
        page += 1;
        loadRecords(false);
    }

    /**
     * A reset also hides the summary line until the new answer arrives.
     */
    private void loadRecords(boolean reset) {
        // a reset (a new filter) replaces a load in flight, whose answer is then dropped
        if (loading && !reset) {
            return;
        }
        loading = true;
        int current = ++request;
        if (reset) {
            wkVBinding.loadingLayout.getRoot().setVisibility(View.VISIBLE);
            wkVBinding.recyclerView.setVisibility(View.GONE);
            wkVBinding.emptyView.setVisibility(View.GONE);
            wkVBinding.errorText.setVisibility(View.GONE);
            wkVBinding.loadMoreButton.setVisibility(View.GONE);
            wkVBinding.resultSummaryText.setVisibility(View.GONE);
        }
        // Sends the month, the current typeFilter (null for all) and page. Page size is not
        // passed, and the load-more check below treats 20 as a full page.
        TeamInviteModel.getInstance().fetchRecordsPage(month, "", typeFilter, page, new ApiCallback<TeamInviteModel.TeamInviteRecordPage>() {
            @Override
            public void onSuccess(TeamInviteModel.TeamInviteRecordPage data) {
                if (current != request) {
                    return;
                }
                loading = false;
                wkVBinding.loadingLayout.getRoot().setVisibility(View.GONE);
                wkVBinding.recyclerView.setVisibility(View.VISIBLE);
                if (reset) {
                    adapter.setList(data.records);
                } else {
                    adapter.addData(data.records);
                }
                wkVBinding.emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // Only a full page of 20 may have more to load
                wkVBinding.loadMoreButton.setVisibility(data.records != null && data.records.size() >= 20 ? View.VISIBLE : View.GONE);
                wkVBinding.resultSummaryText.setVisibility(View.VISIBLE);
                // The total comes from each page answer, so it is shown again after load-more too.
                wkVBinding.resultSummaryText.setText(getString(StringRes.team_records_total, data.total));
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
                // A reset that fails with no rows shows the error inline. Otherwise it toasts, and
                // a failed load-more steps page back so the next tap asks for it again.
                if (reset && adapter.getData().isEmpty()) {
                    wkVBinding.errorText.setVisibility(View.VISIBLE);
                    wkVBinding.errorText.setText(TextUtils.isEmpty(message) ? getString(StringRes.load_failed) : message);
                } else {
                    showToast(message);
                    if (page > 1) {
                        page--;
                    }
                }
            }
        });
    }

    /**
     * Sends two requests on their own, with no request-counter check, and reads only data.total
     * from each answer. Each success calls refreshStats, so the tab labels update in whichever
     * order the answers come. A failure leaves the earlier count, which is zero at start.
     */
    private void loadStats() {
        TeamInviteModel.getInstance().fetchRecords(month, "", null, 1, 1, new ApiCallback<TeamInviteModel.TeamInviteRecordPage>() {
            @Override
            public void onSuccess(TeamInviteModel.TeamInviteRecordPage data) {
                totalCount = data.total;
                wkVBinding.totalCountText.setText(String.valueOf(totalCount));
                refreshStats();
            }

            @Override
            public void onFail(int code, String msg) {
                // ignore
            }
        });
        // Type one is counted by the total of its own filter, as the type-one tab loads it
        TeamInviteModel.getInstance().fetchRecords(month, "", 1, 1, 1, new ApiCallback<TeamInviteModel.TeamInviteRecordPage>() {
            @Override
            public void onSuccess(TeamInviteModel.TeamInviteRecordPage data) {
                typeOneCount = data.total;
                wkVBinding.typeOneCountText.setText(String.valueOf(typeOneCount));
                refreshStats();
            }

            @Override
            public void onFail(int code, String msg) {
                // ignore
            }
        });
    }

    /**
     * Resets to page 1, reloads both tab counts and replaces the list. It is only called from
     * initView.
     */
    private void refresh() {
        page = 1;
        loadStats();
        loadRecords(true);
    }

    /**
     * Restyles all three tabs from typeFilter and writes the latest counts into their labels. It
     * runs after each stats answer and on each filter change.
     */
    private void refreshStats() {
        styleTab(wkVBinding.filterAllTab, typeFilter == null, getString(StringRes.team_records_filter_all, totalCount));
        styleTab(wkVBinding.filterOneTab, Integer.valueOf(1).equals(typeFilter), getString(StringRes.team_records_filter_one, typeOneCount));
        styleTab(wkVBinding.filterZeroTab, Integer.valueOf(0).equals(typeFilter), getString(StringRes.team_records_filter_zero, totalCount - typeOneCount));
    }

    private void styleTab(TextView textView, boolean selected, String text) {
        textView.setText(text);
        textView.setBackgroundResource(selected ? DrawableRes.bg_team_filter_selected : DrawableRes.bg_team_filter_normal);
        textView.setTextColor(ContextCompat.getColor(this, selected ? ColorRes.team_filter_text_selected : ColorRes.team_filter_text_normal));
    }

    private void filterByType(Integer value) {
        // Tapping the filter already active does nothing. The null check covers the All case,
        // where equals cannot be called.
        if ((typeFilter == null && value == null) || (typeFilter != null && typeFilter.equals(value))) {
            return;
        }
        typeFilter = value;
        // The tabs restyle at once, before the records answer arrives.
        refreshStats();
        page = 1;
        loadRecords(true);
    }
}
