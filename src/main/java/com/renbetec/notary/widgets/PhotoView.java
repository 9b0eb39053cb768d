/*
 * Adds nothing to AppCompatImageView. Its three constructors only pass their arguments through, so
 * it draws and scales exactly as that class does and can be declared in layouts.
 */
package com.renbetec.notary.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 查看大图的控件：a plain image view that shows the whole picture.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
