package com.renbetec.notary.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * @param content   the content of the 2D barcode
     * @param widthPix  the pixels of the width
     * @param heightPix the pixels of the height
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix) {
        // Defaults are UTF-8, error level H and margin 2, passed as strings.
        return createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * @param content      the content of the 2D barcode
     * @param widthPix     the pixels of the width
     * @param heightPix    the pixels of the height
     * @param characterSet the character set
     * @param errorLevel   the error level. it has four types, listed as follow.
     *                     "L" (~7% correction)
     *                     "M" (~15% correction)
     *                     "Q" (~25% correction)
     *                     "H" (~30% correction)
     * @param margin       the width of the margin. the unit is pixel
     * @param onColor      the color of the black block
     * @param offColor     the color of the white block
     * @return the bitmap of 2D barcode. if failed, return null.
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix,
                                            @Nullable String characterSet, @Nullable String errorLevel, @Nullable String margin,
                                            @ColorInt int onColor, @ColorInt int offColor) {
        // check args
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Zero sizes pass this check and reach the encoder.
        if (widthPix < 0 || heightPix < 0) {
            return null;
        }

        try {
            // config parameters
            Hashtable<EncodeHintType, String> hs = new Hashtable<>();
            // set the character set
            if (!TextUtils.isEmpty(characterSet)) {
                hs.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            // set the error level
            if (!TextUtils.isEmpty(errorLevel)) {
                hs.put(EncodeHintType.ERROR_CORRECTION, errorLevel);
            }
            // set the blank margin ,unit px
            if (!TextUtils.isEmpty(margin)) {
                hs.put(EncodeHintType.MARGIN, margin);
            }


            // generate BitMatrix by the content and config parameters
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hs);

            // generate pixels
            // according to the BitMatrix, determine the pixel's color
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = onColor;
                    } else {
                        pixels[y * widthPix + x] = offColor;
                    }
                }
            }

            //generate the bitmap
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride equals widthPix because rows are packed without padding.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            return bitmap;

        } catch (WriterException e) {
            // An encoding failure gives null, the same as invalid arguments.
            e.printStackTrace();
        }
        return null;
    }
}
