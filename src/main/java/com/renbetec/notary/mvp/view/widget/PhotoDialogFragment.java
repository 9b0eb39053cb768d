/*
 * Shows a camera-or-album dialog whose button clicks go to the host activity. onCreateView builds
 * and wires the content; onStart restyles the window as a full-width, dimmed, animated bottom
 * sheet.
 */
package com.renbetec.notary.mvp.view.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.renbetec.notary.R;

public class PhotoDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must run before the content is set, so the dialog shows no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.layout_popupwindow, container, false);
        Button mBtnCamera, mBtnAlbum;
        mBtnCamera = (Button) v.findViewById(R.id.btn_item_camera);
        mBtnAlbum = (Button) v.findViewById(R.id.btn_item_album);
        // The host activity must implement View.OnClickListener, or this cast throws
        // ClassCastException.
        mBtnCamera.setOnClickListener((View.OnClickListener) getActivity());
        mBtnAlbum.setOnClickListener((View.OnClickListener) getActivity());
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.PopupAnimation; //添加动画
        params.dimAmount = 0.4f;
        window.setAttributes(params);
        // Dropping the default background removes its padding, so the content truly spans the
        // width.
        window.setBackgroundDrawable(null);

    }


}
