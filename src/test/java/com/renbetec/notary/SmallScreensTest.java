/*
 * Robolectric tests that build three simple screens through their full lifecycle with setup() and
 * check that each closes on a click or shows its title. They also check the photo dialog. It is
 * hosted in a plain activity that records each clicked view id, so the order in which the dialog's
 * buttons reach the host can be compared. The recursive shows helper searches a view tree for a
 * TextView with an exact text.
 */
package com.renbetec.notary;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetec.notary.mvp.view.activity.FunctionActivity;
import com.renbetec.notary.mvp.view.activity.ShowBigImageActivity;
import com.renbetec.notary.mvp.view.activity.UserInfoActivity;
import com.renbetec.notary.mvp.view.widget.PhotoDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The image viewer (the "url" extra), the function screen and the user info screen; the
 * photo picker dialog at the bottom of the screen, whose two buttons call the host screen.
 */
public class SmallScreensTest extends AppTest {

    @Test
    public void smallScreensShowAndClose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBigImageActivity.class)
                .putExtra("url", serverUrl() + "img/big?w=300&h=200");
        ShowBigImageActivity viewer = Robolectric.buildActivity(ShowBigImageActivity.class, intent).setup().get();
        final ImageView image = viewer.findViewById(R.id.image);
        // Loading is asynchronous, so the click waits until the ImageView holds a drawable.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() != null;
            }
        });
        // A click on the image closes the viewer; isFinishing reports this before the activity is
        // destroyed.
        image.performClick();
        assertTrue(viewer.isFinishing());

        FunctionActivity function = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        function.findViewById(R.id.tv_back).performClick();
        assertTrue(function.isFinishing());

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The user info screen is checked only for its title text, which may sit anywhere in the
        // decor view tree.
        assertTrue(shows(info.getWindow().getDecorView(), "个人资料"));
    }

    @Test
    public void photoDialogSitsAtTheBottomAndItsButtonsCallTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PhotoDialogFragment dialog = new PhotoDialogFragment();
        dialog.show(host.getFragmentManager(), "photo");
        // show() only queues the fragment transaction; running pending transactions at once makes
        // getDialog() non-null before its window is read.
        host.getFragmentManager().executePendingTransactions();
        WindowManager.LayoutParams params = dialog.getDialog().getWindow().getAttributes();
        // Bottom gravity with a full width pins the dialog along the screen's bottom edge.
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        dialog.getDialog().findViewById(R.id.btn_item_camera).performClick();
        dialog.getDialog().findViewById(R.id.btn_item_album).performClick();
        // Both ids arrive in click order, so each button reports to the host through its
        // OnClickListener.
        assertEquals(Arrays.asList(R.id.btn_item_camera, R.id.btn_item_album), host.mClicked);
    }

    /** A screen that hosts the dialog, as the dialog asks of its host. */
    public static class Host extends Activity implements View.OnClickListener {
        /**
         * Ids of the views whose clicks reached the host, in order; it is package-private so the
         * test reads it directly.
         */
        final List<Integer> mClicked = new ArrayList<>();

        @Override
        public void onClick(View v) {
            mClicked.add(v.getId());
        }
    }

    /**
     * Depth-first search: true when the view is a TextView whose text equals text exactly, or when
     * any descendant matches; any other leaf gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test in the loop condition guards the casts and ends the loop at once for
        // views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
