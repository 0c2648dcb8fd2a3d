/*
 * Builds PassCheckActivity, makes it visible, lays its decor view out at 480 by 800 and renders it
 * into a bitmap saved as PNG. Native graphics mode makes the drawing produce real pixels instead
 * of an inert canvas.
 */
package com.quavonex.hongbao;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavonex.hongbao.view.PassCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The README's start: runs the launcher in its host and writes what the screen shows to target/pass-check.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsTheLauncherAndSavesTheScreen() throws Exception {
        PassCheckActivity activity = Robolectric.buildActivity(PassCheckActivity.class).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out by hand with EXACTLY specs fixes the size regardless of the
        // emulated screen; draw needs both steps first.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must exist or
        // the stream constructor throws.
        File png = new File("target/pass-check.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only a nonempty file is required; the image content is not compared.
        assertTrue(png.length() > 0);
    }
}
