package com.sydetix.indobeats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Test helper: the stand-in server, the main looper and the app's own start. */
final class AppRunner {
    /** The static fields of the app's classes that keep state, as their initializers left them. */
    private static final java.util.Map<java.lang.reflect.Field, Object> FRESH = new java.util.HashMap<>();

    static {
        for (Class<?> c : new Class<?>[]{Config1.class, OfflineActivity.class, FavouritActivity.class, PlayerActivity.class, SongService.class})
        for (java.lang.reflect.Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!java.lang.reflect.Modifier.isStatic(m) || java.lang.reflect.Modifier.isFinal(m)) continue;
            try {
                f.setAccessible(true);
                Object v = f.get(null);
                if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean
                        || v instanceof Character || v instanceof java.util.ArrayList) {
                    FRESH.put(f, v instanceof java.util.ArrayList ? new java.util.ArrayList<>((java.util.ArrayList<?>) v) : v);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static StubServer server() {
        try {
            return StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (network answers arrive on other threads) until the value shows. */
    static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Starts SplashActivity and the screen it opens; returns that screen. */
    static Activity start() {
        server();
        newProcess();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        return open(next);
    }

    /** A start is a new process: those fields hold what their initializers gave them. */
    static void newProcess() {
        for (java.util.Map.Entry<java.lang.reflect.Field, Object> e : FRESH.entrySet()) {
            try {
                Object v = e.getValue();
                if (v instanceof java.util.ArrayList) v = new java.util.ArrayList<>((java.util.ArrayList<?>) v);
                e.getKey().set(null, v);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen of that kind that the app starts (a popup of the hub may open first). */
    static Intent next(Class<? extends Activity> screen) {
        return waitFor(() -> {
            Intent i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i == null || i.getComponent().getClassName().equals(screen.getName()) ? i : null;
        });
    }

    /** The intent by which the app asked for that service (the system then starts it). */
    static Intent started(Class<?> service) {
        return waitFor(() -> {
            Intent i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
            return i == null || i.getComponent().getClassName().equals(service.getName()) ? i : null;
        });
    }

    /** The texts that the screen shows. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
