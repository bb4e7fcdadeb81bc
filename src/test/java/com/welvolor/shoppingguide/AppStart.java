/*
 * Runs IndexActivity under Robolectric with native graphics. It starts the server on the sample
 * data, waits for the home data, lets late answers run, draws the window into a bitmap and saves
 * it.
 */
package com.welvolor.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.welvolor.shoppingguide.page.index.aindex.IndexActivity;
import com.welvolor.shoppingguide.page.index.home.presenter.IndexHomePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.ShopServer;

/**
 * The README's start command: IndexActivity with the server replacement on the sample data, its
 * screen written to a PNG file (-Dscreen=path, default target/index.png). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer server = TestUtil.startServer(TestUtil.sampleData());
        try {
            ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
            // A non-empty static classify list shows that the home page's first answer has
            // arrived.
            TestUtil.waitFor(() -> !IndexHomePresenter.todayClassifyList.isEmpty());
            // the feed's and the pictures' answers land
            Thread.sleep(1000);
            // Runs the callbacks posted to the main looper during the sleep, so the drawing
            // includes what they change.
            shadowOf(Looper.getMainLooper()).idle();
            View decor = controller.get().getWindow().getDecorView();
            // w360dp-h640dp at xhdpi, which is density 2, gives a decor of 720 by 1280 px.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The system property "screen" picks the output path; a relative path is taken from
            // the working directory.
            File file = new File(System.getProperty("screen", "target/index.png"));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to " + file.getAbsolutePath());
        } finally {
            // Stopping the server in finally frees its port even when drawing or writing fails.
            server.stop();
        }
    }
}
