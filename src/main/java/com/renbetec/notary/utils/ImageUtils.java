/*
 * Builds a poster bitmap and saves bitmaps to shared storage. mergeBitmap copies a background and
 * then draws on it, in order: a circular avatar from getRoundImage (resized through setImgSize), a
 * name, a filled rounded box with up to two lines of content, a QR code from getQrCode, and a
 * caption. saveImageToGallery writes any bitmap as a JPEG and then asks the media scanner to index
 * it.
 */
package com.renbetec.notary.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Draws the round avatar, name, content box, content text, QR code and caption onto a copy of
     * backgroundBitmap. Positions are fractions of its height.
     */
    public static Bitmap mergeBitmap(Bitmap backgroundBitmap,
                                     Bitmap avatarBitmap,
                                     String notaryName,
                                     String attestContent,
                                     String barCodeValue,
                                     String caption,
                                     ImageView imageView) {

        int height = backgroundBitmap.getHeight();

        // Drawing onto a new bitmap of the same size and config leaves backgroundBitmap itself
        // unchanged.
        Bitmap poster = Bitmap.createBitmap(backgroundBitmap.getWidth(), height, backgroundBitmap.getConfig());
        Canvas canvas = new Canvas(poster);
        canvas.drawBitmap(backgroundBitmap, new Matrix(), null);

        Bitmap avatar = getRoundImage(avatarBitmap);
        // Centres the 72dp circle, its top one third down, e.g. 300 for a height of 900.
        float avatarLeft = (poster.getWidth() - avatar.getWidth()) / 2;
        int avatarTop = height / 3;
        canvas.drawBitmap(avatar, avatarLeft, avatarTop, null);

        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setTextSize(UIUtils.dip2Px(20));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        paint.getTextBounds(notaryName, 0, notaryName.length(), rect);
        // The name baseline is 100dp below the avatar top, which is 28dp below the bottom of the
        // 72dp avatar.
        canvas.drawText(notaryName, poster.getWidth() / 2, avatarTop+UIUtils.dip2Px(100), paint);

        Paint boxPaint = new Paint();
        boxPaint.setColor(Color.parseColor("#F97B6F"));
        RectF box = new RectF();

        // The box runs from 12dp to 100dp below the vertical centre, inset 30dp from each side,
        // with 10px corner radii.
        box.top = height/2 + UIUtils.dip2Px(12);
        box.bottom = height/2 + UIUtils.dip2Px(100);
        box.left = UIUtils.dip2Px(30);
        box.right = poster.getWidth()-UIUtils.dip2Px(30);
        canvas.drawRoundRect(box, 10, 10, boxPaint);

        // content longer than 15 characters is split over two lines
        String line1 = "";
        String line2 = "";
        // For example, 20 characters give 15 on line1 and 5 on line2. Everything after the 15th
        // character goes on line2, so very long content is not wrapped again.
        if(!StringUtil.isEmpty(attestContent) && attestContent.length()>15){
            line1 = attestContent.substring(0,15);
            line2 = attestContent.substring(15,attestContent.length());
        } else if (attestContent != null) {
            line1 = attestContent;
        }

        paint.setStrokeWidth(2);
        paint.setTextSize(UIUtils.dip2Px(20));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        Rect rect1 = new Rect();

        paint.getTextBounds(line1, 0, line1.length(), rect1);
        // The baselines at 48dp and 76dp below centre keep both lines inside the box drawn above.
        canvas.drawText(line1, poster.getWidth() / 2, height/2 + UIUtils.dip2Px(48), paint);

        paint.getTextBounds(line2, 0, line2.length(), rect1);
        canvas.drawText(line2, poster.getWidth() / 2, height/2 + UIUtils.dip2Px(76), paint);

        // barCodeValue must be non-empty, because QRCodeUtil returns null for empty content.
        Bitmap qrBitmap = getQrCode(barCodeValue, UIUtils.dip2Px(80), UIUtils.dip2Px(80));
        // The subtraction and halving happen in int before widening to float, so an odd gap loses
        // half a pixel, for example (1081 - 240) / 2 = 420.
        float qrLeft = (poster.getWidth() - qrBitmap.getWidth()) / 2;
        // Integer arithmetic: a height of 900 gives 4500 / 7 = 642.
        float qrTop = height * 5 / 7;

        canvas.drawBitmap(qrBitmap, qrLeft, qrTop, null);

        paint.setStrokeWidth(2);
        paint.setTextSize(UIUtils.dip2Px(14));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect rect2 = new Rect();
        paint.getTextBounds(caption, 0, caption.length(), rect2);
        // The caption baseline is at seven eighths of the height, e.g. 900 - 112 = 788.
        canvas.drawText(caption, poster.getWidth() / 2, height-height/8, paint);

        return poster;
    }

    /**
     * Scales the image to a 72dp square, then paints a circle of radius width/2 with the image as
     * shader. The ARGB_8888 corners outside the circle stay transparent.
     */
    public static Bitmap getRoundImage(Bitmap mBitmap) {
        mBitmap = setImgSize(mBitmap, UIUtils.dip2Px(72), UIUtils.dip2Px(72));
        int bitmapWidth = mBitmap.getWidth();
        int bitmapRadius = bitmapWidth / 2;
        BitmapShader bitmapShader = new BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Bitmap output = Bitmap.createBitmap(mBitmap.getWidth(),
                mBitmap.getWidth(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        canvas.drawCircle(bitmapRadius,
                bitmapRadius,
                bitmapRadius,
                paint);
        return output;
    }


    /**
     * @param bm        所要转换的bitmap
     * @param newWidth  新的宽
     * @param newHeight 新的高
     * @return 指定宽高的bitmap
     */
    public static Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {

        int width = bm.getWidth();

        int height  = bm.getHeight();

        // The axes scale independently, so the aspect ratio is not kept. For example, 200x100 to
        // 144x144 scales by 0.72 and 1.44.
        float scaleWidth = ((float) newWidth) / width;

        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }


   public static Bitmap getQrCode(String barCodeValue, int width, int height){
        // Uses the defaults UTF-8, error level H, margin 2, and black on white. The result can be
        // null.
        return QRCodeUtil.createQRCodeBitmap(barCodeValue, width, height);
   }

    /**
     * 图片保存到图库
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {

        // mkdir below creates only this last folder level under the external storage root.
        String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";

        // 首先保存图片
        File appDir = new File(FILE_PATH);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named after the current time in milliseconds.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 60.
            boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            // The scan request goes out after the stream is closed, so the scanner sees the
            // complete file. It is sent even when compress returned false.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // The method returns true only when compress succeeded. An IOException from writing or
            // closing returns false.
            if (compressed) {
                return true;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
