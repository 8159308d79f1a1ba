/*
 * Drives a daily check-in screen: it loads the check-in config, the user's status, one month of
 * calendar days and the first page of reward history through CheckinModel callbacks, then renders
 * them into the bound views and adapters. The sign button's look is recomputed by updateSignButton
 * from shared flags (configLoaded, statusLoaded, hasLoadError, signing) plus config and status, so
 * callbacks that change these call it afterwards. A successful sign marks the day on the calendar,
 * reloads status, calendar and history, and plays a particle animation that ends in a result
 * dialog. Month navigation cannot move past the current month, which is first read from the device
 * clock and later replaced by the date the status call returns.
 */
package com.chat.uikit.checkin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.H185bfd96;

import app.ui.binding.ProfileDetailBinding;

import app.cache.remote.ApiCallback;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.checkin.entity.CheckinCalendar;
import com.chat.uikit.checkin.entity.CheckinConfig;
import com.chat.uikit.checkin.entity.CheckinSignResult;
import com.chat.uikit.checkin.entity.CheckinStatus;
import com.chat.uikit.wallet.WalletActivity;
import com.chat.uikit.wallet.WalletTextUtils;

import java.util.Calendar;
import java.util.List;

import app.checkin.CheckinModel;

import app.money.MoneyFormat;

import resources.DrawableRes;
import resources.LayoutIds;
import resources.StringRes;
import resources.ViewIds;

import adapter.CalendarAdapter;
import adapter.MonthlyTierAdapter;
import adapter.RewardAdapter;
import adapter.TierAdapter;

public class CheckinActivity extends WKBaseActivity<ProfileDetailBinding> {

    private CalendarAdapter calendarAdapter;
    private TierAdapter tierAdapter;
    private MonthlyTierAdapter monthlyAdapter;
    private RewardAdapter rewardAdapter;
    /**
     * Last successful responses, null until loaded. A later failed status fetch does not clear
     * status, which is why the retry path also checks status == null.
     */
    private CheckinConfig config;
    private CheckinStatus status;
    // 配置、状态是否已加载完成，以及状态是否加载失败；signing 表示签到请求进行中。
    private boolean configLoaded;
    private boolean statusLoaded;
    private boolean hasLoadError;
    private boolean signing;
    /**
     * Month shown in the calendar, with months counted 1..12; kept no later than
     * todayYear/todayMonth.
     */
    private int displayYear;
    private int displayMonth;
    /**
     * Current year and month: taken from Calendar at start, then overwritten by syncToToday with
     * the server date.
     */
    private int todayYear;
    private int todayMonth;
    /**
     * Streak value last shown on screen; it starts at 0, so the first status load rolls up from 0
     * when the streak is nonzero.
     */
    private int lastStreakDays;

