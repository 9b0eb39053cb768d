/*
 * Full-screen image viewer: initData reads the "url" extra from the starting intent and has Glide
 * load it into a PhotoView. Tapping the back text or the image closes the screen. No presenter is
 * created here.
 */
package com.renbetec.notary.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.presenter.ShowBigImagePresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.iview.IShowBigImageView;
import com.renbetec.notary.widgets.PhotoView;

public class ShowBigImageActivity extends BaseActivity<ShowBigImagePresenter> implements IShowBigImageView {


    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.image)
    PhotoView image;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_show_big_image;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra goes straight to Glide, so it may be a local path or a remote address.
        String picPath = getIntent().getStringExtra("url");
        Glide.with(this).load(picPath).into(image);
    }

    @Override
    protected void initEvent() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap anywhere on the image closes the viewer, just as the back text does.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
