/*
 * Renders the first screen with native graphics. It waits for the recent feed through AppTest.list
 * and prints each row's title and time-ago text. It then draws the window's decor view into an
 * ARGB bitmap and writes it as a PNG. It leaves Config.jsonRoot as it finds it, so when the root
 * is null MainActivity reads config.json with its feed URLs unchanged.
 */
package com.pelrano.arkaysell;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.pelrano.arkaysell.activity.MainActivity;
import com.wInshortNewsGeeks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, on the shipped config: prints the recent rows and saves the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Passing null waits until any adapter is set.
        ListView list = AppTest.list(main, R.id.editSearch, null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println(AppTest.row(list, i, R.id.txtTitle) + " | " + AppTest.row(list, i, R.id.txtTimeAgo));
        }
        View window = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start.png");
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
