/*
 * Lets the user search moments by keyword and shows the results together with a horizontal strip
 * of past search terms. A search starts from the search button or a history tap, and both go
 * through search, which fetches up to 50 matches and then reloads the history. historyAdapter,
 * search and getKeyword are package-visible so ClearHistoryCallback and DeleteResultCallback can
 * empty the history or re-run the current search. Result row actions are handled by
 * SearchMomentActionListener.
 */
package com.chat.uikit.moments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.service.MomentsModel;

import app.cache.remote.ApiCallback;
import app.moment.MomentAdapter;
import app.ui.binding.TextRecyclerEditBinding;

import java.util.ArrayList;
import java.util.List;

import resources.StringRes;

public class MomentSearchActivity extends WKBaseActivity<TextRecyclerEditBinding> {
    private MomentAdapter momentAdapter;
    BaseQuickAdapter historyAdapter;

    @Override
    protected TextRecyclerEditBinding getViewBinding() {
        return TextRecyclerEditBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView title) {
        title.setText(StringRes.search_moments);
    }

    @Override
    protected void initListener() {
        // footerView works as the search button and titleView as the clear-history button.
        wkVBinding.footerView.setOnClickListener(this::onSearchClick);
        wkVBinding.titleView.setOnClickListener(this::onClearHistoryClick);
    }

    @Override
    protected void initView() {
        momentAdapter = new MomentAdapter();
        initAdapter(wkVBinding.gridRecyclerView, momentAdapter);
        // History terms scroll horizontally in recyclerView, while results go to gridRecyclerView,
        // which initAdapter set up.
        wkVBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        historyAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
        wkVBinding.recyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        momentAdapter.setOnItemClickListener(this::onMomentClick);
        momentAdapter.setListener(new SearchMomentActionListener(this));
        loadHistory();
    }

    /**
     * Returns the trimmed input text, or an empty string when there is none, so callers can test
     * it with TextUtils.isEmpty.
     */
    String getKeyword() {
        if (wkVBinding.inputEditText.getText() == null) {
            return "";
        }
        return wkVBinding.inputEditText.getText().toString().trim();
    }

    /**
     * An empty query stops with a toast before any request. Only the first page of up to 50 is
     * fetched, results replace the list, subtitleView appears when nothing matched, and history is
     * reloaded afterwards.
     */
    void search(String query) {
        if (TextUtils.isEmpty(query)) {
            showToast(getString(StringRes.keyword_required));
            return;
        }
        MomentsModel.getInstance().searchMoments(query, 1, 50, new ApiCallback<List<Moment>>() {
            @Override
            public void onSuccess(List<Moment> result) {
                momentAdapter.setList(result == null ? new ArrayList<>() : result);
                wkVBinding.subtitleView.setVisibility(momentAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                loadHistory();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void onSearchClick(View v) {
        search(getKeyword());
    }

    private void onClearHistoryClick(View v) {
        MomentsModel.getInstance().clearSearchHistory(new ClearHistoryCallback(this));
    }

    private void onHistoryItemClick(BaseQuickAdapter a, View v, int position) {
        // The tapped term is copied into the input box so later refreshes through getKeyword
        // repeat it; a null item reaches search as null and ends in the keyword-required toast.
        String keyword = (String) a.getItemOrNull(position);
        wkVBinding.inputEditText.setText(keyword);
        search(keyword);
    }

    private void onMomentClick(BaseQuickAdapter a, View v, int position) {
        Moment moment = (Moment) a.getItemOrNull(position);
        if (moment == null) {
            return;
        }
        Intent intent = new Intent(this, MomentDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), moment.moment_id);
        startActivity(intent);
    }

    /**
     * A failed history request leaves the current history strip unchanged.
     */
    private void loadHistory() {
        MomentsModel.getInstance().getSearchHistory(new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                historyAdapter.setList(result == null ? new ArrayList<>() : result);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
}
