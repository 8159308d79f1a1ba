/*
 * Customer service screen that lists sessions and lets the user act as an agent or a visitor. Each
 * resume fetches the user's agent profile, which sets isAgent, relabels the first button and then
 * reloads the list. The list holds the user's own sessions when isVisitor is true and pending
 * sessions otherwise. Buttons request an agent, toggle agent registration or switch visitor mode,
 * and opening a chat starts ChatActivity with the peer uid. The isAgent and isVisitor flags are
 * shared by the click handlers and the server callbacks.
 */
package com.chat.uikit.customerservice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.H185bfd96;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.customerservice.entity.CSMe;
import com.chat.uikit.customerservice.entity.CSSession;

import app.ui.binding.ButtonListBinding;

import chatadapter.ChatSessionAdapter;

import java.util.List;

import manager.CustomerServiceManager;

import app.cache.remote.ApiCallback;

import resources.StringRes;

public class CustomerServiceActivity extends WKBaseActivity<ButtonListBinding> {
    private ChatSessionAdapter adapter;
    /**
     * Mirrors the last successful getMe result; it gates visitor mode and decides whether the
     * first button unregisters or registers.
     */
    private boolean isAgent;
    /**
     * Chooses which session list is loaded and which uid of a tapped session is opened.
     */
    private boolean isVisitor;

    public CustomerServiceActivity() {
        this.isAgent = false;
        this.isVisitor = false;
    }

    @Override
    protected ButtonListBinding getViewBinding() {
        return ButtonListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.customer_service);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume keeps agent status current when the screen returns to the
        // foreground, and the fetch ends in a list reload on both success and failure.
        fetchMe();
    }

    @Override
    protected void initView() {
        this.adapter = new ChatSessionAdapter();
        initAdapter(this.wkVBinding.itemList, this.adapter);
        this.adapter.setOnItemClickListener((session, position) -> onSessionSelected(session, position));
        // Resolves the tapped row by position and opens a chat with the matching participant.
        this.adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onChatItemClick(baseQuickAdapter, view, i));

        this.wkVBinding.secondButton.setOnClickListener(v -> onRequestAgentClick(v));
        this.wkVBinding.firstButton.setOnClickListener(v -> onEndClick(v));
        this.wkVBinding.thirdButton.setOnClickListener(v -> onVisitorOffClick(v));
        this.wkVBinding.fourthButton.setOnClickListener(v -> onVisitorOnClick(v));
    }

    private void onChatItemClick(BaseQuickAdapter adapter, View view, int position) {
        CSSession clickedSession = (CSSession) adapter.getItemOrNull(position);
        if (clickedSession == null) {
            return;
        }
        // Visitor mode chats with the session's visitor_uid, otherwise with agent_uid; a null row
        // for the position is ignored above.
        openChatWith(this.isVisitor ? clickedSession.visitor_uid : clickedSession.agent_uid);
    }

    private void onRequestAgentClick(View view) {
        assignAgent();
    }

    private void onEndClick(View view) {
        toggleAgentRegistration();
    }

    private void onVisitorOffClick(View view) {
        this.isVisitor = false;
        this.adapter.setVisitorMode(false);
        reloadSessionList();
    }

    private void onVisitorOnClick(View view) {
        // Visitor mode requires a registered agent; otherwise a toast asks the user to register
        // and the mode stays unchanged.
        if (!this.isAgent) {
            showToast(getString(StringRes.cs_need_registration_toask));
            return;
        }
        this.isVisitor = true;
        this.adapter.setVisitorMode(true);
        reloadSessionList();
    }

    private void onSessionSelected(CSSession session, int position) {
        endSession(session);
    }

    private void fetchMe() {
        CustomerServiceManager.getInstance().getMe(new ApiCallback<CSMe>() {
            @Override
            public void onSuccess(CSMe result) {
                // A null result counts as not an agent.
                boolean z = false;
                if (result != null && result.is_agent) {
                    z = true;
                }
                isAgent = z;
                wkVBinding.firstButton.setText(isAgent ? StringRes.end : StringRes.registration);
                // If agent status was lost while in visitor mode, visitor mode is turned off
                // before reloading, so the pending list is shown instead of the user's own
                // sessions.
                if (!isAgent && isVisitor) {
                    isVisitor = false;
                    adapter.setVisitorMode(false);
                }
                reloadSessionList();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure isAgent keeps its previous value, but the list is still reloaded in
                // the current mode.
                showToast(msg);
                reloadSessionList();
            }
        });
    }

    private void reloadSessionList() {
        // Both branches share showSessionList on success and only show a toast on failure, leaving
        // the current rows in place.
        if (this.isVisitor) {
            CustomerServiceManager.getInstance().getMySessions(new ApiCallback<List<CSSession>>() {
                @Override
                public void onSuccess(List<CSSession> list) {
                    showSessionList(list);
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
            return;
        }
        CustomerServiceManager.getInstance().getPendingSessions(new ApiCallback<List<CSSession>>() {
            @Override
            public void onSuccess(List<CSSession> list) {
                showSessionList(list);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void showSessionList(List<CSSession> list) {
        // The adapter receives the list before the empty check, even when it is null or empty; in
        // that case the no-session label is shown instead of being hidden.
        this.adapter.setList(list);
        if (list == null || list.isEmpty()) {
            this.wkVBinding.secondLabel.setVisibility(View.VISIBLE);
            this.wkVBinding.secondLabel.setText(StringRes.no_session);
            return;
        }
        this.wkVBinding.secondLabel.setVisibility(View.GONE);
    }

    private void assignAgent() {
        CustomerServiceManager.getInstance().createSession(new ApiCallback<CSSession>() {
            @Override
            public void onSuccess(CSSession session) {
                // A session without an agent_uid counts as an assignment failure. On success,
                // visitor mode is cleared before the chat with the assigned agent opens.
                if (session == null || TextUtils.isEmpty(session.agent_uid)) {
                    showToast(getString(StringRes.get_session_error));
                    return;
                }
                isVisitor = false;
                adapter.setVisitorMode(false);
                openChatWith(session.agent_uid);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void endSession(CSSession session) {
        // Sessions without an id are skipped silently; after a successful close the list is
        // reloaded to match the server.
        if (session == null || TextUtils.isEmpty(session.session_id)) {
            return;
        }
        CustomerServiceManager.getInstance().closeSession(session.session_id, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                showToast(getString(StringRes.session_ended));
                reloadSessionList();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void toggleAgentRegistration() {
        // The endpoint is chosen by the cached isAgent. Either success re-runs fetchMe, which
        // updates isAgent, the button label and the list together.
        if (this.isAgent) {
            CustomerServiceManager.getInstance().unregisterAgent(new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    fetchMe();
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        } else {
            CustomerServiceManager.getInstance().registerAgent(new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    fetchMe();
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        }
    }

    private void openChatWith(String uid) {
        // An empty uid shows the session error toast instead of starting a chat. The extras carry
        // the uid and a byte value of 3.
        if (TextUtils.isEmpty(uid)) {
            showToast(getString(StringRes.get_session_error));
            return;
        }
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(H185bfd96._se_v1("").intern(), uid);
        intent.putExtra(H185bfd96._se_v1("").intern(), (byte) 3);
        startActivity(intent);
    }
}
