/*
 * Checks three helpers. The first test checks that a QR bitmap made by QRCodeUtil decodes back to
 * its text with ZXing, and that bad input gives null. The second checks that
 * ImageUtils.mergeBitmap returns a poster the background's size and leaves the background's pixel
 * unchanged. The third checks ReminderSettings' unread-count cap.
 */
package com.renbetec.notary;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renbetec.notary.main.reminder.ReminderSettings;
import com.renbetec.notary.utils.ImageUtils;
import com.renbetec.notary.utils.QRCodeUtil;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * QRCodeUtil's code reads back and bad input gives none; ImageUtils.mergeBitmap draws the
 * invite poster on a copy of the background; ReminderSettings caps the unread count.
 */
public class HelpersTest extends AppTest {

    @Test
    public void qrCodeReadsBackAndBadInputGivesNone() throws Exception {
        Bitmap qr = QRCodeUtil.createQRCodeBitmap("http://127.0.0.1/h5/invite/7", 200, 200);
        assertEquals(200, qr.getWidth());
        // Decoding the bitmap again proves that the pixels encode the exact text.
        assertEquals("http://127.0.0.1/h5/invite/7", read(qr));
        // Empty content gives null, and so does a negative width on the next line.
        assertNull(QRCodeUtil.createQRCodeBitmap("", 200, 200));
        assertNull(QRCodeUtil.createQRCodeBitmap("x", -1, 200));
    }

    @Test
    public void posterIsDrawnOnACopyOfTheBackground() throws Exception {
        Bitmap background = Bitmap.createBitmap(750, 1334, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.rgb(230, 60, 50));
        Bitmap avatar = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        avatar.eraseColor(Color.BLUE);
        Bitmap poster = ImageUtils.mergeBitmap(background, avatar, "用户0007", "欢迎加入社群，一起聊天、打赏好内容，参与社群活动。",
                "http://127.0.0.1/h5/invite/7", "扫码加入", null);
        assertEquals(750, poster.getWidth());
        assertEquals(1334, poster.getHeight());
        // The point (375, 480), from 1334 / 3 = 444 by integer division plus 36, still has the
        // original fill on the source bitmap, so the drawing went somewhere else.
        assertEquals(Color.rgb(230, 60, 50), background.getPixel(375, 1334 / 3 + 36));
    }

    @Test
    public void unreadCountShowsAtMost99() {
        assertEquals(5, ReminderSettings.unreadMessageShowRule(5));
        assertEquals(99, ReminderSettings.unreadMessageShowRule(99));
        // Counts above 99 show as 99; 5 and 99 pass through unchanged.
        assertEquals(99, ReminderSettings.unreadMessageShowRule(150));
    }

    private static String read(Bitmap bitmap) throws Exception {
        // Copies the ARGB pixels into an int array, row stride w, builds a luminance source from
        // them, and binarizes it with HybridBinarizer. The TRY_HARDER hint makes the reader search
        // more thoroughly before giving up.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }
}
