package com.torteren.nightchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.activity.login.LoginActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.messagequeue.TaskQueue;

import com.tencent.imsdk.v2.IMPeer;
import com.tencent.trtc.TRTCPeer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.Accounts;
import standin.AppManagerProvider;
import standin.Backend;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The device the job tests run the app on: the backend and environment stand-ins are up before the
 * Application starts (use {@code @Config(application = Device.App.class)}), and helpers that run
 * the main looper while the network answers. Call {@link #stop()} in an {@code @After}.
 */
public final class Device {
    public static Backend backend;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    public static class App extends BaseAppLication {
        @Override
        public void onCreate() {
            fresh(); // before the backend, which creates the official IM groups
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

    /** Closes the activities the device opened (as the app's process ends) and stops the backend. */
    public static void stop() {
        for (int i = opened.size() - 1; i >= 0; i--) if (!opened.get(i).get().isDestroyed()) opened.get(i).destroy();
        opened.clear();
        backend.stop();
        fresh();
    }

    /** As on a new start of the app's process: an empty IM cloud and TRTC service, no banner queued or showing, no event subscribers. */
    private static void fresh() {
        IMPeer.reset();
        TRTCPeer.reset();
        try {
            java.lang.reflect.Field running = TaskQueue.class.getDeclaredField("running"), waiting = TaskQueue.class.getDeclaredField("waiting");
            running.setAccessible(true);
            waiting.setAccessible(true);
            running.set(TaskQueue.getInstance(), null);
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            ((java.util.Collection<?>) waiting.get(TaskQueue.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for up to ms while the network answers; activities that finished are destroyed, as Android does. */
    public static void settle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ActivityController<?> c : new ArrayList<>(opened)) if (c.get().isFinishing() && !c.get().isDestroyed()) c.destroy();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** A tap on the view with that id, as a user makes it: ButterKnife takes one click per frame, so the frame ends after it. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the intent names, as Android would, and runs it to resumed. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** A user registered on the backend who logs in on LoginActivity as a user would; the MainActivity that opens. */
    public static MainActivity login(String phone, String password) throws InterruptedException {
        if (Accounts.find(backend, phone) == null) Accounts.newUser(backend, phone, password, null);
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.chekBox)).setChecked(true);
        login.findViewById(R.id.tv_loginBtn).performClick();
        MainActivity main = open(MainActivity.class, started(MainActivity.class));
        settle(300);
        return main;
    }

    /** The owner's voice room (owner registered if needed) opened on the backend as the room-creation screen sends it. */
    public static Backend.Room room(String ownerPhone, String title, int roomtype) throws java.io.IOException {
        Backend.User owner = Accounts.find(backend, ownerPhone);
        if (owner == null) owner = Accounts.newUser(backend, ownerPhone, "abc123", null);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("roomtitle", title)
                .addFormDataPart("roomtype", "" + roomtype).addFormDataPart("leixing", "1")
                .addFormDataPart("image", "cover.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1})).build();
        new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + "startLiveBroadcast").header("token", owner.token)
                .post(body).build()).execute().close();
        for (Backend.Room room : backend.rooms) if (room.ownerid == owner.userid) return room;
        return null;
    }

    /** A post by author on the backend, as the publish screen leaves one; the post. */
    public static Backend.Post post(Backend.User author, String message) {
        Backend.Post p = new Backend.Post();
        p.id = backend.posts.size() + 1;
        p.userid = author.userid;
        p.message = message;
        backend.posts.add(p);
        return p;
    }

    /** The view with that id in the list's item at position (the list laid out first if it has not been). */
    public static View item(RecyclerView list, int position, int id) {
        if (list.getChildCount() <= position) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        View row = list.getLayoutManager().findViewByPosition(position);
        return row.getId() == id ? row : row.findViewById(id);
    }

    /** The view with that id in the topmost window holding one (a popup or dialog over the activity), or null. */
    public static View popup(int id) {
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View root = WindowManagerGlobal.getInstance().getRootView(names[i]);
            View v = root == null || !root.isShown() ? null : root.findViewById(id);
            if (v != null) return v;
        }
        return null;
    }
}
