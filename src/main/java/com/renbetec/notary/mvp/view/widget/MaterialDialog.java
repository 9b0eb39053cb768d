/*
 * Wraps one AlertDialog built in the constructor. The setters change that dialog at once and
 * return this, and nothing here shows it.
 */
package com.renbetec.notary.mvp.view.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示对话框。Setters return the dialog so calls can be chained.
 */
public class MaterialDialog {

    private AlertDialog mAlertDialog;

    public MaterialDialog(Context context) {
        mAlertDialog = new AlertDialog.Builder(context).create();
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mAlertDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MaterialDialog setTitle(String title) {
        mAlertDialog.setTitle(title);
        return this;
    }
}
