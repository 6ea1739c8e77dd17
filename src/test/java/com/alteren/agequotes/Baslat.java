/*
 * Builds MainActivity through its whole start lifecycle from a launcher intent and reads the quote
 * from txtSoz. It then draws the window's root view into a bitmap and writes that bitmap out as a
 * PNG. Nothing is asserted, so it passes whenever the start does not throw.
 */
package com.alteren.agequotes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, not a test: opens MainActivity as the launcher does (with the
 * "id" extra of a notification when -Did=N is given), prints the quote shown and saves
 * target/ekran.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Baslat {

    @Test
    public void baslat() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The property is set on the test JVM. For example, -Did=3 shows the quote of row 4,
        // because the extra counts from 0.
        if (System.getProperty("id") != null)
            intent.putExtra("id", System.getProperty("id"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        System.out.println("Quote shown: " + ((TextView) activity.findViewById(R.id.txtSoz)).getText());

        View ekran = activity.getWindow().getDecorView().getRootView();
        // The size comes from the window that setup() laid out. Native graphics mode makes draw
        // paint real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(ekran.getWidth(), ekran.getHeight(), Bitmap.Config.ARGB_8888);
        ekran.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // since FileOutputStream creates no folders. PNG ignores the quality value of 100.
        try (FileOutputStream cikti = new FileOutputStream("target/ekran.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, cikti);
        }
        System.out.println("Screenshot: target/ekran.png");
    }
}
