/*
 * Shows a page of the web app inside a bridge-enabled WebView, signed in with the uid, login key
 * and IM token kept in the disk cache, and lets page scripts open native screens or share.
 * initView configures the WebView, registers the connectivity receiver, builds the URL and
 * registers the openPage and openWin handlers. initData builds the WeChat share board and asks the
 * presenter for invite-poster info. The success callback stores text fields and downloads two
 * bitmaps, which sharePoster merges into a poster that the panel shares or saves. The receiver
 * swaps the page and an offline image as the network comes and goes.
 */
package com.renbetec.notary.mvp.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.WebModel;
import com.renbetec.notary.mvp.presenter.WebPresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.iview.IWebView;
import com.renbetec.notary.utils.ImageUtils;
import com.renbetec.notary.utils.UIUtils;
import com.ljy.devring.DevRing;
import com.ljy.devring.image.support.ImageListener;
import com.ljy.devring.other.permission.PermissionListener;
import com.ljy.devring.util.RingToast;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.orhanobut.logger.Logger;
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
import java.util.UUID;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Implements IWebView so the presenter can hand back the invite-poster info through
 * getInviteShareImageInfoSuccess or getInviteShareImageInfoFail.
 */
public class WebActivity extends BaseActivity<WebPresenter> implements IWebView {
    /**
     * Bridge WebView: besides loading pages, it takes named handlers that page scripts call
     * (registerHandler) and can call handlers inside the page (callHandler).
     */
    @BindView(R.id.webView1)
    WVJBWebView mWebview;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_back)
    ImageView mTvBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;


    /**
     * Both are created and registered in initView and unregistered in onDestroy.
     */
    private IntentFilter intentFilter;
    private NetworkChangeReceiver networkChangeReceiver;


    /**
     * Shown in place of the WebView while no network is available.
     */
    @BindView(R.id.networkIv)
    ImageView networkIv;

    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_web;
    }

    private WebSettings mWebSettings;

    @BindView(R.id.tv_close)
    TextView tvClose;
    /**
     * Poster panel, shown by sharePoster and hidden by tvClose; the three text views inside it
     * share or save the poster.
     */
    @BindView(R.id.rl_share)
    RelativeLayout mRlShare;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.tv_friend)
    TextView mTvFriend;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.shareTv)
    TextView shareTv;
    @BindView(R.id.iv_poster)
    ImageView mIvPoster;

    /**
     * Payload of the last openWin call; the share board reads its params object for title,
     * content, url and image. It is null until a page sends one.
     */
    private JSONObject voteShare;


    /**
     * The back key steps back through the page history first; only when there is none does the
     * normal back handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack();  // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // The page is emptied and its history cleared, then the view is removed from its
            // parent before destroy, as a WebView should be; mWebview is nulled afterwards.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        // The receiver is registered at the start of initView, before the login check that may
        // return early, so this matches that registration.
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter is built here with a fresh WebModel; initData's poster request goes
        // through it.
        mPresenter = new WebPresenter(this, new WebModel());
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
        // Mixed-content modes exist from Lollipop on; this check applies the setting only above it
        // (API 22+), letting an HTTPS page load some HTTP content.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Images load from the network right away rather than being held back.
        mWebview.getSettings().setBlockNetworkImage(false);
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Scripts must run for the bridge handlers registered below to be called.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        //设置缓存
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        // All three credentials come from the same "hbab" disk cache and travel to the page as URL
        // query parameters.
        String uid = DevRing.cacheManager().diskCache("hbab").getString("uid");
        String loginKey = DevRing.cacheManager().diskCache("hbab").getString("loginkey");
        String imToken = DevRing.cacheManager().diskCache("hbab").getString("imtoken");
        // Without a uid or login key the screen closes before any URL, client or handler is set;
        // an empty IM token is still passed along.
        if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(loginKey)) {
            finish();
            return;
        }
        String page = getIntent().getStringExtra("page");
        // A missing isBanner extra becomes an empty string, so the comparison below cannot throw.
        String isBanner = getIntent().getStringExtra("isBanner") == null ? "" : getIntent().getStringExtra("isBanner");
        String url;
        if (isBanner.equalsIgnoreCase("1")) {
            url = page + "?deviceType=android&uid=" + uid + "&loginkey=" + loginKey + "&imtoken=" + imToken + "&renenv=3&ver=" + UIUtils.getVersionName() + "&n=" + UUID.randomUUID();
        } else {
            url = "https://www.webapp.example/wbt/#/" + page + "?deviceType=android&uid=" + uid + "&loginkey=" + loginKey + "&imtoken=" + imToken + "&renenv=3&ver=" + UIUtils.getVersionName() + "&n=" + UUID.randomUUID();
        }
        /**
         * 调用loadUrl方法为WebView加入链接
         */
        mWebview.loadUrl(url);

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Page titles go into the toolbar title; progress is only printed to standard output.
        mWebview.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    String progress = newProgress + "%";
                    System.out.println(progress);
                }else if (newProgress == 100) {
                    String progress = newProgress + "%";
                    System.out.println(progress);
                }
            }
        });
        // Shows the loading bar when a page starts and hides it when the page finishes.
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mPbLoading.setVisibility(View.GONE);
            }
        });

        // Page scripts call openPage with JSON such as
        // {"pageid":"1003","params":{"cmuid":…,"roomid":…}}; the data is echoed back to the script
        // first, then pageid picks the action. Unknown ids do nothing.
        mWebview.registerHandler("openPage", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                System.out.println("openPage " + data.toString());
                Logger.d("openPage: " + data.toString());
                JSONObject json = JSON.parseObject(data.toString());
                // A null parse result ends the call before any id is read.
                if (json == null) return;
                String pageid = json.getString("pageid");
                //当前页面
                if ("1001".equalsIgnoreCase(pageid)) {
                    // 1001 opens the poster panel, which shows nothing until the invite info has
                    // arrived.
                    sharePoster();
                    //跳转圈子
                } else if ("1002".equalsIgnoreCase(pageid)) {
                    Intent intent = new Intent(DevRing.application(), CircleActivity.class);
                    startActivity(intent);
                    //发起群聊
                } else if ("1003".equalsIgnoreCase(pageid)) {
                    // A chat needs both cmuid and roomid inside params; if either is missing, no
                    // screen opens.
                    JSONObject params = json.getJSONObject("params");
                    if (params == null) return;
                    String cmuid = params.getString("cmuid");
                    String roomId = params.getString("roomid");
                    if (StringUtil.isEmpty(cmuid) || StringUtil.isEmpty(roomId)) return;
                    Intent intent = new Intent(DevRing.application(), ChatRoomActivity.class);
                    // The intent is handed over with the application context, not this activity,
                    // so it carries NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cmuid", cmuid);
                    intent.putExtra("ROOM_ID", roomId);
                    ChatRoomActivity.start(DevRing.application(), intent);
                } else if ("1004".equalsIgnoreCase(pageid)) {
                    // 1004 finishes the running HomeActivity, starts a new one and closes this
                    // screen, so the user lands on a fresh home.
                    DevRing.activityListManager().findActivity(HomeActivity.class).finish();
                    Intent intent = new Intent(DevRing.application(), HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // openWin stores the share payload and opens the share board built in initData; picking a
        // platform there then shares it.
        mWebview.registerHandler("openWin", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                Logger.d("Java received response: " + data.toString());
                voteShare = JSON.parseObject(data.toString());
                mShareAction.open();
            }
        });

        // Calls the page's own openPage handler with no data once setup is done; the reply is only
        // logged.
        mWebview.callHandler("openPage", null, new WVJBWebView.WVJBResponseCallback() {
            @Override
            public void onResult(Object data) {
                Logger.d("wvjsblog", "Java received response: " + data.toString());
                System.out.println("===========callHandler==========");
            }
        });
    }

    private ShareAction mShareAction;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The share board lists WeChat and WeChat Moments; a click builds a web-link share from
        // voteShare for the chosen platform.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Entries labelled copy text or copy link only show a toast.
                        if (snsPlatform.mShowWord.equals("复制文本")) {
                            Toast.makeText(WebActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("复制链接")) {
                            Toast.makeText(WebActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else {
                            // No openWin payload yet means there is nothing to share.
                            if (voteShare == null) return;
                            // The four values come from params; an empty url falls back to the web
                            // app's base route, and an empty title or description becomes an empty
                            // string.
                            String title = voteShare.getJSONObject("params").getString("title");
                            String content = voteShare.getJSONObject("params").getString("content");
                            String url = voteShare.getJSONObject("params").getString("url");
                            String image = voteShare.getJSONObject("params").getString("image");
                            UMWeb web = new UMWeb(StringUtil.isEmpty(url) ? "https://www.webapp.example/wbt/#/" : url);
                            web.setTitle(StringUtil.isEmpty(title) ? "" : title);
                            web.setDescription(StringUtil.isEmpty(content) ? "" : content);
                            web.setThumb(new UMImage(WebActivity.this, image));

                            new ShareAction(WebActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(new CustomShareListener(WebActivity.this)).share();
                        }
                    }
                });


        // Asks for the invite-poster info with no parameters; the answer arrives in
        // getInviteShareImageInfoSuccess or getInviteShareImageInfoFail.
        mPresenter.getInviteShareImageInfo(new HashMap<>());

    }

    @Override
    protected void initEvent() {

        // The toolbar back button matches the back key: it goes back in the page history, or
        // closes the screen when there is none.
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    finish();
                }
            }
        });

        // One listener serves both poster share buttons.
        mShareListener = new CustomShareListener(this);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlShare.setVisibility(View.GONE);
            }
        });
        mTvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareBitmap is set only by sharePoster, so before the poster has been shown
                // these buttons do nothing.
                if (shareBitmap != null) {
                    new ShareAction(WebActivity.this).withMedia(new UMImage(WebActivity.this, shareBitmap))
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(mShareListener).share();
                }
            }
        });
        mTvFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareBitmap != null) {
                    new ShareAction(WebActivity.this).withMedia(new UMImage(WebActivity.this, shareBitmap))
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(mShareListener).share();
                }
            }
        });

        mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareBitmap != null) {
                    // The poster is saved once storage may be written, and the toast tells how it went.
                    DevRing.permissionManager().requestEachCombined(WebActivity.this, new PermissionListener() {
                        @Override
                        public void onGranted(String permission) {
                            if (ImageUtils.saveImageToGallery(WebActivity.this, shareBitmap)) {
                                RingToast.show("保存成功");
                            } else {
                                RingToast.show("保存失败");
                            }
                        }

                        // A refusal leaves the poster unsaved, with no message.
                        @Override
                        public void onDenied(String permission) {

                        }

                        @Override
                        public void onDeniedWithNeverAsk(String permission) {

                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
    }

    /**
     * Filled by the invite-info callback and read by sharePoster; name, qrcodeUrl and qrcodeDesc
     * must all be set before a poster is drawn.
     */
    String name, desc, qrcodeUrl, qrcodeDesc;

    /**
     * Background and avatar, downloaded after the invite info arrives; each stays null until its
     * download succeeds, and sharePoster then falls back to bundled images.
     */
    Bitmap bgBitmap, imgBitmap;

    @Override
    public void getInviteShareImageInfoSuccess(String name, String avatarUrl, String desc, String backgroundUrl, String qrcodeUrl, String qrcodeDesc) {
        this.name = name;
        this.desc = desc;
        this.qrcodeUrl = qrcodeUrl;
        this.qrcodeDesc = qrcodeDesc;
        // The two downloads run independently; a failure leaves its bitmap null, so the default
        // image is used instead.
        DevRing.imageManager().getBitmap(this, backgroundUrl, new ImageListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap data) {
                bgBitmap = data;
            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });
        DevRing.imageManager().getBitmap(this, avatarUrl, new ImageListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap data) {
                imgBitmap = data;
            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });
    }

    /**
     * A failed request leaves the text fields null, so sharePoster returns without showing the
     * panel.
     */
    @Override
    public void getInviteShareImageInfoFail(String msg) {

    }

    private UMShareListener mShareListener;
    private Bitmap shareBitmap;
    /**
     * Draws the poster into shareBitmap and shows it in the panel; the share and save buttons use
     * the result.
     */
    private void sharePoster() {
        // The poster is drawn from the invite info; until it has come there is none to show.
        if (name == null || qrcodeUrl == null || qrcodeDesc == null) return;
        mRlShare.setVisibility(View.VISIBLE);
        // Missing downloads are replaced by the default avatar and poster background, stored in
        // the same fields, so a later successful download overwrites them.
        if (imgBitmap == null)
            imgBitmap = ImageUtil.getBitmapFromDrawableRes(R.mipmap.avatar_default);
        if (bgBitmap == null)
            bgBitmap = ImageUtil.getBitmapFromDrawableRes(R.mipmap.poster_bg_one);
        // The merged bitmap is rebuilt each time the panel is opened, so the poster reflects the
        // latest fields.
        shareBitmap = ImageUtils.mergeBitmap(bgBitmap, imgBitmap, name, desc, qrcodeUrl, qrcodeDesc, mIvPoster);
        mIvPoster.setImageBitmap(shareBitmap);
    }


    /**
     * Reports share results as toasts; the context is held through a WeakReference so a pending
     * share does not keep the activity alive.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<Context> mActivity;

        private CustomShareListener(Context activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The favourites target gets its own toast; other platforms get a success toast unless
            // they are among those listed.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), "分享成功", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failure toasts are skipped for the same platforms as success toasts.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), "分享失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation is reported on every platform.
            Toast.makeText(mActivity.get(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes activity results on to the share SDK, so it sees the outcome of screens it started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An inner, non-static class so it can reach the activity's views; it is registered for
     * CONNECTIVITY_ACTION in initView.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With a usable network, the offline image hides and the page is shown and reloaded;
            // otherwise the page is hidden behind the image without being stopped.
            if (networkInfo != null && networkInfo.isAvailable()) {
                networkIv.setVisibility(View.INVISIBLE);
                mWebview.setVisibility(View.VISIBLE);
                mWebview.reload();
            } else {
                networkIv.setVisibility(View.VISIBLE);
                mWebview.setVisibility(View.INVISIBLE);
            }
        }
    }
}
