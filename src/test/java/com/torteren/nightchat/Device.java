package com.torteren.nightchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.activity.login.LoginActivity;
import com.torteren.nightchat.base.BaseAppLication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Accounts;
import standin.AppManagerProvider;
import standin.Backend;

/**
 * The device the job tests run the app on: the backend and environment stand-ins are up before the
 * Application starts (use {@code @Config(application = Device.App.class)}), and helpers that run
 * the main looper while the network answers. Call {@link #stop()} in an {@code @After}.
 */
public final class Device {
    public static Backend backend;

    public static class App extends BaseAppLication {
        @Override
        public void onCreate() {
            try {
                backend = new Backend();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            Robolectric.setupContentProvider(AppManagerProvider.class, AppManagerProvider.AUTHORITY);
            AppManagerProvider.put(this, backend.baseUrl(), 0, 0);
            super.onCreate();
        }
    }

    private Device() {
    }

    public static void stop() {
        backend.stop();
    }

    /** Runs the main looper for up to ms while the network answers. */
    public static void settle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper while the network answers; the first started activity of that class, or null. */
    public static Intent started(Class<? extends Activity> cls) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
            }
        }
        return null;
    }

    /** Starts the activity the intent names, as Android would, and runs it to resumed. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A user registered on the backend who logs in on LoginActivity as a user would; the MainActivity that opens. */
    public static MainActivity login(String phone, String password) throws InterruptedException {
        if (Accounts.find(backend, phone) == null) Accounts.newUser(backend, phone, password, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.chekBox)).setChecked(true);
        login.findViewById(R.id.tv_loginBtn).performClick();
        MainActivity main = open(MainActivity.class, started(MainActivity.class));
        settle(300);
        return main;
    }
}
