/*
 * Lists live rooms in a RecyclerView and forwards taps to a listener supplied at construction.
 * setRooms replaces the whole list and redraws every row. bindRoom fills one card with the host
 * name, title, counts, a live badge, a one-character avatar and a cover image loaded with Glide.
 * The click handler is set at bind time and captures that row's room, so a tap reports the room
 * the row currently shows.
 */
package app.live;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chat.uikit.live.entity.LiveRoom;

import java.util.ArrayList;
import java.util.List;

import resources.LayoutIds;
import resources.ViewIds;

public class LiveRoomAdapter extends RecyclerView.Adapter<LiveRoomAdapter.RoomViewHolder> {

    public interface OnRoomClickListener {
        void onRoomClicked(LiveRoom room);
    }

    private final List<LiveRoom> rooms = new ArrayList<>();
    /**
     * May be null, in which case onRoomClick ignores taps.
     */
    private final OnRoomClickListener listener;

    public LiveRoomAdapter(OnRoomClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the adapter's own list and adds the caller's rooms into it, so later changes to the
     * caller's list are not seen. Passing null simply empties the adapter.
     */
    public void setRooms(List<LiveRoom> rooms) {
        this.rooms.clear();
        if (rooms != null) {
            this.rooms.addAll(rooms);
        }
        // A full refresh is used because the old and new lists are never compared item by item.
        notifyDataSetChanged();
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_live_room_v2, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        bindRoom(holder, position);
    }

    public void bindRoom(RoomViewHolder holder, int position) {
        LiveRoom room = rooms.get(position);
        // Shows the host uid when the host name is null or empty.
        holder.hostName.setText(TextUtils.isEmpty(room.hostName) ? room.hostUid : room.hostName);
        holder.title.setText(room.title);
        // The status line joins statusText, the online count and the visit count, with fixed
        // strings between and after them.
        holder.statusText.setText(room.statusText() + StringDecoder._se_v1("").intern() + room.onlineCount + StringDecoder._se_v1("").intern() + room.visitCount + StringDecoder._se_v1("").intern());
        holder.onlineText.setText(room.onlineCount + StringDecoder._se_v1("").intern());
        holder.liveBadge.setVisibility(room.isLive() ? View.VISIBLE : View.GONE);
        // substring(0, 1) needs at least one character in whichever string is chosen here, either
        // the host name or the fixed fallback.
        String nameInitial = TextUtils.isEmpty(room.hostName) ? StringDecoder._se_v1("").intern() : room.hostName;
        holder.avatarInitial.setText(nameInitial.substring(0, 1));

        // Glide loads the cover with center cropping. With no cover URL the drawable is cleared,
        // so a recycled row does not keep the previous room's image.
        if (!TextUtils.isEmpty(room.cover)) {
            ((RequestBuilder) Glide.with(holder.cover.getContext())
                    .load(room.cover)
                    .centerCrop())
                    .into(holder.cover);
        } else {
            holder.cover.setImageDrawable(null);
        }

        // The listener is reassigned on every bind, so a recycled view reports the room it now
        // shows rather than an earlier one.
        holder.itemView.setOnClickListener(v -> onRoomClick(room, v));
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    private void onRoomClick(LiveRoom room, View view) {
        if (listener != null) {
            listener.onRoomClicked(room);
        }
    }

    static class RoomViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView liveBadge;
        TextView onlineText;
        TextView avatarInitial;
        TextView hostName;
        TextView title;
        TextView statusText;
        TextView spareText;

        RoomViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(ViewIds.iv_live_room_cover);
            liveBadge = itemView.findViewById(ViewIds.tv_live_room_badge);
            onlineText = itemView.findViewById(ViewIds.tv_live_room_online);
            avatarInitial = itemView.findViewById(ViewIds.tv_live_room_avatar);
            hostName = itemView.findViewById(ViewIds.tv_live_room_host);
            title = itemView.findViewById(ViewIds.tv_live_room_title);
            spareText = itemView.findViewById(ViewIds.tv_live_room_spare);
            statusText = itemView.findViewById(ViewIds.tv_live_room_status);
        }
    }
}
