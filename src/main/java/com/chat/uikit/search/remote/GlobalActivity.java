/*
 * Shows a search box and a plain text list. Pressing the button sends the trimmed keyword to
 * GlobalSearchModel and refills the list with one line per matching message. The adapter is backed
 * directly by the results field, so the callback edits that list and then tells the adapter to
 * redraw.
 */
package com.chat.uikit.search.remote;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.entity.GlobalMessage;
import com.chat.base.entity.GlobalSearch;
import com.chat.base.entity.GlobalSearchReq;
import com.chat.uikit.R;

import java.util.ArrayList;
import java.util.List;

import search.GlobalSearchModel;

/** Global search: the messages of all chats that contain a keyword (POST search/global). */
public class GlobalActivity extends WKBaseActivity<ViewBinding> {
    private final List<String> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected ViewBinding getViewBinding() {
        // The layout is inflated without a parent and returned through a lambda as the binding's
        // root view.
        View root = getLayoutInflater().inflate(R.layout.act_social_global_search, null, false);
        return () -> root;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.social_search);
    }

    @Override
    protected void initView() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, results);
        ((ListView) findViewById(R.id.social_search_results)).setAdapter(adapter);
        findViewById(R.id.social_search_button).setOnClickListener(v -> search());
    }

    private void search() {
        String keyword = ((EditText) findViewById(R.id.social_search_input)).getText().toString().trim();
        // A blank keyword sends nothing, since trim turns input of only spaces into an empty
        // string.
        if (TextUtils.isEmpty(keyword)) return;
        GlobalSearchReq req = new GlobalSearchReq(1, keyword, "", (byte) 0, "", "", new ArrayList<>(), 1, 20, 0, 0);
        GlobalSearchModel.INSTANCE.search(req, (status, msg, data) -> {
            // Any status other than 200 shows msg as a toast and keeps the previous results on
            // screen, because the list is cleared only on success.
            if ((short) status != 200) {
                showToast((String) msg);
                return null;
            }
            results.clear();
            GlobalSearch globalSearch = (GlobalSearch) data;
            if (globalSearch != null && globalSearch.messages != null) {
                for (GlobalMessage message : globalSearch.messages) {
                    // Each line is the payload's content value as text. When the payload or its
                    // content key is missing, the line shows the message id instead.
                    Object content = message.payload == null ? null : message.payload.get("content");
                    results.add(content == null ? message.message_id : String.valueOf(content));
                }
            }
            adapter.notifyDataSetChanged();
            return null;
        });
    }
}
