/*
 * Lists recharge orders in two tabs, online and manual, which share one list view whose adapter is
 * swapped by switchTab. Records load in pages: onResume and tab switches reset page to 1 and
 * replace the list, while the load-more button increments page and appends. Tapping an item opens
 * RechargeDetailActivity with the order number and a fixed type value that the detail screen uses
 * to choose its endpoints. The manualMode and page fields are shared state read by every request.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletManualRecharge;
import com.chat.uikit.wallet.entity.WalletRecharge;

import app.ui.binding.ButtonBarBinding;
import app.cache.remote.ApiCallback;
import app.wallet.ManualRechargeAdapter;
import app.wallet.RechargeAdapter;
import app.wallet2.WalletRepository;

import java.util.List;

import resources.StringRes;

public class RechargeRecordActivity extends WKBaseActivity<ButtonBarBinding> {
    private RechargeAdapter walletAdapter;
    private ManualRechargeAdapter manualAdapter;
    /**
     * Starts false, matching the online adapter that initView installs first.
     */
    private boolean manualMode;
    /**
     * One-based page number; it is incremented before a load-more request and decremented again on
     * failure, so a retry asks for the same page.
     */
    private int page = 1;

    @Override
    protected ButtonBarBinding getViewBinding() {
        return ButtonBarBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        walletAdapter = new RechargeAdapter();
        manualAdapter = new ManualRechargeAdapter();
        walletAdapter.setOnItemClickListener((adapter, view, position) -> {
            WalletRecharge order = walletAdapter.getItem(position);
            Intent intent = new Intent(com.chat.uikit.wallet.RechargeRecordActivity.this, RechargeDetailActivity.class);
            intent.putExtra(StringDecoder._se_v1("").intern(), order.order_no);
            // Each adapter sends its own fixed type value, which RechargeDetailActivity compares
            // to pick the manual or online panel.
            intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            startActivity(intent);
        });
        manualAdapter.setOnItemClickListener((adapter, view, position) -> {
            WalletManualRecharge order = manualAdapter.getItem(position);
            Intent intent = new Intent(com.chat.uikit.wallet.RechargeRecordActivity.this, RechargeDetailActivity.class);
            intent.putExtra(StringDecoder._se_v1("").intern(), order.order_no);
            intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            startActivity(intent);
        });
        // initView loads nothing itself, because onResume also runs on first start and performs
        // the first load.
        initAdapter(wkVBinding.list, walletAdapter);
        wkVBinding.firstButton.setOnClickListener(v -> switchTab(false));
        wkVBinding.thirdButton.setOnClickListener(v -> switchTab(true));
        wkVBinding.secondButton.setOnClickListener(v -> {
            page++;
            loadRecords(false);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading the first page on every resume shows status changes made in the detail screen,
        // such as a closed order.
        page = 1;
        loadRecords(true);
    }

    private void switchTab(boolean manual) {
        manualMode = manual;
        page = 1;
        // The adapter is swapped before loading, and refresh is true, so the new tab's contents
        // are replaced rather than appended.
        wkVBinding.list.setAdapter(manual ? manualAdapter : walletAdapter);
        loadRecords(true);
    }

    private void loadRecords(boolean refresh) {
        if (manualMode) {
            WalletRepository.instance().listManualRecharges(null, page, new ApiCallback<List<WalletManualRecharge>>() {
                @Override
                public void onSuccess(List<WalletManualRecharge> data) {
                    if (refresh) {
                        manualAdapter.setList(data);
                    } else {
                        manualAdapter.addData(data);
                    }
                    // The empty view depends on everything the adapter holds, not only on the page
                    // just received.
                    updateState(manualAdapter.getData().isEmpty(), data);
                }

                @Override
                public void onFail(int code, String msg) {
                    // For example, a failed load of page 3 sets page back to 2, while page 1 is
                    // never lowered.
                    if (page > 1) {
                        page--;
                    }
                    showToast(msg);
                }
            });
        } else {
            WalletRepository.instance().listRecharges(page, new ApiCallback<List<WalletRecharge>>() {
                @Override
                public void onSuccess(List<WalletRecharge> data) {
                    if (refresh) {
                        walletAdapter.setList(data);
                    } else {
                        walletAdapter.addData(data);
                    }
                    updateState(walletAdapter.getData().isEmpty(), data);
                }

                @Override
                public void onFail(int code, String msg) {
                    if (page > 1) {
                        page--;
                    }
                    showToast(msg);
                }
            });
        }
    }

    private void updateState(boolean empty, List<?> data) {
        wkVBinding.titleText.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The load-more button is shown only when the last page returned at least 20 items; 19 or
        // fewer, or a null list, hides it.
        wkVBinding.secondButton.setVisibility(data != null && data.size() >= 20 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(StringRes.recharge_record);
    }
}
