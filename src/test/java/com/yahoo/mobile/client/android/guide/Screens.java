package com.yahoo.mobile.client.android.guide;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: runs the main looper until a screen shows what a test waits for; edits stand-in data. */
public final class Screens {

    private Screens() {
    }

    /** Gives up after about ten seconds; the caller's assertions then say what is missing. */
    public static void settleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Replies come back on other threads: runs the main looper for about a second, until they are all shown. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails when it does not within 20 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Swipes the row (a child of the list) off to the left, as a finger does, and lets go. */
    public static void swipeLeft(ViewGroup list, View row) {
        float x = row.getLeft() + row.getWidth() * 0.6f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 8; i++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x - i * row.getWidth() * 0.1f, y);
        }
        touch(list, down, MotionEvent.ACTION_UP, x - row.getWidth() * 0.8f, y);
    }

    /** Holds the row's handle and drags it down by distance (up when negative), a little past, and lets go. */
    public static void drag(ViewGroup list, View handle, float distance) {
        int[] listAt = new int[2];
        int[] handleAt = new int[2];
        list.getLocationInWindow(listAt);
        handle.getLocationInWindow(handleAt);
        float x = handleAt[0] - listAt[0] + handle.getWidth() / 2f;
        float y = handleAt[1] - listAt[1] + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 6; i++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y + i * distance / 4);
        }
        touch(list, down, MotionEvent.ACTION_UP, x, y + 6 * distance / 4);
    }

    /** One touch event on the view, in its coordinates; the clock moves on by a frame before the next. */
    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A copy of the stand-in's data folder with one text replaced in the catalog. */
    public static Path catalogWith(Path data, String text, String replacement) throws Exception {
        Path dir = Files.createTempDirectory("guide");
        for (Path file : Files.newDirectoryStream(data)) {
            Files.copy(file, dir.resolve(file.getFileName()));
        }
        Path catalog = dir.resolve("catalog.json");
        String json = new String(Files.readAllBytes(catalog), "UTF-8");
        assertTrue(json.contains(text));
        Files.write(catalog, json.replace(text, replacement).getBytes("UTF-8"));
        return dir;
    }
}