    @Override
    protected ProfileDetailBinding getViewBinding() {
        return ProfileDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        Calendar now = Calendar.getInstance();
        todayYear = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1..12, the range shiftMonth wraps on.
        todayMonth = now.get(Calendar.MONTH) + 1;
        displayYear = todayYear;
        displayMonth = todayMonth;

        calendarAdapter = new CalendarAdapter(this::onDayClicked);
        // Seven columns, so the adapter's items form rows of seven cells.
        wkVBinding.calendarList.setLayoutManager(new GridLayoutManager(this, 7));
        // Nested scrolling is off for each list, so it does not take nested scroll events from an
        // enclosing scrolling parent.
        wkVBinding.calendarList.setNestedScrollingEnabled(false);
        wkVBinding.calendarList.setAdapter(calendarAdapter);

        tierAdapter = new TierAdapter();
        wkVBinding.tierList.setLayoutManager(new LinearLayoutManager(this));
        wkVBinding.tierList.setNestedScrollingEnabled(false);
        wkVBinding.tierList.setAdapter(tierAdapter);

        monthlyAdapter = new MonthlyTierAdapter();
        wkVBinding.monthlyTierList.setLayoutManager(new LinearLayoutManager(this));
        wkVBinding.monthlyTierList.setNestedScrollingEnabled(false);
        wkVBinding.monthlyTierList.setAdapter(monthlyAdapter);

        rewardAdapter = new RewardAdapter();
        wkVBinding.recordList.setLayoutManager(new LinearLayoutManager(this));
        wkVBinding.recordList.setNestedScrollingEnabled(false);
        wkVBinding.recordList.setAdapter(rewardAdapter);

        wkVBinding.prevMonthButton.setOnClickListener(this::onPrevMonClick);
        wkVBinding.nextMonthButton.setOnClickListener(this::onNextMonClick);
        wkVBinding.signButton.setOnClickListener(this::onSignClick);
        wkVBinding.walletEntry.setOnClickListener(this::onWalletClick);

        // 页面进入动画
        wkVBinding.getRoot().setAlpha(0f);
        // The root starts invisible, and a 300 ms animator takes a property of it from 0 to 1.
        ObjectAnimator entryAnimator = ObjectAnimator.ofFloat(wkVBinding.getRoot(), H185bfd96._se_v1("").intern(), 0f, 1f);
        entryAnimator.setDuration(300);
        entryAnimator.start();

        // The header is set before any request so the title and the disabled next button are
        // correct at once. Readiness is then tracked by flags rather than by the order in which
        // responses come back.
        updateMonthHeader();
        loadAll();
    }

