package com.live.fox.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.live.fox.LoginModeSelActivity;
import com.live.fox.MainActivity;
import com.live.fox.R;

import com.live.fox.AppHost;
import com.live.fox.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;


import foxserver.FoxServer;

/** Test helper for the user screens: starts the app as a phone does (splash to main) and waits on its requests. */
final class UserFlow {
    private UserFlow() {
    }

    /** Starts the stand-in server and runs the splash until it opens the main screen; returns the server. */
    static FoxServer startApp() throws Exception {
        FoxServer server = AppHost.start();
        // A fresh process: no user is kept from an earlier test (the app's stores are static).
        com.live.fox.manager.UserManager.clearUserInfo();
        Robolectric.buildActivity(SplashActivity.class).setup();
        if (started(com.live.fox.MainActivity.class) == null) throw new AssertionError("the splash did not reach the main screen");
        return server;
    }

    /** Taps the view a second after the last tap, as a person does (the app throttles quick taps). */
    static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        if (!view.hasOnClickListeners()) throw new AssertionError("nothing listens to " + view);
        AppHost.tap(view);
    }

    /**
     * The next screen of the given kind started, skipping others (a late answer to an earlier start
     * may open the main screen once more); waits for it.
     */
    static Intent started(Class<?> screen) throws InterruptedException {
        return AppHost.waitFor(() -> {
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (next.getComponent().getClassName().equals(screen.getName())) return next;
            }
            return null;
        });
    }

    /** The main screen started afresh (a new task), as a login or registration does; null when none. */
    static Intent mainAfterLogin() throws InterruptedException {
        return AppHost.waitFor(() -> {
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (next.getComponent().getClassName().equals(com.live.fox.MainActivity.class.getName())
                        && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) return next;
            }
            return null;
        });
    }

    /** The screens opened through {@link #show}, the top one last. */
    private static final java.util.ArrayDeque<ActivityController<? extends Activity>> screens = new java.util.ArrayDeque<>();

    /** Opens a screen over the one shown before (which pauses and stops, as on a phone). */
    static <A extends Activity> A show(Class<A> screen, Intent intent) {
        ActivityController<? extends Activity> below = screens.peekLast();
        if (below != null) below.pause();
        ActivityController<A> top = Robolectric.buildActivity(screen, intent).setup();
        if (below != null) below.stop();
        screens.addLast(top);
        return top.get();
    }

    /** The screen that the shown text opens, over the one shown before. */
    static <A extends Activity> A open(Activity from, String text, Class<A> screen) throws InterruptedException {
        tap(AppHost.waitFor(() -> withText(from.getWindow().getDecorView(), text)));
        Intent intent = started(screen);
        if (intent == null) throw new AssertionError(text + " opens nothing");
        return show(screen, intent);
    }

    /** Closes the top screen (as back does), so that the one below resumes. */
    static void back() {
        ActivityController<? extends Activity> top = screens.removeLast();
        top.get().finish();
        top.pause();
        ActivityController<? extends Activity> below = screens.peekLast();
        if (below != null) below.restart().start().resume();
        top.stop().destroy();
    }

    /** Logs the account in from the login screen and opens the main screen it starts, on the "Me" tab. */
    static MainActivity openProfile(String account, String password) throws InterruptedException {
        LoginModeSelActivity login = Robolectric.buildActivity(LoginModeSelActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        tap(login.findViewById(R.id.login_submit));
        Intent main = mainAfterLogin();
        if (main == null) throw new AssertionError("the login did not open the main screen");
        screens.clear();
        MainActivity activity = (MainActivity) show(MainActivity.class, main);
        tap(AppHost.waitFor(() -> withText(activity.getWindow().getDecorView(), "Me")));
        if (AppHost.waitFor(() -> withText(activity.getWindow().getDecorView(), "Settings")) == null) {
            throw new AssertionError("the profile tab shows no menu");
        }
        return activity;
    }

    /**
     * The view to tap for the shown text: the nearest view that listens to taps, from a text view
     * whose text (or last line) is the given one; null while there is none.
     */
    static View withText(View root, String text) {
        ShadowLooper.idleMainLooper();
        java.util.List<TextView> found = new java.util.ArrayList<>();
        collect(root, text, found);
        for (View v : found) {
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) return v;
        }
        return null;
    }

    private static void collect(View v, String text, java.util.List<TextView> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String shown = ((TextView) v).getText().toString();
            if (shown.equals(text) || shown.endsWith("\n" + text)) found.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView) {
            String shown = ((TextView) v).getText().toString();
            if (shown.equals(text) || shown.endsWith("\n" + text) || text.startsWith("\n") && shown.endsWith(text)) return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The whole text of the shown text view whose text (or last line) is the given one; null while none. */
    static String shownText(View root, String text) {
        ShadowLooper.idleMainLooper();
        TextView found = find(root, text);
        return found == null ? null : found.getText().toString();
    }

    /** The page the login screen shows now. */
    static androidx.fragment.app.Fragment page(com.live.fox.ui.login.LoginActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_content);
    }

    /** The data binding of the page now shown, when it is of the given kind. */
    static <B> B binding(com.live.fox.ui.login.LoginActivity activity, Class<B> kind) {
        androidx.fragment.app.Fragment page = page(activity);
        Object b = page == null || page.getView() == null ? null : androidx.databinding.DataBindingUtil.findBinding(page.getView());
        return kind.isInstance(b) ? kind.cast(b) : null;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
