/*
 * Shows a circle's settings screen. It loads the circle's details by cmuid, then shows or hides
 * actions by circle type and by whether the cached local uid matches the owner's uid. It also
 * handles leaving the circle and sharing it. Sharing takes two steps: a click asks the presenter
 * for share data, and getShareDataSuccess stores it in shareJson and opens the share board. The
 * board callback then builds a web link from shareJson and shares it to the chosen platform, and
 * CustomShareListener reports the outcome. onActivityResult passes results on to UMShareAPI.
 */
package com.renbetec.notary.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.CircleSetupModel;
import com.renbetec.notary.mvp.model.http.ShareApiService;
import com.renbetec.notary.mvp.presenter.CircleSetupPresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.iview.ICircleSetupView;
import com.renbetec.notary.widgets.RoundImageView;
import com.ljy.devring.DevRing;
import com.ljy.devring.util.RingToast;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CircleSetupActivity extends BaseActivity<CircleSetupPresenter> implements ICircleSetupView {

    @BindView(R.id.tv_back)
    ImageView mTvBack;
    @BindView(R.id.rl_member)
    RelativeLayout mRlMember;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.rl_function)
    RelativeLayout mRlFunction;
    @BindView(R.id.iv_avatar)
    RoundImageView mIvAvatar;
    @BindView(R.id.tv_tick_title)
    TextView mTvTickTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_tick_name)
    TextView mTvTickName;
    @BindView(R.id.iv_gopro)
    ImageView mIvGopro;
    @BindView(R.id.tv_quit)
    TextView mTvQuit;
    @BindView(R.id.ll_hot)
    LinearLayout mLlHot;
    /**
     * Reports share outcomes as toasts, holding this activity only through a WeakReference.
     */
    private UMShareListener mShareListener;
    /**
     * Share board built once in initView with the two WEIXIN platforms; open() is called only
     * after share data arrives.
     */
    private ShareAction mShareAction;
    @BindView(R.id.tv_kol_share)
    TextView mTvKolShare;
    @BindView(R.id.ll_circle)
    LinearLayout mLlCircle;

    @BindView(R.id.tv_group_member)
    TextView tvGroupMember;

    private String cmuid;
    /**
     * Latest answer from getShareDataSuccess; the board callback reads title, content, url and
     * image from it.
     */
    private JSONObject shareJson;
    private String roomId;
    /**
     * Circle type from the latest getCommunity answer, 0 until one arrives; it is also passed to
     * the member list as its "type" extra.
     */
    private int type;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPresenter = new CircleSetupPresenter(this, new CircleSetupModel());
        // Missing extras become empty strings, so cmuid and roomId are never null in request maps
        // or in the hot page path.
        cmuid = getIntent().getStringExtra("cmuid") == null ? "" : getIntent().getStringExtra("cmuid");
        roomId = getIntent().getStringExtra("roomId") == null ? "" : getIntent().getStringExtra("roomId");
        mShareListener = new CustomShareListener(this);

        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Board entries are told apart by their display word; the two copy words
                        // only show a toast, and any other entry shares a web link.
                        if (snsPlatform.mShowWord.equals("复制文本")) {
                            Toast.makeText(CircleSetupActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();

                        } else if (snsPlatform.mShowWord.equals("复制链接")) {
                            Toast.makeText(CircleSetupActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();

                        } else {
                            String title = shareJson.getString("title");
                            String content = shareJson.getString("content");
                            String url = shareJson.getString("url");
                            String image = shareJson.getString("image");
                            // Empty fields fall back: a fixed default link for url, empty strings
                            // for title and description, and the default avatar mipmap as
                            // thumbnail.
                            UMWeb web = new UMWeb(StringUtil.isEmpty(url) ? "https://www.share.example/wbt/#/" : url);
                            web.setTitle(StringUtil.isEmpty(title) ? "" : title);//标题
                            web.setDescription(StringUtil.isEmpty(content) ? "" : content);//描述
                            UMImage thumb = StringUtil.isEmpty(image) ? new UMImage(CircleSetupActivity.this, R.mipmap.avatar_default)
                                    : new UMImage(CircleSetupActivity.this, image);
                            web.setThumb(thumb);  //缩略图
                            // A new ShareAction shares to the platform picked on the board, and
                            // mShareListener receives the result.
                            new ShareAction(CircleSetupActivity.this).withMedia(web)
                                    .setPlatform(share_media)//传入平台
                                    .setCallback(mShareListener)//回调监听器
                                    .share();
                        }
                    }
                });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmuid", cmuid);
        mPresenter.getCommunity(map);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_circle_setup;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the same details on every resume, so type, the owner checks and the member count
        // are refreshed after returning from another screen.
        Map<String, Object> map = new HashMap<>();
        map.put("cmuid", cmuid);
        mPresenter.getCommunity(map);
    }

    @Override
    protected void initEvent() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleSetupActivity.this.finish();
            }
        });

        mRlMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CircleSetupActivity.this, CircleMemberActivity.class);
                intent.putExtra("cmuid", cmuid);
                // type is the value from the latest getCommunity answer.
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

        mLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                // Both share clicks send the same request; the board opens only once its answer
                // arrives.
                map.put("biz", ShareApiService.BIZ_CIRCLE);
                map.put("biz_id", cmuid);
                mPresenter.getShareData(map);
            }
        });

        mLlHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK; the
                // page path embeds roomId, which is empty if the extra was missing.
                Intent intent = new Intent(DevRing.application(), WebActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("page", "circle/" + roomId + "/hot");
                DevRing.application().startActivity(intent);
            }
        });

        mRlFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CircleSetupActivity.this, FunctionActivity.class);
                startActivity(intent);
            }
        });

        mTvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("cmuid", cmuid);
                mPresenter.quitCommunity(map);
            }
        });

        mTvKolShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("biz", ShareApiService.BIZ_CIRCLE);
                map.put("biz_id", cmuid);
                mPresenter.getShareData(map);
            }
        });
    }


    @Override
    public void getCommunitySuccess(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // localUid comes from the disk cache "hbab" and ownerUid from the answer. Both map null to
        // "", so equalsIgnoreCase never sees null, and when both are empty the viewer counts as
        // the owner.
        String localUid = DevRing.cacheManager().diskCache("hbab").getString("uid") == null ? "" : DevRing.cacheManager().diskCache("hbab").getString("uid");
        String ownerUid = jsonObject.getString("uid") == null ? "" : jsonObject.getString("uid");
        // With fastjson, getIntValue and getBooleanValue give 0 and false for a missing key, so a
        // missing type takes the type-0 branch and a missing flag means no upgrade.
        type = jsonObject.getIntValue("type");
        boolean canApplyUpgrade = jsonObject.getBooleanValue("canApplyUpgrade");

        // Type 0 hides the description and the circle block; what else shows depends on ownership
        // and canApplyUpgrade.
        if (type == 0) {
            mTvDesc.setVisibility(View.GONE);
            mLlCircle.setVisibility(View.GONE);
            // Owner: quit is hidden, while the name tick, mIvGopro and mTvKolShare show.
            if (localUid.equalsIgnoreCase(ownerUid)) {
                mTvTickName.setVisibility(View.VISIBLE);
                mTvQuit.setVisibility(View.GONE);
                mIvGopro.setVisibility(View.VISIBLE);
                mTvKolShare.setVisibility(View.VISIBLE);

                if (canApplyUpgrade) {
                    Glide.with(this).load(R.mipmap.pic_gopro).into(mIvGopro);
                    // A new click listener replaces the previous one on each answer, so a click
                    // follows the latest canApplyUpgrade. When upgrading is allowed, the image
                    // opens CircleUpgradeActivity, and otherwise it opens the ranking web page.
                    mIvGopro.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intentUp = new Intent(CircleSetupActivity.this, CircleUpgradeActivity.class);
                            startActivity(intentUp);
                        }
                    });

                } else {
                    Glide.with(this).load(R.mipmap.pic_vote).into(mIvGopro);
                    mIvGopro.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intentVote = new Intent(CircleSetupActivity.this, WebActivity.class);
                            intentVote.putExtra("page", "ranking");
                            startActivity(intentVote);
                        }
                    });

                }

            } else {
                // Non-owner: quit shows, and mIvGopro comes back only as the vote image when
                // canApplyUpgrade is false.
                mTvTickName.setVisibility(View.GONE);
                mTvQuit.setVisibility(View.VISIBLE);
                mIvGopro.setVisibility(View.GONE);
                mTvKolShare.setVisibility(View.GONE);
                if (!canApplyUpgrade) {
                    mIvGopro.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.mipmap.pic_vote).into(mIvGopro);
                    mIvGopro.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intentVote = new Intent(CircleSetupActivity.this, WebActivity.class);
                            intentVote.putExtra("page", "ranking");
                            startActivity(intentVote);
                        }
                    });
                }
            }


        } else {
            // Any nonzero type shows the description and the circle block and hides mIvGopro and
            // mTvKolShare; only quit depends on ownership.
            mTvDesc.setVisibility(View.VISIBLE);
            mLlCircle.setVisibility(View.VISIBLE);
            mIvGopro.setVisibility(View.GONE);
            mTvKolShare.setVisibility(View.GONE);
            if (localUid.equalsIgnoreCase(ownerUid)) {
                mTvQuit.setVisibility(View.GONE);
            } else {
                mTvQuit.setVisibility(View.VISIBLE);
            }
        }


        // These fields are filled for every type; member_num shows 0 when the key is missing.
        Glide.with(this).load(jsonObject.getString("img")).into(mIvAvatar);
        mTvTickTitle.setText(jsonObject.getString("name"));
        mTvDesc.setText(jsonObject.getString("desc"));
        tvGroupMember.setText(jsonObject.getIntValue("member_num")+"人");
    }

    @Override
    public void getCommunityFail() {

    }

    @Override
    public void quitCommunitySuccess() {
        // Closes this screen first, then the ChatRoomActivity found in the activity list.
        finish();
        DevRing.activityListManager().findActivity(ChatRoomActivity.class).finish();
    }

    @Override
    public void quitCommunityFail() {
        RingToast.show(R.string.quit_circle_fail);
    }

    @Override
    public void getShareDataSuccess(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // shareJson is stored before open(), so the board callback reads this answer.
        shareJson = jsonObject;

        mShareAction.open();
    }

    @Override
    public void getShareDataFail(String msg) {
        // A blank message from the presenter falls back to a fixed failure text.
        RingToast.show(StringUtil.isEmpty(msg) ? "分享失败" : msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the superclass first and is then passed on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns share callbacks into short toasts, using the context held in the WeakReference.
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<Context> mActivity;

        private CustomShareListener(Context activity) {
            mActivity = new WeakReference<>(activity);
        }

        public void onStart(SHARE_MEDIA platform) {
        }

        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE is matched by enum name and gets its own toast. For the platforms
            // listed below, success and error toasts are skipped, while cancel always shows one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST &&
                        platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), "分享成功", Toast.LENGTH_SHORT).show();
                }
            }
        }

        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST &&
                    platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), "分享失败", Toast.LENGTH_SHORT).show();
            }
        }

        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    }
}
