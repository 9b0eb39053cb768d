/*
 * Shows the user's communities as horizontal tiles with an avatar, a name and an unread marker,
 * and opens the community's chat room when a tile is tapped. Unread state comes from the static
 * HomeFragment.newMsgMap keyed by cmuid. The marker therefore reflects that map only as it was
 * when the row was last bound.
 */
package com.renbetec.notary.mvp.view.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.ChatRoomActivity;
import com.renbetec.notary.mvp.view.adapter.base.RecyclerBaseAdapter;
import com.renbetec.notary.mvp.view.adapter.base.ViewHolder;
import com.renbetec.notary.mvp.view.fragment.HomeFragment;
import com.renbetec.notary.widgets.RoundImageView;
import com.ljy.devring.DevRing;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class HomeCircleAdapter extends RecyclerBaseAdapter<Object> {
    /**
     * This is the same JSON array handed to the base adapter; rows are read from it by position.
     */
    JSONArray mDataList;

    public HomeCircleAdapter(@NonNull JSONArray mDataList) {
        super(mDataList);
        this.mDataList = mDataList;
    }

    @Override
    protected void bindDataForView(ViewHolder holder, Object item, int position) {
        RoundImageView ivAvatar = holder.getView(R.id.iv_avatar);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvRead = holder.getView(R.id.tv_read);
        // Declared final so the click listener can read this row's cmuid, roomid and name when the
        // tile is tapped.
        final JSONObject jsonObject = mDataList.getJSONObject(position);
        // A null entry returns before any view is bound.
        if (jsonObject == null) {
            return;
        }
        // 设置显示名字
        String title = jsonObject.getString("name");
        // 设置cmuid
        String cmuid = jsonObject.getString("cmuid");
        // 设置群消息提醒
        int num = HomeFragment.newMsgMap.get(cmuid) == null ? 0 : HomeFragment.newMsgMap.get(cmuid);

        // 设置显示图片
        if (StringUtil.isEmpty(jsonObject.getString("img"))) {
            // An empty or missing img shows the bundled default avatar.
            Glide.with(DevRing.application()).load(R.mipmap.avatar_default).into(ivAvatar);
        } else {
            Glide.with(DevRing.application()).load(jsonObject.getString("img")).into(ivAvatar);
        }
        tvName.setText(title);
        // Only whether the count is above zero matters. A cmuid absent from the map counts as 0
        // and hides the marker, while a count of 3 shows the marker without the number.
        if (num > 0) {
            tvRead.setVisibility(View.VISIBLE);
        } else {
            tvRead.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String cmuid = jsonObject.getString("cmuid");
                final String roomid = jsonObject.getString("roomid");
                final String name = jsonObject.getString("name") == null ? "" : jsonObject.getString("name");
                // Without both ids the tap is ignored; a null name has already become an empty
                // string above.
                if (StringUtil.isEmpty(cmuid) || StringUtil.isEmpty(roomid)) {
                    return;
                }
                Intent intent = new Intent(DevRing.application(), ChatRoomActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("cmuid", cmuid);
                intent.putExtra("ROOM_ID", roomid);
                intent.putExtra("name", name);
                ChatRoomActivity.start(DevRing.application(), intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every tile uses holder_home_mine_item whatever viewType is.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_home_mine_item, parent, false);
        return new ViewHolder(view);
    }
}
