package com.chat.uikit.workplace.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.act.WKWebViewActivity;
import com.chat.base.base.WKBaseFragment;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.net.entity.CommonResponse;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.checkin.CheckinActivity;
import com.chat.uikit.checkin.entity.CheckinConfig;
import com.chat.uikit.checkin.entity.CheckinStatus;
import com.chat.uikit.customerservice.entity.CSServiceAccount;
import com.chat.uikit.favorite.FavoriteListActivity;
import com.chat.uikit.label.LabelListActivity;
import com.chat.uikit.live.LiveListActivity;
import com.chat.uikit.moments.MomentsActivity;
import com.chat.uikit.search.remote.GlobalActivity;
import com.chat.uikit.sticker.StickerShopActivity;
import com.chat.uikit.teaminvite.TeamInviteActivity;
import com.chat.uikit.workplace.DiscoverPlaceholderActivity;
import com.chat.uikit.workplace.entity.DiscoverEntry;
import com.chat.uikit.workplace.entity.WorkplaceApp;
import com.chat.uikit.workplace.entity.WorkplaceBanner;
import com.chat.uikit.workplace.entity.WorkplaceCategory;

import app.ui.binding.PagedRefreshBinding;
import app.cache.remote.ApiCallback;
import app.checkin.CheckinModel;
import resources.StringRes;

import manager.CustomerServiceManager;
import workplace.WorkplaceApi;
import click.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import adapter.AppGridAdapter;
import adapter.BannerAdapter;
import adapter.CategoryAdapter;
import adapter.DiscoverAdapter;

public class WorkplaceFragment extends WKBaseFragment<PagedRefreshBinding> {

    private BannerAdapter bannerAdapter;
    private AppGridAdapter appAdapter;
    private DiscoverAdapter discoverAdapter;
    private List<WorkplaceCategory> categories = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private AppGridAdapter categoryAppAdapter;
    private int pendingRequests = 0;

    @Override
    protected void initListener() {
        wkVBinding.refreshLayout.z(false);
        wkVBinding.refreshLayout.D(v -> onRefresh());
    }
    @Override
    protected void initView() {
        discoverAdapter = new DiscoverAdapter();
        wkVBinding.secondRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        wkVBinding.secondRecyclerView.setNestedScrollingEnabled(false);
        wkVBinding.secondRecyclerView.setAdapter(discoverAdapter);
        discoverAdapter.p0(this::bindDiscoverClick);

        bannerAdapter = new BannerAdapter();
        bannerAdapter.setOnBannerClickListener(this::handleBannerClick);
        wkVBinding.pager.setAdapter(bannerAdapter);

        appAdapter = new AppGridAdapter(false);
        wkVBinding.thirdRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        wkVBinding.thirdRecyclerView.setNestedScrollingEnabled(false);
        wkVBinding.thirdRecyclerView.setAdapter(appAdapter);
        appAdapter.p0(this::bindAppClick);

        categoryAdapter = new CategoryAdapter();
        wkVBinding.firstRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        wkVBinding.firstRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.p0(this::onCategoryClick);

        categoryAppAdapter = new AppGridAdapter(true);
        wkVBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        wkVBinding.recyclerView.setNestedScrollingEnabled(false);
        wkVBinding.recyclerView.setAdapter(categoryAppAdapter);
        categoryAppAdapter.p0(this::bindGridAppClick);
        categoryAppAdapter.setOnToggleAddListener(this::toggleAppAdded);

        loadAll();
    }

    private void onRefresh() {
        loadAll();
    }

    @Override
    protected PagedRefreshBinding getViewBinding() {
        return PagedRefreshBinding.inflate(getLayoutInflater());
    }

    private void bindDiscoverClick(BaseQuickAdapter adapter, View view, int position) {
        ClickUtils.handleClick(view, v -> onDiscoverItemClick(adapter, position, v));
    }

    private void onDiscoverItemClick(BaseQuickAdapter adapter, int position, View view) {
        DiscoverEntry entry = (DiscoverEntry) adapter.M(position);
        if (entry == null) {
            return;
        }
        handleDiscoverEntryClick(entry);
    }

    private void bindAppClick(BaseQuickAdapter adapter, View view, int position) {
        ClickUtils.handleClick(view, v -> onAppItemClick(adapter, position, v));
    }

    private void onAppItemClick(BaseQuickAdapter adapter, int position, View view) {
        WorkplaceApp app = (WorkplaceApp) adapter.M(position);
        if (app == null) {
            return;
        }
        handleAppClick(app);
    }

