/*
 * Binds each community in a paged list to a row showing its image, name, description and member
 * count, and opens its chat room by two click paths. The join button first reads a login type from
 * the disk cache. When that type is empty or "2", the button sends the user to ThirdLoginActivity;
 * otherwise it opens ChatRoomActivity with join set to true. Tapping the row skips that check but
 * sends the user to ThirdLoginActivity when the community lacks a cmuid or roomid. Every launch
 * uses the application context.
 */
package com.renbetec.notary.mvp.view.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.entity.res.AllCommunityVar;
import com.renbetec.notary.mvp.view.activity.ChatRoomActivity;
import com.renbetec.notary.mvp.view.activity.ThirdLoginActivity;
import com.renbetec.notary.mvp.view.adapter.base.LoadMoreBaseAdapter;
import com.renbetec.notary.mvp.view.adapter.base.ViewHolder;
import com.renbetec.notary.widgets.RoundImageView;
import com.ljy.devring.DevRing;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.List;

public class CircleAdapter extends LoadMoreBaseAdapter<AllCommunityVar.Community> {

    private List<AllCommunityVar.Community> dataList;

    public CircleAdapter(List<AllCommunityVar.Community> dataList) {
        super(dataList);
        this.dataList = dataList;
    }

    @Override
    protected void bindDataForView_(ViewHolder holder, final AllCommunityVar.Community community, final int position) {
        RoundImageView ivAvatar = holder.getView(R.id.iv_avatar);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvJoin = holder.getView(R.id.tv_join);
        TextView tvNum = holder.getView(R.id.tv_num);

        // Glide is bound to the application context, so the image load is not tied to any screen's
        // lifecycle.
        Glide.with(DevRing.application()).load(community.getImg()).into(ivAvatar);
        tvTitle.setText(community.getName());
        tvDesc.setText(community.getDesc());
        // getMember_num is concatenated as is after the fixed label and a space.
        tvNum.setText("成员 " + community.getMember_num());

        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read when the button is tapped, not when the row is bound, so a
                // login made after the row was shown is picked up.
                String type = DevRing.cacheManager().diskCache("hbab").getString("type");
                if (StringUtil.isEmpty(type) || "2".equalsIgnoreCase(type)) {
                    Intent intent = new Intent(DevRing.application(), ThirdLoginActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context rather than from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DevRing.application().startActivity(intent);
                    return;
                }
                final String cmuid = community.getCmuid();
                final String roomid = community.getRoomid();
                final String name = community.getName();
                // A community without a cmuid or roomid cannot be joined, so the join tap does
                // nothing here, unlike the row tap below.
                if (StringUtil.isEmpty(cmuid) || StringUtil.isEmpty(roomid)) {
                    return;
                }

                Intent intent = new Intent(DevRing.application(), ChatRoomActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("cmuid", cmuid);
                intent.putExtra("ROOM_ID", roomid);
                intent.putExtra("name", name);
                // Only the join button sets join to true; the row tap opens the same room without
                // this extra.
                intent.putExtra("join", true);
                ChatRoomActivity.start(DevRing.application(), intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String cmuid = community.getCmuid();
                final String roomid = community.getRoomid();
                final String name = community.getName();
                // On a row tap, a missing cmuid or roomid leads to the login screen instead, and
                // no login-type check is made first.
                if (StringUtil.isEmpty(cmuid) || StringUtil.isEmpty(roomid)) {
                    Intent intent = new Intent(DevRing.application(), ThirdLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DevRing.application().startActivity(intent);
                    return;
                }

                Intent intent = new Intent(DevRing.application(), ChatRoomActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("cmuid", cmuid);
                intent.putExtra("ROOM_ID", roomid);
                intent.putExtra("name", name);
                ChatRoomActivity.start(DevRing.application(), intent);
            }
        });
    }

    @Override
    protected ViewHolder onCreateViewHolder_(ViewGroup parent, int viewType) {
        // Every row uses holder_circle whatever viewType is.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_circle, parent, false);
        return new ViewHolder(view);
    }
}
