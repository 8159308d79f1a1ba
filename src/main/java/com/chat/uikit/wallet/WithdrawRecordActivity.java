/*
 * Lists the user's withdrawals page by page and opens the detail screen for a tapped record. Every
 * resume goes back to page 1 and replaces the list, and the load-more button moves to the next
 * page and appends its records. All loads share the page counter, which is stepped back after a
 * failure.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.wallet.WithdrawAdapter;
import app.cache.remote.ApiCallback;
import binding.WithdrawRecordBinding;
import app.wallet2.WalletRepository;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletWithdraw;

import java.util.List;

import resources.StringRes;

public class WithdrawRecordActivity extends WKBaseActivity<WithdrawRecordBinding> {
    private WithdrawAdapter adapter;
    /**
     * Number of the last page requested, starting from 1.
     */
    private int page = 1;

    @Override
    protected WithdrawRecordBinding getViewBinding() {
        return WithdrawRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        adapter = new WithdrawAdapter();
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClicked(baseQuickAdapter, view, position));
        initAdapter(wkVBinding.recyclerView, adapter);
        wkVBinding.btnLoadMore.setOnClickListener(v -> onLoadMoreClicked(v));
    }

    private void onItemClicked(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Only the record's order number is passed to the detail screen.
        WalletWithdraw withdraw = adapter.getItem(position);
        Intent intent = new Intent(this, WithdrawDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), withdraw.order_no);
        startActivity(intent);
    }

    private void onLoadMoreClicked(View view) {
        page++;
        loadRecords(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        loadRecords(true);
    }

    private void loadRecords(boolean refresh) {
        WalletRepository.instance().listWithdraws(null, page, new ApiCallback() {
            public void onRecordsLoaded(List records) {
                // A refresh replaces the whole list; a load-more appends after the records already
                // shown.
                if (refresh) {
                    adapter.setList(records);
                } else {
                    adapter.addData(records);
                }
                wkVBinding.emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // A full page of 20 means more records may follow
                wkVBinding.btnLoadMore.setVisibility(records != null && records.size() >= 20 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int code, String message) {
                // Undoes the load-more increment, so a failed page 3 returns to 2 and the next tap
                // asks for page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                showToast(message);
            }

            @Override
            public void onSuccess(Object result) {
                onRecordsLoaded((List) result);
            }
        });
    }

    @Override
    protected void setTitle(TextView titleTextView) {
        titleTextView.setText(StringRes.withdraw_records);
    }
}
