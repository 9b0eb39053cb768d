/*
 * Binds a JSON array of members to rows with an avatar, a name and an optional role tag. The tag's
 * text and background depend on both the member's own type field and the adapter-wide type given
 * at construction.
 */
package com.renbetec.notary.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.adapter.base.LoadMoreBaseAdapter;
import com.renbetec.notary.mvp.view.adapter.base.ViewHolder;
import com.renbetec.notary.widgets.RoundImageView;
import com.ljy.devring.DevRing;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class CircleMemberAdapter extends LoadMoreBaseAdapter<Object> {
    private JSONArray mDataList;
    /**
     * Selects the tag style for type-1 members: 0 gives the group-owner tag, and any other value
     * gives the master tag.
     */
    private int type;

    public CircleMemberAdapter(@NonNull JSONArray mDataList, int type) {
        super(mDataList);
        this.mDataList = mDataList;
        this.type = type;
    }

    @Override
    protected void bindDataForView_(ViewHolder holder, Object item, int position) {
        RoundImageView ivAvatar = holder.getView(R.id.iv_avatar);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvGroup = holder.getView(R.id.tv_group);

        // The member is read from the JSON array by position rather than from the item argument. A
        // null entry returns before any view is set.
        JSONObject member = mDataList.getJSONObject(position);
        if (member == null) {
            return;
        }

        // An empty or missing image falls back to the bundled default avatar.
        Glide.with(DevRing.application()).load(StringUtil.isEmpty(member.getString("image")) ? R.mipmap.avatar_default : member.getString("image")).into(ivAvatar);
        // A missing name shows as empty text instead of passing null to setText.
        tvName.setText(member.getString("name") == null ? "" : member.getString("name"));

        // 设置tag
        if (member.getIntValue("type") == 1) {
            // Only members whose type field is 1 get a tag; its label and background come from the
            // adapter's type.
            if (type == 0) { // 群主
                tvGroup.setText(R.string.group_owner);
                tvGroup.setVisibility(View.VISIBLE);
                tvGroup.setBackgroundResource(R.mipmap.group_tag_bg);
            } else { // 社区长
                tvGroup.setText(R.string.master);
                tvGroup.setVisibility(View.VISIBLE);
                // This branch covers every adapter type other than 0 and uses the tag_bg_kol
                // background.
                tvGroup.setBackgroundResource(R.mipmap.tag_bg_kol);
            }
        } else {
            // Every other member hides the tag with GONE, so a recycled row does not keep the tag
            // of an earlier member.
            tvGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder_(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_circle_item, parent, false);
        return new ViewHolder(view);
    }
}