    // 设置页面标题的样式与文案。
    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setTextSize(17f);
        tvTitle.setTypeface(null, Typeface.NORMAL);
        tvTitle.setText(StringRes.checkin_title);
    }

    /**
     * Update listener for the streak animator: ValueAnimator.ofInt yields Integer values, written
     * as plain text on each frame.
     */
    private void updateStreakValue(ValueAnimator animation) {
        wkVBinding.streakDaysText.setText(String.valueOf(((Integer) animation.getAnimatedValue()).intValue()));
    }

    /**
     * Positive-button handler of the result dialog; it opens the wallet screen just as the wallet
     * entry does.
     */
    private void onWalletDialogClick(DialogInterface dialog, int which) {
        startActivity(new Intent(this, WalletActivity.class));
    }

    /**
     * Navigation handlers only pass a delta; shiftMonth does the year wrap and the future-month
     * check.
     */
    private void onPrevMonClick(View view) {
        shiftMonth(-1);
    }

    private void onNextMonClick(View view) {
        shiftMonth(1);
    }

    private void onSignClick(View view) {
        signIn();
    }

    private void onWalletClick(View view) {
        startActivity(new Intent(this, WalletActivity.class));
    }

    /**
     * Called from initView and from signIn when the button is in its retry state.
     */
    private void loadAll() {
        // 重置中立态，确保 loadAll() 被重复调用时也从一致状态开始。
        configLoaded = false;
        statusLoaded = false;
        hasLoadError = false;
        // 初始请求开始前先让签到按钮保持中立的“正在加载”状态，而不是误判成“可签到”。
        updateSignButton();

        // loadConfig and loadStatus each set their flag on both success and failure, so the button
        // leaves the loading state once both have answered, whatever the outcome.
        loadConfig();
        loadStatus();
        loadCalendar();
        loadRecords();
    }

    private void loadCalendar() {
        // 每次加载前先收起错误态，避免上个月失败状态残留到新月份。
        wkVBinding.calendarEmptyView.setVisibility(View.GONE);
        // Requests the days of displayYear/displayMonth as they are at the moment of the call.
        CheckinModel.getInstance().fetchCalendar(displayYear, displayMonth, new ApiCallback<CheckinCalendar>() {
            @Override
            public void onSuccess(CheckinCalendar data) {
                // 以当前月份是否真的有日期数据作为错误态依据，而不是仅靠 null 判断。
                boolean hasError = data == null || data.days == null || data.days.isEmpty();
                wkVBinding.calendarEmptyView.setVisibility(hasError ? View.VISIBLE : View.GONE);
                // The adapter receives the data even when the empty view is shown, so a null or
                // dayless response is passed on to setData as is.
                calendarAdapter.setData(data);
            }

            @Override
            public void onFail(int code, String message) {
                // 请求失败时显示错误态。
                wkVBinding.calendarEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadConfig() {
        CheckinModel.getInstance().fetchConfig(new ApiCallback<CheckinConfig>() {
            @Override
            public void onSuccess(CheckinConfig data) {
                // If this request fails, config stays null, and signIn, updateSignButton and
                // checkinState all treat a null config as enabled with no date range.
                config = data;
                // 配置接口也是签到按钮初始就绪的前置条件之一。
                configLoaded = true;
                renderRules();
                updateSignButton();
            }

            @Override
            public void onFail(int code, String message) {
                // 与 status 一样，记录“配置加载已完成”，即使失败也要解除瞬时加载态。
                configLoaded = true;
                updateSignButton();
            }
        });
    }

    private void loadRecords() {
        // Only the first page is requested (page 1, 20 items); this screen asks for no further
        // pages.
        CheckinModel.getInstance().fetchHistory(1, 20, new ApiCallback<List>() {
            @Override
            public void onSuccess(List data) {
                rewardAdapter.setData(data);
                wkVBinding.recordEmptyView.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int code, String message) {
                // On failure the adapter keeps earlier records while the empty view shows.
                wkVBinding.recordEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadStatus() {
        // Also called after each successful sign to pull the new streak, totals and tiers.
        CheckinModel.getInstance().fetchStatus(new ApiCallback<CheckinStatus>() {
            @Override
            public void onSuccess(CheckinStatus data) {
                status = data;
                // status 是签到按钮初始就绪的另一个前置条件。
                statusLoaded = true;
                // 请求成功后，之前的错误态必须清掉，避免按钮永久卡在“状态加载失败”。
                hasLoadError = false;
                // syncToToday runs first so the server date can correct todayYear/todayMonth and
                // the shown month before anything is drawn. renderStatus(true) then animates a
                // changed streak, e.g. 4 to 5 after a sign.
                syncToToday();
                renderStatus(true);
                updateSignButton();
            }

            @Override
            public void onFail(int code, String message) {
                // 首屏请求失败时不能永远卡在“正在加载”；把失败状态落地后统一刷新按钮。
                statusLoaded = true;
                hasLoadError = true;
                ToastUtil.getInstance().showError(message);
                updateSignButton();
            }
        });
    }

    private void onDayClicked(CheckinCalendar.Day day) {
        // 点击日期时按日期状态给出提示。
        if (day == null || day.status == null) return;
        String dayStatus = day.status;
        if (dayStatus.equals(H185bfd96._se_v1("").intern())) {
            ToastUtil.getInstance().showWarning(getString(StringRes.checkin_sign_now));
        } else if (dayStatus.equals(H185bfd96._se_v1("").intern())) {
            ToastUtil.getInstance().showWarning(getString(StringRes.checkin_day_status_tip));
        } else if (dayStatus.equals(H185bfd96._se_v1("").intern())) {
            ToastUtil.getInstance().showWarning(getString(StringRes.checkin_day_status_alt_tip));
        } else if (dayStatus.equals(H185bfd96._se_v1("").intern())) {
            // This branch formats the day's reward_cents through MoneyFormat into the tip text.
            ToastUtil.getInstance().showWarning(getString(StringRes.checkin_day_reward_tip, MoneyFormat.formatAmount(day.reward_cents)));
        }
    }

    /**
     * The guards repeat the button's conditions, so a click only submits when nothing is in
     * flight, the page is not in retry state, config is enabled or absent, today is not yet signed
     * and today falls inside the date range.
     */
    private void signIn() {
        // 已经在签到中时直接忽略重复点击，确保同一时刻只有一次提交。
        if (signing) return;
        if (hasLoadError && status == null) {
            // 状态加载失败时，点击按钮重新加载整个页面数据。
            loadAll();
            return;
        }
        // A missing config or status skips its check; e.g. a null status with no load error still
        // lets the request go out.
        if (config != null && !config.enabled) return;
        if (status != null && status.signed_today) return;
        // checkinState is -1 before start_at and 1 after end_at; only 0 may sign.
        if (checkinState() != 0) return;

        // 提交真正发出前禁用按钮，避免重复发起同一个签到请求。
        signing = true;
        updateSignButton();
        CheckinModel.getInstance().checkIn(new ApiCallback<CheckinSignResult>() {
            @Override
            public void onSuccess(CheckinSignResult data) {
                // 请求结束后立即解除提交态，先在日历上标记签到日期，再刷新各区域数据。
                signing = false;
                // sign_date is the calendar key for both markChecked and indexOf; a null or empty
                // date skips both.
                if (data != null && data.sign_date != null && !data.sign_date.isEmpty()) {
                    calendarAdapter.markChecked(data.sign_date);
                    highlightDate(data.sign_date);
                }
                // signing is already false here; the success path of loadStatus calls
                // updateSignButton, which recomputes the button from the new status.
                loadStatus();
                loadCalendar();
                loadRecords();
                // The dialog reads streak_days, grants and reward_cents from the result, so
                // nothing is shown when the body is null.
                if (data != null) {
                    playSignAnimation(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // 即使签到失败，也要恢复按钮，避免界面卡在永久提交态。
                signing = false;
                ToastUtil.getInstance().showError(message);
                updateSignButton();
            }
        });
    }

    /**
     * Adds a 28 dp particle to the window's decor view and places it by screen coordinates. It
     * starts centred horizontally on the sign button and vertically on the button's top edge, and
     * ends at the centre of the wallet entry. At density 3, for example, the size is 84 px, so 42
     * px is subtracted from each coordinate to centre it. Four 700 ms animators start together,
     * and only the first carries the end listener that removes the particle and opens the dialog.
     */
    private void playSignAnimation(CheckinSignResult result) {
        // 创建一个小圆点，从签到按钮位置动画到钱包入口位置，结束后展示签到结果。
        try {
            ViewGroup root = (ViewGroup) getWindow().getDecorView();
            View particle = new View(this);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(0xFFF59E0B);
            particle.setBackground(drawable);

            float density = getResources().getDisplayMetrics().density;
            int size = (int) (density * 28);
            root.addView(particle, new ViewGroup.LayoutParams(size, size));

            int[] fromLoc = new int[2];
            int[] toLoc = new int[2];
            wkVBinding.signButton.getLocationOnScreen(fromLoc);
            wkVBinding.walletEntry.getLocationOnScreen(toLoc);
            float startX = fromLoc[0] + wkVBinding.signButton.getWidth() / 2f - size / 2f;
            float startY = fromLoc[1] - size / 2f;
            float endX = toLoc[0] + wkVBinding.walletEntry.getWidth() / 2f - size / 2f;
            float endY = toLoc[1] + wkVBinding.walletEntry.getHeight() / 2f - size / 2f;

            particle.setX(startX);
            particle.setY(startY);

            // Each animator drives a property named by a runtime string: the first two go from
            // start to end positions, the other two go from 1 to 0.7.
            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(particle, H185bfd96._se_v1("").intern(), startX, endX);
            ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(particle, H185bfd96._se_v1("").intern(), startY, endY);
            ObjectAnimator thirdAnimator = ObjectAnimator.ofFloat(particle, H185bfd96._se_v1("").intern(), 1f, 0.7f);
            ObjectAnimator fourthAnimator = ObjectAnimator.ofFloat(particle, H185bfd96._se_v1("").intern(), 1f, 0.7f);
            firstAnimator.setDuration(700);
            secondAnimator.setDuration(700);
            thirdAnimator.setDuration(700);
            fourthAnimator.setDuration(700);

            firstAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 动画结束后移除圆点，再展示签到结果弹窗。
                    root.removeView(particle);
                    showSignResultDialog(result);
                }
            });
            firstAnimator.start();
            secondAnimator.start();
            thirdAnimator.start();
            fourthAnimator.start();
        } catch (Exception e) {
            // 动画只是增强体验；出错时直接展示签到结果。
            showSignResultDialog(result);
        }
    }

    /**
     * Only called after config loads. rule_text and description each show only when non-empty;
     * otherwise the view is hidden, so an earlier value is not left on screen.
     */
    private void renderRules() {
        if (config == null) return;
        if (config.rule_text != null && !config.rule_text.isEmpty()) {
            wkVBinding.ruleText.setVisibility(View.VISIBLE);
            wkVBinding.ruleText.setText(config.rule_text);
        } else {
            wkVBinding.ruleText.setVisibility(View.GONE);
        }
        // 说明为空时隐藏说明区。
        if (config.description != null && !config.description.isEmpty()) {
            wkVBinding.descriptionText.setVisibility(View.VISIBLE);
            wkVBinding.descriptionText.setText(config.description);
        } else {
            wkVBinding.descriptionText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the summary texts, tier lists and next-tier hints from status. The only caller passes
     * true, so the streak rolls only when it differs from lastStreakDays.
     */
    private void renderStatus(boolean animate) {
        if (status == null) return;

        // 连续天数支持从旧值滚动到新值，让签到成功后更有反馈感。
        int newDays = status.streak_days;
        if (animate && lastStreakDays != newDays) {
            // Counts from the old value to the new one over 600 ms, e.g. 6 to 7, and each frame
            // goes through updateStreakValue.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(lastStreakDays, newDays);
            valueAnimator.setDuration(600);
            valueAnimator.addUpdateListener(animation -> updateStreakValue(animation));
            valueAnimator.start();
        } else {
            wkVBinding.streakDaysText.setText(String.valueOf(newDays));
        }
        // Stored even when no animation runs, so the next load compares against the value now on
        // screen.
        lastStreakDays = newDays;

        wkVBinding.monthDaysText.setText(String.valueOf(status.month_days));
        wkVBinding.totalDaysText.setText(String.valueOf(status.total_days));
        // Today's reward goes through MoneyFormat.formatAmount and the total through
        // WalletTextUtils.formatCents, each after a fixed prefix string.
        wkVBinding.todayRewardText.setText(H185bfd96._se_v1("").intern() + MoneyFormat.formatAmount(status.today_reward_cents));
        wkVBinding.totalRewardText.setText(H185bfd96._se_v1("").intern() + WalletTextUtils.formatCents(status.total_reward_cents));

        // 连续阶梯区保持轻量展示，只有真正返回了数据才显示整块内容。
        tierAdapter.setData(status.tiers, status.streak_days);
        // Visibility follows the adapter's item count after setData, so a tier list that yields no
        // items hides the whole section.
        boolean hasTiers = tierAdapter.getItemCount() > 0;
        wkVBinding.tierSection.setVisibility(hasTiers ? View.VISIBLE : View.GONE);
        // If a next tier has a positive reward, the hint shows the remaining days and amount. If
        // there is no next tier but tiers exist, the hint says all are reached. Otherwise,
        // including a next tier with zero reward, the hint hides.
        if (status.next_tier != null && status.next_tier.reward_cents > 0) {
            wkVBinding.nextTierText.setVisibility(View.VISIBLE);
            wkVBinding.nextTierText.setText(getString(StringRes.checkin_next_tier_hint, status.next_tier.remaining_days, MoneyFormat.formatAmount(status.next_tier.reward_cents)));
        } else if (status.next_tier == null && hasTiers) {
            wkVBinding.nextTierText.setVisibility(View.VISIBLE);
            wkVBinding.nextTierText.setText(StringRes.checkin_all_tiers_reached);
        } else {
            wkVBinding.nextTierText.setVisibility(View.GONE);
        }

        // Monthly tiers follow the same rules, keyed on month_days instead of the streak and
        // reusing the same hint strings.
        monthlyAdapter.setData(status.monthly_tiers, status.month_days);
        boolean hasMonthlyTiers = monthlyAdapter.getItemCount() > 0;
        wkVBinding.monthlyTierSection.setVisibility(hasMonthlyTiers ? View.VISIBLE : View.GONE);
        if (status.next_monthly_tier != null && status.next_monthly_tier.reward_cents > 0) {
            wkVBinding.nextMonthlyTierText.setVisibility(View.VISIBLE);
            wkVBinding.nextMonthlyTierText.setText(getString(StringRes.checkin_next_tier_hint, status.next_monthly_tier.remaining_days, MoneyFormat.formatAmount(status.next_monthly_tier.reward_cents)));
        } else if (status.next_monthly_tier == null && hasMonthlyTiers) {
            wkVBinding.nextMonthlyTierText.setVisibility(View.VISIBLE);
            wkVBinding.nextMonthlyTierText.setText(StringRes.checkin_all_tiers_reached);
        } else {
            wkVBinding.nextMonthlyTierText.setVisibility(View.GONE);
        }

    }

    /**
     * Moves the shown month by delta and wraps the year. Only ±1 is ever passed, so one wrap step
     * is enough: month 1 of year Y with -1 becomes month 12 of Y-1. A target after today's month
     * returns with no change.
     */
    private void shiftMonth(int delta) {
        int nextYear = displayYear;
        int nextMonth = displayMonth + delta;
        if (nextMonth < 1) {
            nextYear -= 1;
            nextMonth = 12;
        } else if (nextMonth > 12) {
            nextYear += 1;
            nextMonth = 1;
        }
        if (nextYear > todayYear || (nextYear == todayYear && nextMonth > todayMonth)) {
            return;
        }
        displayYear = nextYear;
        displayMonth = nextMonth;
        // The header refresh also dims or restores the next button before the calendar request
        // goes out.
        updateMonthHeader();
        loadCalendar();
    }

    private void showSignResultDialog(CheckinSignResult result) {
        // The dialog is reached from an animation end or its fallback, so it is skipped once the
        // activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // 成功弹窗使用独立布局，并对金额做数字滚动，让账户增长感更明显。
        View dialogView = LayoutInflater.from(this).inflate(LayoutIds.dialog_checkin_result, null);
        TextView tvAmount = dialogView.findViewById(ViewIds.checkin_result_amount);
        TextView tvTitle = dialogView.findViewById(ViewIds.checkin_result_title);
        TextView tvReward = dialogView.findViewById(ViewIds.checkin_result_grants);
        // The title takes result.streak_days; when grants is null or empty, the grants view is
        // left as the layout inflated it.
        tvTitle.setText(getString(StringRes.checkin_result_streak, result.streak_days));

        if (result.grants != null && !result.grants.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            // Each grant becomes one formatted entry from tier_days and reward_cents, with a
            // separator string placed between entries; e.g. two grants give first, separator,
            // second.
            for (CheckinSignResult.Grant grant : result.grants) {
                if (builder.length() > 0) {
                    builder.append(H185bfd96._se_v1("").intern());
                }
                builder.append(getString(StringRes.checkin_result_grant, grant.tier_days, MoneyFormat.formatAmount(grant.reward_cents)));
            }
            tvReward.setVisibility(View.VISIBLE);
            tvReward.setText(builder.toString());
        }

        // The positive button opens the wallet and the negative one only closes the dialog; both
        // labels come from runtime strings.
        new AlertDialog.Builder(this)
                .setView(dialogView)
                .setPositiveButton(H185bfd96._se_v1("").intern(), this::onWalletDialogClick)
                .setNegativeButton(H185bfd96._se_v1("").intern(), null)
                .show();

        // 金额以分为单位做动画，再格式化显示。
        ValueAnimator amountAnimator = ValueAnimator.ofInt(0, (int) result.reward_cents);
        // Counts from 0 up to reward_cents over 800 ms, e.g. up to 150 for 150 cents. Each frame
        // is formatted by WalletTextUtils.formatCents after a prefix string.
        amountAnimator.setDuration(800);
        amountAnimator.addUpdateListener(animation -> tvAmount.setText(H185bfd96._se_v1("").intern() + WalletTextUtils.formatCents(((Integer) animation.getAnimatedValue()).intValue())));
        amountAnimator.start();
    }

    private void updateMonthHeader() {
        // The title is the year, a separator string, the month and a suffix string.
        wkVBinding.monthTitleText.setText(displayYear + H185bfd96._se_v1("").intern() + displayMonth + H185bfd96._se_v1("").intern());
        boolean atCurrentMonth = displayYear == todayYear && displayMonth == todayMonth;
        // At the current month the next button is dimmed to 0.3 alpha and disabled, matching
        // shiftMonth's refusal to go forward.
        wkVBinding.nextMonthButton.setAlpha(atCurrentMonth ? 0.3f : 1f);
        wkVBinding.nextMonthButton.setEnabled(!atCurrentMonth);
    }

    private void syncToToday() {
        // Needs status.today of at least 10 characters. It is split on a separator string and must
        // give at least three parts, a four-digit year, a month of 1..12 and a day of 1..31. Any
        // other input leaves the device clock values in place.
        if (status == null || status.today == null || status.today.length() < 10) {
            return;
        }
        try {
            String[] parts = status.today.split(H185bfd96._se_v1("").intern());
            if (parts.length < 3 || parts[0].length() != 4) {
                return;
            }
            // Non-numeric parts throw NumberFormatException, which the catch below absorbs.
            int remoteYear = Integer.parseInt(parts[0]);
            int remoteMonth = Integer.parseInt(parts[1]);
            int remoteDay = Integer.parseInt(parts[2]);
            if (remoteMonth < 1 || remoteMonth > 12 || remoteDay < 1 || remoteDay > 31) {
                return;
            }

            // 以状态接口返回的日期为准更新当前年月。
            todayYear = remoteYear;
            // Only year and month are kept; the parsed day serves only as a validity check.
            todayMonth = remoteMonth;

            // 如果当前显示月份在未来，重置到正确的当前月
            if (displayYear > remoteYear || (displayYear == remoteYear && displayMonth > remoteMonth)) {
                displayYear = remoteYear;
                displayMonth = remoteMonth;
                updateMonthHeader();
                loadCalendar();
            }
        } catch (Exception e) {
            // 解析失败时不中断页面，保留本地时间兜底即可。
        }
    }

    private void updateSignButton() {
        // States are checked in priority order and the first match returns: signing, loading,
        // retry, disabled, not started, ended, signed today, then sign now. Only retry and sign
        // now leave the button enabled.
        if (signing) {
            // 提交中禁用按钮并显示提交中文案。
            wkVBinding.signButton.setEnabled(false);
            wkVBinding.signButton.setBackgroundResource(DrawableRes.checkin_button_active_bg);
            wkVBinding.signButton.setText(StringRes.checkin_signing);
            return;
        }
        if (!configLoaded || !statusLoaded) {
            // 页面初始化期间禁用按钮，避免在 config/status 还没回来时误判成“可以签到”。
            wkVBinding.signButton.setEnabled(false);
            wkVBinding.signButton.setBackgroundResource(DrawableRes.checkin_button_inactive_bg);
            wkVBinding.signButton.setText(StringRes.checkin_loading);
            return;
        }
        // Retry is offered only when no status has ever loaded; if an older status is still held,
        // a failed reload falls through to the normal states.
        if (hasLoadError && status == null) {
            // 状态加载失败时按钮可点击，用于重新加载。
            wkVBinding.signButton.setEnabled(true);
            wkVBinding.signButton.setBackgroundResource(DrawableRes.checkin_button_active_bg);
            wkVBinding.signButton.setText(StringRes.checkin_retry);
            return;
        }
        if (config != null && !config.enabled) {
            wkVBinding.signButton.setEnabled(false);
            wkVBinding.signButton.setBackgroundResource(DrawableRes.checkin_button_inactive_bg);
            wkVBinding.signButton.setText(StringRes.checkin_not_available);
            return;
        }
        int state = checkinState();
        // Not started reuses the not-available label, so before start_at the button reads the same
        // as for a disabled config.
        if (state < 0) {
            wkVBinding.signButton.setEnabled(false);
            wkVBinding.signButton.setBackgroundResource(DrawableRes.checkin_button_inactive_bg);
            wkVBinding.signButton.setText(StringRes.checkin_not_available);
            return;
        }
        if (state > 0) {
            wkVBinding.signButton.setEnabled(false);
            wkVBinding.signButton.setBackgroundResource(DrawableRes.checkin_button_inactive_bg);
            wkVBinding.signButton.setText(StringRes.checkin_ended);
            return;
        }
        if (status != null && status.signed_today) {
            wkVBinding.signButton.setEnabled(false);
            wkVBinding.signButton.setBackgroundResource(DrawableRes.checkin_button_inactive_bg);
            wkVBinding.signButton.setText(StringRes.checkin_signed_today);
        } else {
            wkVBinding.signButton.setEnabled(true);
            wkVBinding.signButton.setBackgroundResource(DrawableRes.checkin_button_active_bg);
            wkVBinding.signButton.setText(StringRes.checkin_sign_now);
        }
    }

    // 返回 -1 表示活动未开始，1 表示活动已结束，0 表示在活动期内或无法判断。
    private int checkinState() {
        // Dates compare as strings, so the order is right only when today, start_at and end_at
        // share one fixed-width, zero-padded format. A today equal to start_at counts as started,
        // and one equal to end_at as not yet ended.
        if (config != null && status != null && status.today != null && !status.today.isEmpty()) {
            if (config.start_at != null && !config.start_at.isEmpty() && status.today.compareTo(config.start_at) < 0) {
                return -1;
            }
            if (config.end_at != null && !config.end_at.isEmpty() && status.today.compareTo(config.end_at) > 0) {
                return 1;
            }
        }
        return 0;
    }

    private void highlightDate(String dateStr) {
        // 签到成功后在日历中补一轮脉冲高亮，让用户能明确看到自己本次点亮了哪一天。
        try {
            // An index below 0 means the adapter has no cell for that date; a null ViewHolder
            // means the cell is not currently laid out, and both cases skip the pulse.
            int index = calendarAdapter.indexOf(dateStr);
            if (index >= 0) {
                RecyclerView.ViewHolder viewHolder = wkVBinding.calendarList.findViewHolderForAdapterPosition(index);
                if (viewHolder != null) {
                    View itemView = viewHolder.itemView;
                    // Two 320 ms animators run together, each going 1 → 1.12 → 1 on a property
                    // named by a runtime string.
                    ObjectAnimator firstPulse = ObjectAnimator.ofFloat(itemView, H185bfd96._se_v1("").intern(), 1f, 1.12f, 1f);
                    firstPulse.setDuration(320);
                    ObjectAnimator secondPulse = ObjectAnimator.ofFloat(itemView, H185bfd96._se_v1("").intern(), 1f, 1.12f, 1f);
                    secondPulse.setDuration(320);
                    firstPulse.start();
                    secondPulse.start();
                }
            }
        } catch (Exception ignored) {
            // 日历高亮依赖适配器索引与 ViewHolder 命中，失败时静默跳过，不影响签到成功链路。
        }
    }
}
