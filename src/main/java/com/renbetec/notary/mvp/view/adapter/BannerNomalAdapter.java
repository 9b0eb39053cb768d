/*
 * Feeds a rolling banner pager from a JSON array, one page per element. Each page is a full-size,
 * centre-cropped ImageView that loads the element's "cover" address. A tap either opens the
 * third-party login screen or opens WebActivity with the element's "content" as its page. Which
 * one happens depends on the "type" string in the "hbab" disk cache, read at tap time. The page
 * count is the array size, or zero when there is no array.
 */
package com.renbetec.notary.mvp.view.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.ThirdLoginActivity;
import com.renbetec.notary.mvp.view.activity.WebActivity;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.ljy.devring.DevRing;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class BannerNomalAdapter extends StaticPagerAdapter {
    private int[] imgs = {R.mipmap.banner_lyt, R.mipmap.banner_cc, R.mipmap.banner_mzw};
    private JSONArray bannerList;

    public BannerNomalAdapter(JSONArray bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // position indexes bannerList directly, so it must lie within 0 to getCount() - 1, which
        // the pager keeps to.
        Glide.with(DevRing.application()).load(bannerList.getJSONObject(position).getString("cover")).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cached type is read on each tap, not when the page is built, so a change in
                // login state applies to pages that already exist.
                String type = DevRing.cacheManager().diskCache("hbab").getString("type");
                // An empty type or "2" sends the user to login, and the banner page is not opened.
                // Any other value, for example "1", falls through to WebActivity.
                if (StringUtil.isEmpty(type) || "2".equalsIgnoreCase(type)) {
                    Intent loginIntent = new Intent(DevRing.application(), ThirdLoginActivity.class);
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DevRing.application().startActivity(loginIntent);
                    return;
                }
                Intent intent = new Intent(DevRing.application(), WebActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isBanner", "1");
                // The banner element's "content" string is handed over as the "page" extra,
                // together with isBanner "1".
                intent.putExtra("page", bannerList.getJSONObject(position).getString("content"));
                DevRing.application().startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        // A null array yields zero pages, so getView is never asked for a position.
        if (bannerList != null) {
            return bannerList.size();
        }
        return 0;
    }
}
