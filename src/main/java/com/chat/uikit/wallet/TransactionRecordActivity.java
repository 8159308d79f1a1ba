/*
 * Pages through the wallet ledger. The first load replaces the list, and each Load more tap raises
 * page and appends. A failure rolls page back, so the next tap asks for the same page again. After
 * each success the empty view and the Load more button are set again.
 */
package com.chat.uikit.wallet;

import android.view.View;
import android.widget.TextView;

import app.cache.remote.ApiCallback;
import app.wallet.WalletLedgerAdapter;
import app.wallet2.WalletRepository;
import binding.WithdrawRecordBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletLedgerItem;
import com.test.demo2.R;

import java.util.List;

/** The wallet's ledger (wallet/ledger), 20 entries a page. */
public class TransactionRecordActivity extends WKBaseActivity<WithdrawRecordBinding> {
    private WalletLedgerAdapter adapter;
    private int page = 1;

    @Override
    protected WithdrawRecordBinding getViewBinding() {
        return WithdrawRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTextView) {
        titleTextView.setText(R.string.transaction_records);
    }

    @Override
    protected void initView() {
        adapter = new WalletLedgerAdapter();
        initAdapter(wkVBinding.recyclerView, adapter);
        wkVBinding.btnLoadMore.setOnClickListener(v -> {
            page++;
            loadLedger();
        });
        loadLedger();
    }

    private void loadLedger() {
        WalletRepository.instance().listLedger(page, new ApiCallback<List<WalletLedgerItem>>() {
            @Override
            public void onSuccess(List<WalletLedgerItem> items) {
                // Page 1 replaces the whole list, so a first load always starts clean.
                if (page == 1) {
                    adapter.setList(items);
                } else {
                    adapter.addData(items);
                }
                wkVBinding.emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // A full page of 20 may mean more data: 20 items show the button, 7 hide it.
                wkVBinding.btnLoadMore.setVisibility(items.size() >= 20 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int code, String msg) {
                // page never drops below 1, since only a raised page is rolled back.
                if (page > 1) {
                    page--;
                }
                showToast(msg);
            }
        });
    }
}
