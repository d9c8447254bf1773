/*
 * Launches MainActivity with the address to search and waits until it starts another screen.
 * Robolectric only records that launch, so the test then starts the screen itself. After the
 * settle time from app.wait (10 seconds by default), it prints the screen's visible texts depth
 * first and renders the root view into a PNG. NATIVE graphics mode lets that drawing produce real
 * pixels.
 */
package com.torsarix.gramofonsetup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsarix.gramofonsetup.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The README's start command, not a test: starts the speaker stand-in, launches the app's launcher
 * (MainActivity) against it, then the screen it lands on, prints that screen's texts and writes
 * its picture to target/screen.png. System properties speaker.KEY set the speaker's state (keys
 * of stubs/speaker/speaker.properties); app.address is the address the app searches (default: the
 * speaker's).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends SpeakerTest {

  @Override protected void configure(Properties speakerState) {
    for (String key : System.getProperties().stringPropertyNames()) {
      // Strips the 8-character "speaker." prefix, so speaker.mode=0 sets mode to 0.
      if (key.startsWith("speaker.")) speakerState.setProperty(key.substring(8), System.getProperty(key));
    }
  }

  @Test public void run() throws Exception {
    Intent launch = new Intent(Intent.ACTION_MAIN)
        .putExtra("EXTRA_IP_SEARCHED", System.getProperty("app.address", ADDRESS));
    MainActivity main = start(MainActivity.class, launch);
    // The started intent is only recorded, so this waits until MainActivity has decided where to
    // go.
    waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
    Intent next = shadowOf(main).getNextStartedActivity();
    // The next screen is built from the intent's class name and started with that same intent, so
    // it sees the extras MainActivity set.
    Activity screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    // The deadline is fixed once, and waitFor keeps the looper and network grants running until it
    // passes.
    long settle = System.currentTimeMillis() + Long.getLong("app.wait", 10000L);
    waitFor(() -> System.currentTimeMillis() > settle);

    System.out.println("Landed on " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
    View root = screen.getWindow().getDecorView();
    printTexts(root);
    Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(picture));
    try (OutputStream out = new FileOutputStream("target/screen.png")) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture: target/screen.png");
  }

  private static void printTexts(View view) {
    // A hidden view is skipped along with its whole subtree, and empty texts are not printed.
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
  }
}
