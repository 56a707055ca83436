package com.fenvarix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The start: the app comes up as Android starts it and shows the login screen. This is also the README's start
 * command: it prints the screen's visible texts and writes its picture to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void appStartsOnTheLoginScreen() throws Exception {
        StaffLogin login = startApp();
        View root = login.getWindow().getDecorView();
        List<String> texts = visibleTexts(root);
        System.out.println("First screen: " + login.getClass().getName());
        for (String t : texts) System.out.println("  " + t);
        screenshot(root, new File(System.getProperty("screenshot.dir", "target"), "start.png"));
        assertTrue(texts.contains(login.getString(R.string.login_email)));
        assertTrue(texts.contains(login.getString(R.string.login_salon_code)));
        assertTrue(texts.contains(login.getString(R.string.login_button)));
    }

    static void screenshot(View root, File png) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