    private void onCategoryClick(BaseQuickAdapter adapter, View view, int position) {
        WorkplaceCategory category = (WorkplaceCategory) adapter.M(position);
        if (category == null) {
            return;
        }
        categoryAdapter.setSelectedPosition(position);
        loadCategoryAppList(category);
    }

    private void bindGridAppClick(BaseQuickAdapter adapter, View view, int position) {
        ClickUtils.handleClick(view, v -> onGridAppItemClick(adapter, position, v));
    }

    private void onGridAppItemClick(BaseQuickAdapter adapter, int position, View view) {
        WorkplaceApp app = (WorkplaceApp) adapter.M(position);
        if (app == null) {
            return;
        }
        handleAppClick(app);
    }

    private void loadAll() {
        pendingRequests = 4;
        loadDiscoverEntries();
        loadBanners();
        loadCategories();
        loadRecommendedApps();
    }

    private void finishRequest() {
        pendingRequests--;
        if (pendingRequests > 0) {
            return;
        }
        pendingRequests = 0;
        wkVBinding.refreshLayout.o();
    }

    private void loadBanners() {
        WorkplaceApi.getInstance().getBanners(new ApiCallback<List<WorkplaceBanner>>() {
            @Override
            public void onSuccess(List<WorkplaceBanner> data) {
                if (!isAdded()) return;
                bannerAdapter.setData(data);
                // 如果没有轮播图数据，隐藏轮播
                wkVBinding.pager.setVisibility(data != null && !data.isEmpty() ? View.VISIBLE : View.GONE);
                finishRequest();
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAdded()) {
                    return;
                }
                // 轮播图加载失败时隐藏轮播
                wkVBinding.pager.setVisibility(View.GONE);
                finishRequest();
            }
        });
    }

    private void loadCategories() {
        WorkplaceApi.getInstance().getCategories(new ApiCallback<List<WorkplaceCategory>>() {
            @Override
            public void onSuccess(List<WorkplaceCategory> data) {
                if (!isAdded()) return;
                categories = data == null ? new ArrayList<>() : data;
                categoryAdapter.k0(categories);
                if (categories.isEmpty()) {
                    categoryAppAdapter.k0(new ArrayList<>());
                    wkVBinding.recyclerView.setVisibility(View.GONE);
                    wkVBinding.titleView.setVisibility(View.GONE);
                } else {
                    wkVBinding.recyclerView.setVisibility(View.VISIBLE);
                    wkVBinding.titleView.setVisibility(View.GONE);
                    categoryAdapter.setSelectedPosition(0);
                    loadCategoryAppList(categories.get(0));
                }
                finishRequest();
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAdded()) {
                    return;
                }
                showToast(msg);
                finishRequest();
            }
        });
    }

    private void loadCategoryAppList(WorkplaceCategory category) {
        WorkplaceApi.getInstance().getCategoryApps(category.category_no, new ApiCallback<List<WorkplaceApp>>() {
            @Override
            public void onSuccess(List<WorkplaceApp> data) {
                if (!isAdded()) return;
                categoryAppAdapter.k0(data);
                wkVBinding.recyclerView.setVisibility(View.VISIBLE);
                wkVBinding.titleView.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAdded()) {
                    return;
                }
                showToast(msg);
            }
        });
    }

    private void loadRecommendedApps() {
        WorkplaceApi.getInstance().getRecommendedApps(new ApiCallback<List<WorkplaceApp>>() {
            @Override
            public void onSuccess(List<WorkplaceApp> data) {
                if (!isAdded()) return;
                appAdapter.k0(data);
                boolean visible = data != null && !data.isEmpty();
                wkVBinding.thirdRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
                wkVBinding.headerView.setVisibility(View.GONE);
                finishRequest();
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAdded()) {
                    return;
                }
                wkVBinding.thirdRecyclerView.setVisibility(View.GONE);
                wkVBinding.headerView.setVisibility(View.GONE);
                finishRequest();
            }
        });
    }

    private void loadDiscoverEntries() {
        WorkplaceApi.getInstance().getDiscoverEntries(new ApiCallback<List<DiscoverEntry>>() {
            @Override
            public void onSuccess(List<DiscoverEntry> data) {
                if (!isAdded()) return;
                discoverAdapter.k0(filterEntries(data));
                loadCheckinConfig();
                finishRequest();
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAdded()) {
                    return;
                }
                discoverAdapter.k0(filterEntries(buildDefaultEntries()));
                loadCheckinConfig();
                finishRequest();
            }
        });
    }

    private List<DiscoverEntry> buildDefaultEntries() {
        List<DiscoverEntry> defaultEntries = new ArrayList<>();
        String firstGroupKind = StringDecoder._se_v1("").intern();
        defaultEntries.add(createEntry(
                StringDecoder._se_v1("").intern(),
                getString(StringRes.default_entry_first_title),
                firstGroupKind
        ));
        defaultEntries.add(createEntry(
                StringDecoder._se_v1("").intern(),
                getString(StringRes.default_entry_second_title),
                firstGroupKind
        ));
        defaultEntries.add(createEntry(
                StringDecoder._se_v1("").intern(),
                getString(StringRes.default_entry_third_title),
                firstGroupKind
        ));
        String secondGroupKind = StringDecoder._se_v1("").intern();
        defaultEntries.add(createEntry(
                StringDecoder._se_v1("").intern(),
                getString(StringRes.default_entry_fourth_title),
                secondGroupKind
        ));
        defaultEntries.add(createEntry(
                StringDecoder._se_v1("").intern(),
                getString(StringRes.default_entry_fifth_title),
                secondGroupKind
        ));
        return defaultEntries;
    }

    private List<DiscoverEntry> filterEntries(List<DiscoverEntry> entries) {
        List<DiscoverEntry> result = new ArrayList<>();
        if (entries == null) {
            return result;
        }
        for (DiscoverEntry entry : entries) {
            if (entry == null) {
                continue;
            }
            if (StringDecoder._se_v1("").intern().equals(entry.key)
                    || StringDecoder._se_v1("").intern().equals(entry.key)) {
                continue;
            }
            if (StringDecoder._se_v1("").intern().equals(entry.key)) {
                continue;
            }
            if (entry.enabled == 1) {
                result.add(entry);
            }
        }
        // 确保三个固定入口始终存在
        boolean hasFirstRequired = false;
        boolean hasSecondRequired = false;
        boolean hasThirdRequired = false;
        String secondRequiredKey = StringDecoder._se_v1("").intern();
        String thirdRequiredKey = StringDecoder._se_v1("").intern();
        String firstRequiredKey = StringDecoder._se_v1("").intern();
        for (DiscoverEntry entry : result) {
            if (firstRequiredKey.equals(entry.key)) {
                hasFirstRequired = true;
            }
            if (thirdRequiredKey.equals(entry.key)) {
                hasThirdRequired = true;
            }
            if (secondRequiredKey.equals(entry.key)) {
                hasSecondRequired = true;
            }
        }
        String requiredKind = StringDecoder._se_v1("").intern();
        if (!hasFirstRequired) {
            result.add(createEntry(
                    firstRequiredKey,
                    getString(StringRes.required_entry_first_title),
                    requiredKind
            ));
        }
        if (!hasSecondRequired) {
            result.add(createEntry(
                    secondRequiredKey,
                    getString(StringRes.required_entry_second_title),
                    requiredKind
            ));
        }
        if (!hasThirdRequired) {
            result.add(createEntry(
                    thirdRequiredKey,
                    getString(StringRes.required_entry_third_title),
                    requiredKind
            ));
        }
        result.sort(this::compareEntries);
        return result;
    }

    private DiscoverEntry createEntry(String key, String title, String kind) {
        DiscoverEntry entry = new DiscoverEntry();
        entry.key = key;
        entry.title = title;
        entry.kind = kind;
        entry.enabled = 1;
        entry.url = "";
        return entry;
    }

    private int compareEntries(DiscoverEntry left, DiscoverEntry right) {
        return Integer.compare(getSortOrder(left), getSortOrder(right));
    }

    private int getSortOrder(DiscoverEntry entry) {
        if (entry == null || entry.key == null) {
            return 99;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            return 0;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            return 1;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            return 2;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            return 3;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            return 4;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            return 5;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            return 6;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            return 7;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            return 7;
        }
        return 8;
    }

    private void handleAppClick(WorkplaceApp app) {
        if (app.status == 0) {
            // 应用状态为 0 时提示用户
            showToast(getString(StringRes.app_disabled));
            return;
        }
        String targetUrl = null;
        if (app.jump_type == 0) {
            targetUrl = app.web_route;
        } else if (app.jump_type == 1) {
            // 验证应用路由
            if (TextUtils.isEmpty(app.app_route)
                    || (!app.app_route.startsWith(StringDecoder._se_v1("").intern()) && !app.app_route.startsWith(StringDecoder._se_v1("").intern()))) {
                showToast(getString(StringRes.invalid_app_route));
                return;
            }
            targetUrl = app.app_route;
        }
        if (TextUtils.isEmpty(targetUrl)) {
            showToast(getString(StringRes.empty_route));
            return;
        }
        reportAppOpen(app.app_id);
        openWebPage(targetUrl);
    }

    private void handleBannerClick(WorkplaceBanner banner) {
        if (banner.jump_type == 1 && (TextUtils.isEmpty(banner.route)
                || (!banner.route.startsWith(StringDecoder._se_v1("").intern()) && !banner.route.startsWith(StringDecoder._se_v1("").intern())))) {
            showToast(getString(StringRes.invalid_app_route));
            return;
        }
        if (TextUtils.isEmpty(banner.route)) {
            showToast(getString(StringRes.empty_route));
            return;
        }
        openWebPage(banner.route);
    }

    private void handleDiscoverEntryClick(DiscoverEntry entry) {
        if (getActivity() == null) {
            return;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            EndpointManager.getInstance().invoke(StringDecoder._se_v1("").intern(), null);
            return;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), MomentsActivity.class));
            return;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), LiveListActivity.class));
            return;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), CheckinActivity.class));
            return;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), FavoriteListActivity.class));
            return;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), TeamInviteActivity.class));
            return;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            openCustomerService();
            return;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), StickerShopActivity.class));
            return;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), LabelListActivity.class));
            return;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), GlobalActivity.class));
            return;
        }
        if (StringDecoder._se_v1("").intern().equals(entry.kind)
                && !TextUtils.isEmpty(entry.url)) {
            openWebPage(entry.url);
            return;
        }
        Intent intent = new Intent(getActivity(), DiscoverPlaceholderActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), entry.title);
        startActivity(intent);
    }

    private void openCustomerService() {
        if (getActivity() == null) {
            return;
        }
        CustomerServiceManager.getInstance().getServiceAccount(new ApiCallback<CSServiceAccount>() {
            @Override
            public void onSuccess(CSServiceAccount account) {
                if (getActivity() == null) {
                    return;
                }
                if (account == null || !account.exists || TextUtils.isEmpty(account.uid)) {
                    ToastUtil.getInstance().showWarning(getString(StringRes.customer_service_unavailable));
                    return;
                }
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra(StringDecoder._se_v1("").intern(), account.uid);
                intent.putExtra(StringDecoder._se_v1("").intern(), (byte) 3);
                startActivity(intent);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.getInstance().showWarning(msg);
            }
        });
    }

    private void openWebPage(String url) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), WKWebViewActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), url);
        startActivity(intent);
    }

    private void reportAppOpen(String appId) {
        WorkplaceApi.getInstance().reportOpen(appId, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void toggleAppAdded(WorkplaceApp app, int position) {
        if (app.is_added == 1) {
            WorkplaceApi.getInstance().removeApp(app.app_id, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse data) {
                    if (!isAdded()) return;
                    app.is_added = 0;
                    categoryAppAdapter.notifyItemChanged(position);
                    loadRecommendedApps();
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
            return;
        }
        WorkplaceApi.getInstance().addApp(app.app_id, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                if (!isAdded()) return;
                app.is_added = 1;
                categoryAppAdapter.notifyItemChanged(position);
                loadRecommendedApps();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void loadCheckinConfig() {
        CheckinModel.getInstance().getConfig(new ApiCallback<CheckinConfig>() {
            @Override
            public void onSuccess(CheckinConfig data) {
                if (!isAdded()) return;
                if (data == null || (data.enabled && data.entry_visible)) {
                    loadCheckinStatus();
                } else {
                    removeCheckinEntry();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAdded()) return;
                // 配置请求失败时仍加载签到状态
                loadCheckinStatus();
            }
        });
    }

    private void loadCheckinStatus() {
        CheckinModel.getInstance().getStatus(new ApiCallback<CheckinStatus>() {
            @Override
            public void onSuccess(CheckinStatus data) {
                if (!isAdded()) return;
                if (data != null) {
                    discoverAdapter.setCheckinStatus(data.signed_today, data.streak_days, data.today_reward_cents);
                    updateCheckinEntry();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void updateCheckinEntry() {
        List<DiscoverEntry> data = discoverAdapter.getData();
        if (data == null) return;
        for (int i = 0; i < data.size(); i++) {
            if (StringDecoder._se_v1("").intern().equals(data.get(i).key)) {
                discoverAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void removeCheckinEntry() {
        List<DiscoverEntry> data = discoverAdapter.getData();
        if (data == null) return;
        for (int i = 0; i < data.size(); i++) {
            if (StringDecoder._se_v1("").intern().equals(data.get(i).key)) {
                data.remove(i);
                discoverAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    private void showToast(String msg) {
        if (!isAdded() || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.getInstance().showWarning(msg);
    }
}
