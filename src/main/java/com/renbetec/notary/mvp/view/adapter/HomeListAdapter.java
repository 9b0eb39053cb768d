/*
 * Lays out the home screen as one vertical list built from a single JSON payload. The list has a
 * banner row, an optional row of the user's communities and an optional row of recommended
 * communities, then an ongoing section and an ending section, each with its own heading.
 * setCommodityData must be called first: it splits the payload into arrays and precomputes row
 * counts. getItemCount, getItemViewType and onBindViewHolder all use those counts to map a
 * position to a section and to an index in that section's array. Community rows host nested
 * horizontal RecyclerViews, and course rows open WebActivity pages after a login-type check.
 */
package com.renbetec.notary.mvp.view.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.CircleActivity;
import com.renbetec.notary.mvp.view.activity.ThirdLoginActivity;
import com.renbetec.notary.mvp.view.activity.WebActivity;
import com.renbetec.notary.mvp.view.adapter.base.ViewHolder;
import com.renbetec.notary.widgets.RoundImageView;
import com.jude.rollviewpager.RollPagerView;
import com.ljy.devring.DevRing;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class HomeListAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The whole payload; while it is null the list reports no rows.
     */
    private JSONObject commodityData;
    private JSONArray opsList;
    private JSONArray listMyCommunity;
    private JSONArray listRcdCommunity;
    private JSONArray ongoingList;
    private JSONArray endingList;

    /**
     * View-type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_BANNER = 0;
    private final int TYPE_MINE = 1;
    private final int TYPE_HOT = 2;
    private final int TYPE_TITLE = 3;
    private final int TYPE_ITEM_ON = 4;
    private final int TYPE_ITEM_END = 5;

    /**
     * Row counts per section. Each community section is 0 or 1 because it is a single horizontal
     * list row. Each course section counts its items plus one heading row, or 0 when it is empty.
     */
    private int listMyCommunitySize = 0;
    private int listRcdCommunitySize = 0;
    private int ongoingSize = 0;
    private int endingSize = 0;
    private int count = 2;

    /**
     * commodityData must not be null, since it is read at once. Example: with both community
     * arrays non-empty, 3 ongoing items and 2 ending items, the sizes are 1, 1, 4 and 3.
     */
    public void setCommodityData(JSONObject commodityData) {
        this.commodityData = commodityData;
        this.opsList = commodityData.getJSONArray("opsList");
        this.listMyCommunity = commodityData.getJSONArray("listMyCommunity");
        this.listRcdCommunity = commodityData.getJSONArray("listRcdCommunity");
        this.ongoingList = commodityData.getJSONArray("ongoingList");
        this.endingList = commodityData.getJSONArray("endingList");

        this.listMyCommunitySize = listMyCommunity != null && listMyCommunity.size() != 0 ? 1 : 0;
        this.listRcdCommunitySize = listRcdCommunity != null && listRcdCommunity.size() != 0 ? 1 : 0;
        // A missing or empty array gives 0, so both that section and its heading disappear from
        // the list.
        this.ongoingSize = ongoingList != null && ongoingList.size() >= 1 ? ongoingList.size() + 1 : 0;
        this.endingSize = endingList != null && endingList.size() >= 1 ? endingList.size() + 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_BANNER) {
            RollPagerView mRollViewPager = holder.getView(R.id.rp_banner);
            TextView tvUse = holder.getView(R.id.tv_use);
            // A new BannerNomalAdapter fed from opsList is set each time the banner row is bound.
            mRollViewPager.setAdapter(new BannerNomalAdapter(opsList));
            mRollViewPager.setAnimationDurtion(1500);

            tvUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DevRing.application(), WebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // WebActivity receives the target as the page extra.
                    intent.putExtra("page", "token/info");
                    DevRing.application().startActivity(intent);
                }
            });
        } else if (holder.getItemViewType() == TYPE_MINE) {
            RecyclerView rlCircle = holder.getView(R.id.rl_circle);
            // The nested list scrolls horizontally and is rebuilt from listMyCommunity on each
            // bind.
            LinearLayoutManager manager = new LinearLayoutManager(DevRing.application());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rlCircle.setLayoutManager(manager);
            rlCircle.setAdapter(new HomeCircleAdapter(listMyCommunity));
        } else if (holder.getItemViewType() == TYPE_HOT) {
            RecyclerView rlCircle = holder.getView(R.id.rl_circle);
            LinearLayoutManager manager = new LinearLayoutManager(DevRing.application());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rlCircle.setLayoutManager(manager);
            TextView tvMore = holder.getView(R.id.tv_more);

            // The nested list is filled from listRcdCommunity on each bind.
            rlCircle.setAdapter(new HomeHotCircleAdapter(listRcdCommunity));

            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more link opens the full community list in CircleActivity.
                    Intent intent = new Intent(DevRing.application(), CircleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DevRing.application().startActivity(intent);
                }
            });
        } else if (holder.getItemViewType() == TYPE_TITLE) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            // The ongoing heading sits directly after the banner and community rows. Any other
            // title row is the ending heading, including the first title row when there are no
            // ongoing items.
            if (ongoingSize > 0 && position == listMyCommunitySize + listRcdCommunitySize + 1) {
                tvTitle.setText("即将开课");
            } else {
                tvTitle.setText("往期回顾");
            }
        } else if (holder.getItemViewType() == TYPE_ITEM_ON) {
            RelativeLayout rlOn = holder.getView(R.id.rl_on);
            RoundImageView ivAvatar = holder.getView(R.id.iv_avatar);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvCommodity = holder.getView(R.id.tv_commodity);
            TextView tvPv = holder.getView(R.id.tv_pv);
            TextView tvTick = holder.getView(R.id.tv_tick);
            // The offset is the banner, the community rows and the ongoing heading. With community
            // sizes 1 and 1, position 4 maps to ongoingList index 0 and position 6 to index 2.
            JSONObject jsonObject = ongoingList.getJSONObject(position - (listMyCommunitySize + listRcdCommunitySize + 2));

            // 设置属性
            Glide.with(DevRing.application()).load(jsonObject.getString("img1")).into(ivAvatar);
            String sourceChannelName = jsonObject.getString("source_channel_name");
            tvTitle.setText((sourceChannelName == null ? "" : sourceChannelName) + " " + jsonObject.getString("source_channel_title"));
            tvCommodity.setText("当前话题：" + jsonObject.getString("name"));
            tvPv.setText(jsonObject.getInteger("buy_count") + "");
            tvTick.setText(jsonObject.getString("short_name") + "红票");

            // cmid is captured at bind time to build the page path product-detail/<cmid>.
            final String cmid = jsonObject.getString("cmid");
            rlOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login type is read from the disk cache when the row is tapped. An empty
                    // value or "2" sends the user to ThirdLoginActivity, and the product page is
                    // not opened.
                    String type = DevRing.cacheManager().diskCache("hbab").getString("type");
                    if (StringUtil.isEmpty(type) || "2".equalsIgnoreCase(type)) {
                        Intent intent = new Intent(DevRing.application(), ThirdLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DevRing.application().startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(DevRing.application(), WebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("page", "product-detail/" + cmid);
                    DevRing.application().startActivity(intent);
                }
            });
        } else {
            RelativeLayout rlEnd = holder.getView(R.id.rl_end);
            RoundImageView ivAvatar = holder.getView(R.id.iv_avatar);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvCommodity = holder.getView(R.id.tv_commodity);
            TextView tvPv = holder.getView(R.id.tv_pv);
            TextView tvTick = holder.getView(R.id.tv_tick);
            // This offset also adds the whole ongoing section and the ending heading. With sizes
            // 1, 1 and 4, position 8 maps to endingList index 0.
            JSONObject jsonObject = endingList.getJSONObject(position - (listMyCommunitySize + listRcdCommunitySize + ongoingSize + 2));

            // 设置属性
            Glide.with(DevRing.application()).load(jsonObject.getString("img1")).into(ivAvatar);
            String sourceChannelName = jsonObject.getString("source_channel_name");
            tvTitle.setText((sourceChannelName == null ? "" : sourceChannelName) + " " + jsonObject.getString("source_channel_title"));
            tvCommodity.setText("当前话题：" + jsonObject.getString("name"));
            tvPv.setText(jsonObject.getInteger("buy_count") + "");
            tvTick.setText(jsonObject.getString("short_name") + "红票");


            // Same capture and login-gated product page as for ongoing rows.
            final String cmid = jsonObject.getString("cmid");
            rlEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = DevRing.cacheManager().diskCache("hbab").getString("type");
                    if (StringUtil.isEmpty(type) || "2".equalsIgnoreCase(type)) {
                        Intent intent = new Intent(DevRing.application(), ThirdLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DevRing.application().startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(DevRing.application(), WebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("page", "product-detail/" + cmid);
                    DevRing.application().startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType not matched earlier, which is TYPE_ITEM_END, gets the ending-item layout.
        if (viewType == TYPE_BANNER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_home_banner, parent, false);
            return new ViewHolder(view);
        } else if (viewType == TYPE_MINE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_home_mine, parent, false);
            return new ViewHolder(view);
        } else if (viewType == TYPE_HOT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_home_hot, parent, false);
            return new ViewHolder(view);
        } else if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_home_title, parent, false);
            return new ViewHolder(view);
        } else if (viewType == TYPE_ITEM_ON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_home_item_on, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_home_item_end, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // Until setCommodityData is called, the list has no rows.
        if (commodityData == null) {
            return 0;
        } else {
            // The added 1 is the banner row; with sizes 1, 1, 4 and 3 there are 10 rows.
            return listMyCommunitySize + listRcdCommunitySize + ongoingSize + endingSize + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Sections are matched in this order: banner, mine, hot, ongoing, ending. With sizes 1, 1,
        // 4 and 3, position 0 is the banner, 1 is mine, 2 is hot, 3 is the ongoing heading, 4 to 6
        // are ongoing items, 7 is the ending heading, and 8 to 9 are ending items.
        if (position == 0) {
            // banner
            return TYPE_BANNER;
        } else if (position >= 1 && position < listMyCommunitySize + 1 && listMyCommunitySize == 1) {
            // 我的社区
            return TYPE_MINE;
        } else if (position >= listMyCommunitySize + 1 && position < listMyCommunitySize + listRcdCommunitySize + 1 && listRcdCommunitySize == 1) {
            // 热门社区
            return TYPE_HOT;
        } else if (ongoingSize > 0 && position >= listMyCommunitySize + listRcdCommunitySize + 1 && position < listMyCommunitySize + listRcdCommunitySize + ongoingSize + 1) {
            // 正在进行中课程

            if (position == listMyCommunitySize + listRcdCommunitySize + 1) {
                // The first row of the ongoing section is its heading.
                return TYPE_TITLE;
            }
            return TYPE_ITEM_ON;
        } else if (endingSize > 0 && position == (getItemCount() -  endingSize)) {
            // 往期回顾
            return TYPE_TITLE;
        } else {
            // Positions after the ending heading fall through to here. The heading itself sits at
            // getItemCount minus endingSize, which is 10 - 3 = 7 in the example, and directly
            // after the community rows when there are no ongoing items.
            return TYPE_ITEM_END;
        }
    }
}
