/* The start, a host part (Robolectric), not app code: runs the launcher against the backend stand-in and shows the home screen. */
package com.elterio.host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elterio.audioplayer.R;
import com.elterio.audioplayer.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the backend stand-in on stubs/catalogue.json (or -Dcatalogue=FILE), opens MainActivity,
 * waits until the home screen has its data, prints what it shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Start {

    @Test
    public void start() throws Exception {
        BackendStub backend = new BackendStub(System.getProperty("catalogue", "stubs/catalogue.json"));
        backend.useAsProxy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        long deadline = System.currentTimeMillis() + 20000;
        while (rows.getAdapter().getItemCount() == 0 && !shown(activity, R.id.noDataFound) && !shown(activity, R.id.noDataFound1)
                && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        System.out.println("== Home screen ==");
        print(activity.findViewById(android.R.id.content), "");

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
        backend.stop();
    }

    private static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The visible texts, the slider and its dots, indented by depth. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            System.out.println(indent + "[slider: " + pager.getAdapter().getCount() + " slides, showing slide " + (pager.getCurrentItem() + 1) + "]");
        } else if (view.getId() == R.id.viewPagerCountDots) {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView dot = (ImageView) ((ViewGroup) view).getChildAt(i);
                dots.append(shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.selecteditem_dot ? "(*)" : "( )");
            }
            System.out.println(indent + "[dots: " + dots + "]");
            return;
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println(indent + "[" + view.getContentDescription() + " icon]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), view instanceof ViewPager ? indent + "  slide: " : indent + "  ");
            }
        }
    }
}
