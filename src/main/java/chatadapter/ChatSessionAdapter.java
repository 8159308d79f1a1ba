/*
 * Binds customer-service sessions into rows of one item layout, showing visitor or agent fields
 * according to a mode flag set by setVisitorMode. convert casts each item to CSSession and hands
 * it to bindSession. bindSession loads a circular avatar by uid and writes a role-prefixed name, a
 * status text and the creation time. It shows an action view only for sessions whose status equals
 * a fixed key. Tapping that view passes the session and its current position to the listener given
 * to setOnItemClickListener. The flag is read at bind time, so changing it affects only rows bound
 * afterwards.
 */
package chatadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.WKApiConfig;
import com.chat.base.glide.MyGlideUrlWithId;
import com.chat.uikit.customerservice.entity.CSSession;

import resources.LayoutIds;
import resources.StringRes;
import resources.ViewIds;

public class ChatSessionAdapter extends BaseQuickAdapter {

    /**
     * Optional; while null, taps on the action view do nothing.
     */
    private OnSessionClickListener listener;
    private boolean visitorMode;

    public ChatSessionAdapter() {
        super(LayoutIds.itemSession);
    }

    /**
     * The position is read from the holder at tap time, so it reflects moves since the row was
     * bound.
     */
    private void onItemClick(CSSession session, BaseViewHolder viewHolder, View view) {
        OnSessionClickListener listener = this.listener;
        if (listener != null) {
            listener.onSessionClick(session, viewHolder.getAdapterPosition());
        }
    }

    /**
     * Keeps a null field from being concatenated or shown as the text "null".
     */
    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    protected void bindSession(BaseViewHolder viewHolder, CSSession csSession) {
        String uid;
        String displayName;
        String roleLabel;

        if (visitorMode) {
            uid = csSession.visitor_uid;
            displayName = csSession.visitor_name;
            roleLabel = viewHolder.itemView.getContext().getString(StringRes.visitorLabel);
        } else {
            uid = csSession.agent_uid;
            displayName = csSession.agent_name;
            roleLabel = viewHolder.itemView.getContext().getString(StringRes.agentLabel);

        }

        ImageView avatarView = (ImageView) viewHolder.getView(ViewIds.avatarIv);
        ((RequestBuilder) com.bumptech.glide.Glide.with(avatarView.getContext())
                .load(new MyGlideUrlWithId(WKApiConfig.getAvatarUrl(uid), ""))
                .circleCrop())
                .into(avatarView);

        // An empty or null display name falls back to the uid, and a null uid becomes "": with
        // name null and uid "u1" the row shows the label, the fixed separator, then "u1".
        String finalName = TextUtils.isEmpty(displayName) ? nullToEmpty(uid) : displayName;
        viewHolder.setText(ViewIds.nameTv, roleLabel + StringDecoder._se_v1("").intern() + finalName);

        String sessionStatus = csSession.status;
        String statusKey = StringDecoder._se_v1("").intern();
        String statusText;
        // equals is called on the constant key, so a null status simply selects the other text.
        if (statusKey.equals(sessionStatus)) {
            statusText = viewHolder.itemView.getContext().getString(StringRes.statusMatchedText);
        } else {
            statusText = viewHolder.itemView.getContext().getString(StringRes.statusOtherText);
        }
        viewHolder.setText(ViewIds.statusTv, statusText);
        viewHolder.setText(ViewIds.timeTv, nullToEmpty(csSession.created_at));

        TextView actionBtn = (TextView) viewHolder.getView(ViewIds.actionTv);

        // Visibility is set in both branches because rows are recycled, and a reused row bound to
        // a non-matching session must hide the action.
        if (statusKey.equals(csSession.status)) {
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setOnClickListener(v -> onItemClick(csSession, viewHolder, v));
        } else {
            actionBtn.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnSessionClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
    }

    /**
     * Assumes every item is a CSSession; any other type throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSession(helper, (CSSession) item);
    }

    public interface OnSessionClickListener {

        void onSessionClick(CSSession session, int position);
    }
}
