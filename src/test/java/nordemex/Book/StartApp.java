/*
 * Launches MainActivity under Robolectric, takes the intent it starts and builds gridlayout from
 * that intent. It then polls the main looper until the img1 drawable appears. Last, it walks the
 * decor view to print its texts and draws that view into a bitmap to save.
 */
package nordemex.Book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does, under Robolectric, its host (see README; not part of the
 * test run). Prints the screen that MainActivity opens and writes a picture of it to
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(gridlayout.class, next).setup().get();
        // Polls at most 50 times, 20 ms apart, so it waits about one second. Idling the main
        // looper runs posted work that may set the drawable. If none appears, the test goes on
        // anyway.
        for (int i = 0; i < 50 && ((android.widget.ImageView) home.findViewById(R.id.img1)).getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + home.getClass().getSimpleName() + ", title: " + home.getTitle());
        printTexts(home.getWindow().getDecorView());
        View root = home.getWindow().getDecorView();
        // The qualifier gives a 360x640 dp screen at xhdpi, a density of 2. A zero width or height
        // makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/home.png");
    }

    /**
     * Walks depth-first in pre-order. A view that isn't VISIBLE hides its whole subtree, and empty
     * texts print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
