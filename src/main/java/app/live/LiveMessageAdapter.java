/*
 * Shows an append-only list of live-room chat messages in a RecyclerView. addMessage and
 * addMessages append to the private list and report only the new positions, so existing rows are
 * not rebound. onBindViewHolder hands each row to bindMessage. bindMessage switches the row
 * between a single system-text view and a name-plus-content pair, then fades the row in.
 */
package app.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.uikit.live.entity.LiveMessage;

import java.util.ArrayList;
import java.util.List;

import resources.LayoutIds;
import resources.ViewIds;

public class LiveMessageAdapter extends RecyclerView.Adapter<LiveMessageAdapter.MessageViewHolder> {

    private final List<LiveMessage> messages = new ArrayList<>();
    private int selectedPosition = -1;

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_live_message_v2, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        bindMessage(holder, position);
    }

    public void bindMessage(MessageViewHolder holder, int position) {
        // The position comes from RecyclerView, so it stays within 0..size-1 as long as every
        // change to messages goes through the notify calls below.
        LiveMessage message = messages.get(position);
        if (message.isSystem) {
            holder.systemText.setVisibility(View.VISIBLE);
            holder.systemText.setText(message.content);
            holder.nameText.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.systemText.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.VISIBLE);
            String prefix = "";
            // Host is checked before manager, so a user with both flags gets the host prefix. A
            // user with neither flag gets an empty prefix, and the name shows alone.
            if (message.isHost) prefix = StringDecoder._se_v1("").intern();
            else if (message.isManager) prefix = StringDecoder._se_v1("").intern();
            holder.nameText.setText(prefix + message.userName);
            holder.contentText.setText(message.content);
        }
        // A new 300 ms fade from transparent to opaque starts on every bind, including when a
        // recycled row is rebound during scrolling.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        holder.itemView.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void addMessage(LiveMessage message) {
        if (message == null) return;
        messages.add(message);
        // The new message sits at the last index. For example, a size of 5 after the add means
        // position 4 is reported as inserted.
        notifyItemInserted(messages.size() - 1);
    }

    public void addMessages(List<LiveMessage> messages) {
        if (messages == null || messages.isEmpty()) return;
        // The old size must be read before addAll. For example, with 3 existing and 2 new
        // messages, positions 3 and 4 are reported as inserted.
        int startIndex = this.messages.size();
        this.messages.addAll(messages);
        notifyItemRangeInserted(startIndex, messages.size());
    }

    /**
     * Looks up the three text views once per inflated row, so binding a recycled row needs no
     * further view lookups.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView systemText;
        TextView nameText;
        TextView contentText;

        MessageViewHolder(View itemView) {
            super(itemView);
            systemText = itemView.findViewById(ViewIds.tv_live_message_system_v2);
            nameText = itemView.findViewById(ViewIds.tv_live_message_name_v2);
            contentText = itemView.findViewById(ViewIds.tv_live_message_content_v2);
        }
    }
}
