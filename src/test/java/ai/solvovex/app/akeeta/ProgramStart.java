/*
 * Starts the app under Robolectric the way its launcher would, then reports what the first screen
 * shows. The outer JUnit test first picks the graphics mode from the host and starts the shared
 * CloudServer. It then runs the nested Screen class in its own JUnitCore run, so Robolectric sets
 * up the application only after those steps; any failures of that inner run are printed and fail
 * the outer test. Screen resolves the launcher activity from the manifest and drives it to
 * resumed. It prints every shown non-empty text and, in native graphics mode only, writes a PNG of
 * the window.
 */
package ai.solvovex.app.akeeta;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cloud.CloudServer;

/**
 * The program's start in its host: the cloud stand-in first, then Robolectric creates MainApplication
 * and launches the manifest's launcher activity; the visible texts of the screen are printed and, where
 * Robolectric's native graphics load (Linux/macOS on x86-64), a PNG of it is saved to
 * target/start-screen.png.
 * Run: mvn -B -q test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false
 */
public class ProgramStart {

    static final File SCREENSHOT = new File("target/start-screen.png");

    @Test
    public void start() {
        String arch = System.getProperty("os.arch", "").toLowerCase(Locale.ROOT);
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        // Native graphics is chosen only on x86-64 Linux or macOS. For example, os.arch "aarch64"
        // on macOS gives LEGACY, and then no screenshot is taken.
        boolean nativeGraphics = (arch.equals("amd64") || arch.equals("x86_64")) && (os.contains("linux") || os.contains("mac"));
        // This is set as a system property before the inner run starts, so the Robolectric runner
        // created there sees it. Screen reads the same property back to decide on the screenshot.
        System.setProperty("robolectric.graphicsMode", nativeGraphics ? "NATIVE" : "LEGACY");
        // before Robolectric creates MainApplication, which reads the stand-in's address
        CloudServer.shared();
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // A failure inside Screen does not throw here, so the result is checked explicitly; its
        // traces were already printed above.
        assertTrue("the start failed", result.wasSuccessful());
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + context.getClass().getName()
                    + ", cloud stand-in at " + System.getProperty("argrace.server.url"));
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            assertNotNull("no launcher activity in the manifest", launch);
            // Class.forName throws if the manifest names a class that cannot be loaded, and
            // asSubclass throws ClassCastException if that class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, postCreate, resume and visible.
            // The idle that follows runs work those callbacks posted to the main looper, so texts
            // set that way show up.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + launcher.getName());
            for (String text : visibleTexts(root, new ArrayList<>())) {
                System.out.println("  " + text);
            }
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                // The bitmap takes the decor view's laid-out size; createBitmap throws if either
                // side is zero.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(SCREENSHOT)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot: " + SCREENSHOT.getAbsolutePath());
            }
        }

        /**
         * Depth-first walk in child order that appends the text of each shown TextView (EditText
         * and Button included) whose text is non-empty. The same list is passed down and returned,
         * so a caller starts it with an empty list.
         */
        static List<String> visibleTexts(View view, List<String> texts) {
            // isShown is false when this view or any ancestor is not VISIBLE, so a hidden group
            // prunes its whole subtree.
            if (!view.isShown()) {
                return texts;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    visibleTexts(group.getChildAt(i), texts);
                }
            }
            return texts;
        }
    }
}
