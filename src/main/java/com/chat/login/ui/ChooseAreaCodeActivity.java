/*
 * initData fetches the full list once into all, and filter rebuilds the adapter's list from it
 * whenever the search text changes or the data arrives, keeping items whose name or code contains
 * the text. A tapped row's code goes back to the caller under EXTRA_CODE, and the screen closes.
 */
package com.chat.login.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseActivity;
import com.chat.login.R;
import com.chat.login.entity.CountryCodeEntity;
import com.chat.login.service.LoginModel;

import java.util.ArrayList;
import java.util.List;

import app.cache.remote.ApiCallback;
import app.ui.binding.SearchListBinding;

/** Lists the server's area codes, filtered by the search text; a tap returns the chosen code. */
public class ChooseAreaCodeActivity extends WKBaseActivity<SearchListBinding> {
    public static final String EXTRA_CODE = "area_code";
    /**
     * The code callers use before the user picks one, as the register screen does.
     */
    public static final String DEFAULT_CODE = "0086";
    private final List<CountryCodeEntity> all = new ArrayList<>();
    private final BaseQuickAdapter<CountryCodeEntity, BaseViewHolder> adapter =
            new BaseQuickAdapter<CountryCodeEntity, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, CountryCodeEntity item) {
                    // Each row shows the name, a space and the code in the platform's one-line
                    // list layout.
                    holder.setText(android.R.id.text1, item.name + " " + item.code);
                }
            };

    @Override
    protected SearchListBinding getViewBinding() {
        return SearchListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.choose_area_code_title);
    }

    @Override
    protected void initView() {
        wkVBinding.textView.setText(R.string.choose_area_code_title);
        wkVBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        wkVBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            // getItem reads the filtered list now in the adapter, so the position matches what the
            // user sees.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODE, adapter.getItem(position).code));
            finish();
        });
        wkVBinding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs on every edit over the whole kept list, not over the previous
                // result, so deleting characters widens the list again.
                filter(s.toString());
            }
        });
    }

    @Override
    protected void initData() {
        LoginModel.getInstance().getCountries(new ApiCallback<List<CountryCodeEntity>>() {
            @Override
            public void onSuccess(List<CountryCodeEntity> data) {
                all.clear();
                all.addAll(data);
                // The current search text is applied to the fresh data, so text typed before the
                // reply arrived still filters it.
                filter(String.valueOf(wkVBinding.editText.getText()));
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void filter(String key) {
        List<CountryCodeEntity> list = new ArrayList<>();
        for (CountryCodeEntity item : all) {
            // Matching is a case-sensitive substring test, and an empty key matches every item.
            if (item.name.contains(key) || item.code.contains(key)) list.add(item);
        }
        adapter.setList(list);
    }
}
