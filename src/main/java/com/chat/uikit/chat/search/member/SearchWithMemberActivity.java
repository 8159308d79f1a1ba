/*
 * Shows a paged list of one member's messages in one group chat, and opens that chat at a message
 * when it is tapped. The three setup methods depend on running in order. initPresenter reads the
 * channel id and member uid from the intent. initView uses them to resolve the member's display
 * name and avatar and build the adapter. initListener wires load-more and item clicks, then
 * requests page 1. searchMessages and its callback share the page field: load-more raises it, and
 * a failed request lowers it again. Pull-to-refresh is switched off, so load-more is the only way
 * to page.
 */
package com.chat.uikit.chat.search.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import app.chat.adapter.MessageListAdapter;
import app.ui.binding.ListPageBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatViewMenu;
import com.chat.base.entity.GlobalMessage;
import com.chat.base.entity.GlobalSearch;
import com.chat.base.entity.GlobalSearchReq;
import com.chat.base.utils.ListUtils;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelMember;
import com.xinbida.wukongim.entity.WKChannelType;

import resources.StringRes;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import search.GlobalSearchModel;

import java.util.ArrayList;
import java.util.List;

//根据成员搜索
public class SearchWithMemberActivity extends WKBaseActivity<ListPageBinding> {

    private String channelId;
    private String memberUid;
    /**
     * One-based page number sent with each request. It is raised before each load-more and lowered
     * after a failed request, so a retry asks for the same page.
     */
    private int page = 1;
    MessageListAdapter memberAdapter;

    @Override
    protected ListPageBinding getViewBinding() {
        return ListPageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        wkVBinding.refreshLayout.setEnableRefresh(false);
        wkVBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                searchMessages();
            }


        });
        // memberAdapter is created in initView, so it must exist before this line runs.
        memberAdapter.setOnItemClickListener(this::onItemClick);
        // The first request goes out with page still 1, so its results replace the list.
        searchMessages();
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.node_group_chat_find_record);
    }

    @Override
    protected void initPresenter() {
        channelId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        memberUid = getIntent().getStringExtra(StringDecoder._se_v1("").intern());

    }


    /**
     * Converts the message's sequence number into an order value for its channel. It then opens
     * this activity's group chat at that position through the endpoint manager.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GlobalMessage model = (GlobalMessage) adapter.getData().get(position);
        if (model == null) return;
        long order = WKIM.getInstance().getMsgManager().getMessageOrderSeq(model.getMessage_seq(), model.getChannel().getChannel_id(), model.getChannel().getChannel_type());
        EndpointManager.getInstance().invoke("", new ChatViewMenu(this, this.channelId, WKChannelType.GROUP, order, false));
    }

    private void searchMessages() {
        List<Integer> contentTypes = new ArrayList<>();
        contentTypes.add(1);
        contentTypes.add(8);
        // Asks for 20 messages per page in this group, filtered to memberUid and the listed
        // content types, at the current page.
        GlobalSearchReq globalSearchReq = new GlobalSearchReq(1, "", channelId, WKChannelType.GROUP, memberUid, "", contentTypes, page, 20, 0, 0);
        GlobalSearchModel.INSTANCE.search(globalSearchReq, (status, msg, result) -> {
            GlobalSearch globalSearch = (GlobalSearch) result;
            // Stops the load-more spinner before any early return, so the footer does not stay
            // busy after an error or an empty result.
            wkVBinding.refreshLayout.finishLoadMore();
            wkVBinding.refreshLayout.finishRefresh();
            // On a non-200 status the increment is undone, so page 3 falls back to 2. Page 1 stays
            // 1. The server message is then shown as a toast.
            if ((short) status != 200) {
                if (page > 1) {
                    page--;
                }
                showToast((String) msg);
                return null;
            }
            // An empty later page means there are no more results, so load-more is disabled. An
            // empty first page leaves the list as it was.
            if (globalSearch == null || ListUtils.isEmpty(globalSearch.messages)) {
                if (page != 1) {
                    wkVBinding.refreshLayout.setEnableLoadMore(false);
                }
                return null;
            }
            // Page 1 replaces the adapter data and later pages append to it. After two load-mores,
            // page is 3 and up to 20 more rows are added to the end.
            if (page == 1) {
                memberAdapter.setList(globalSearch.messages);
            } else {
                memberAdapter.addData(globalSearch.messages);
            }
            return null;
        });
    }

    @Override
    protected void initView() {
        String channelName = "", channelAvatar = "";
        // The member's remark is used when it is non-empty, otherwise the member name. A non-empty
        // remark on the member's personal channel overrides both. The avatar comes only from that
        // personal channel and stays empty if none is found.
        WKChannelMember channelMember = WKIM.getInstance().getChannelMembersManager().getMember(channelId, WKChannelType.GROUP, memberUid);
        if (channelMember != null) {
            channelName = TextUtils.isEmpty(channelMember.memberRemark) ? channelMember.memberName : channelMember.memberRemark;
        }
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(memberUid, WKChannelType.PERSONAL);
        if (channel != null) {
            if (!TextUtils.isEmpty(channel.channelRemark)) {
                channelName = channel.channelRemark;
            }
            channelAvatar = channel.avatarCacheKey;
        }
        memberAdapter = new MessageListAdapter(channelName, channelAvatar);
        initAdapter(wkVBinding.listView, memberAdapter);
    }
}
