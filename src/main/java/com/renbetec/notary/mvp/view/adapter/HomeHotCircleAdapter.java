/*
 * Shows recommended communities as horizontal tiles with an avatar, a name, a member count and a
 * description, and opens the chat room when a tile is tapped. Rows are read by position from the
 * JSON array also given to RecyclerBaseAdapter. No login check is made before the room opens.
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
import com.renbetec.notary.widgets.RoundImageView;
import com.ljy.devring.DevRing;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class HomeHotCircleAdapter extends RecyclerBaseAdapter<Object> {
    JSONArray mDataList;

    public HomeHotCircleAdapter(@NonNull JSONArray mDataList) {
        super(mDataList);
        this.mDataList = mDataList;
    }

    @Override
    protected void bindDataForView(ViewHolder holder, Object item, int position) {
        RoundImageView ivAvatar = holder.getView(R.id.iv_avatar);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvNum = holder.getView(R.id.tv_num);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        // Declared final so the click listener reads this row's ids and name when the tile is
        // tapped.
        final JSONObject jsonObject = mDataList.getJSONObject(position);
        // A null entry returns before any view is bound.
        if (jsonObject == null) {
            return;
        }
        // 设置显示图片
        if (StringUtil.isEmpty(jsonObject.getString("img"))) {
            // An empty or missing img shows the bundled default avatar.
            Glide.with(DevRing.application()).load(R.mipmap.avatar_default).into(ivAvatar);
        } else {
            Glide.with(DevRing.application()).load(jsonObject.getString("img")).into(ivAvatar);
        }
        // A null name or desc is shown as empty text.
        tvName.setText(jsonObject.getString("name") == null ? "" : jsonObject.getString("name"));
        // member_num is concatenated with the 人 suffix, so a value of 25 displays as 25人.
        tvNum.setText(jsonObject.getInteger("member_num") + "人");
        tvDesc.setText(jsonObject.getString("desc") == null ? "" : jsonObject.getString("desc"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String cmuid = jsonObject.getString("cmuid");
                final String roomid = jsonObject.getString("roomid");
                final String name = jsonObject.getString("name") == null ? "" : jsonObject.getString("name");
                // Without both cmuid and roomid the tap does nothing.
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
        // Every tile uses holder_home_hot_item whatever viewType is.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_home_hot_item, parent, false);
        return new ViewHolder(view);
    }
}
