/*
 * Exercises SystemUICompat on one set-up activity in sequence, so each step sees the window state
 * the previous one left. The steps cover a translucent status bar, the bar heights, immersive
 * padding, the bar colours and the light status-bar flag.
 */
package com.dalnoza.kommon.system;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

/** Job d: system bars through SystemUICompat (on this SDK the Marshmallow-and-up way). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemUICompatTest {

    @Test
    public void translucentImmersiveColoursLightBarAndHeights() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Window window = activity.getWindow();
        SystemUICompat ui = SystemUICompat.INSTANCE;

        ui.setTranslucentStatus(activity);
        // A translucent status bar here means a transparent status-bar colour, with the window
        // drawing the bar backgrounds itself.
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
        int layoutFull = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Masking limits the check to these two layout flags, since other visibility bits may also
        // be set.
        assertEquals(layoutFull, window.getDecorView().getSystemUiVisibility() & layoutFull);

        int statusBar = SystemUIExtKt.getStatusBarHeight(activity);
        assertTrue(statusBar > 0);
        assertTrue(SystemUIExtKt.getNavigationBarHeight(activity) > 0);
        View title = new View(activity);
        title.setPadding(0, 10, 0, 0);
        // Called twice: the padding must grow by the status-bar height only once, giving 10 +
        // height rather than 10 + 2 * height.
        ui.setImmerseLayout(activity, title);
        ui.setImmerseLayout(activity, title);
        assertEquals(10 + statusBar, title.getPaddingTop());

        ui.setStatusBarColor(activity, Color.RED);
        ui.setNavigationBarColor(activity, Color.BLUE);
        assertEquals(Color.RED, window.getStatusBarColor());
        assertEquals(Color.BLUE, window.getNavigationBarColor());

        ui.setLightStatusBar(activity, true);
        // The light flag is a bit in the decor view's system UI visibility, and setting it to
        // false must clear just that bit.
        assertTrue((window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        ui.setLightStatusBar(activity, false);
        assertEquals(0, window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
