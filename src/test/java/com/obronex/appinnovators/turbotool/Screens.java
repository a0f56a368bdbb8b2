package com.obronex.appinnovators.turbotool;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.obronex.appinnovators.turbotool.data.RESTClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import apiserver.SparePartsApiServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Drives the app as a person would: starts it, lets the main thread run, finds what the screen
 * shows and taps it.
 */
final class Screens {
    private Screens() {
    }

    static SparePartsApiServer api;

    /** Starts the stub API server on a free loopback port, once, and points the app at it. */
    static void startApi() {
        if (api == null) {
            try {
                api = new SparePartsApiServer(0, Paths.get(SparePartsApiServer.DATA_FILE));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty(RESTClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + api.getPort() + "/");
        }
    }

    static ActivityController<NavigationHandlerActivity> controller;

    static NavigationHandlerActivity start() {
        // frames on the clock, so that the endless pulse animation lets idle() return
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        controller = Robolectric.buildActivity(NavigationHandlerActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Saves the screen's state and starts the app again from it, as after a process restore. */
    static NavigationHandlerActivity restore() {
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        controller = Robolectric.buildActivity(NavigationHandlerActivity.class).setup(state);
        idle();
        return controller.get();
    }

    static NavigationHandlerActivity open(int row) {
        NavigationHandlerActivity activity = start();
        tap(activity.findViewById(row));
        return activity;
    }

    /** Runs the main thread's work and 40 frames: animations, layout and scrolls. */
    static void idle() {
        for (int frame = 0; frame < 40; frame++) {
            frame();
        }
    }

    private static void frame() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        shadowOf(Looper.getMainLooper()).idle();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            computeScroll(root);
        }
    }

    /** What each drawn frame does for a pager's smooth scroll; the host draws no frames. */
    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs frames until the condition holds, for the server's answers. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            frame();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    static void back(Activity activity) {
        activity.onBackPressed();
        idle();
    }

    /** The view with this id that is on screen, or null. */
    static <T extends View> T shown(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), view -> view.getId() == id);
    }

    /** The view of this class that is on screen, or null. */
    static <T extends View> T shown(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type::isInstance);
    }

    /** The text view on screen whose text holds this text, or null. */
    static TextView shownText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(),
                view -> view instanceof TextView && ((TextView) view).getText().toString().contains(text));
    }

    static String title(androidx.appcompat.app.AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Predicate<View> predicate) {
        // off screen, as a pager's other pages; the host gives a WebView no size
        if (!view.isShown() || (view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect()))) {
            return null;
        }
        if (predicate.test(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                T found = find(group.getChildAt(i), predicate);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
