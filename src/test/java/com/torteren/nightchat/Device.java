package com.torteren.nightchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.activity.login.LoginActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.messagequeue.TaskQueue;

import com.tencent.imsdk.v2.IMPeer;
import com.tencent.trtc.TRTCPeer;
import com.zhihu.matisse.ui.MatisseActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowProcess;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import javax.imageio.ImageIO;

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
 * The device the job tests and the start run the app on: the backend and environment stand-ins are up
 * and the phone has its photos, location and process id before the Application starts (use
 * {@code @Config(application = Device.App.class)}), and helpers that run
 * the main looper while the network answers. Call {@link #stop()} in an {@code @After}.
 */
public final class Device {
    public static Backend backend;
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    /** Where the phone is: its last known location, which its geocoder names. */
    private static final double LATITUDE = 39.91, LONGITUDE = 116.40;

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
            phone(this);
            super.onCreate();
        }
    }

    /** What the phone has before the app runs: its process id (the JVM's own, so /proc/<pid> exists), a few photos in shared Pictures its media store lists, a last known location. */
    private static void phone(android.app.Application app) {
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        MediaStoreProvider.photos.clear();
        for (int colour : new int[]{0xE53935, 0x43A047, 0x1E88E5, 0xFDD835}) {
            BufferedImage photo = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) photo.setRGB(x, y, colour);
            File file = new File(pictures, "IMG_000" + (MediaStoreProvider.photos.size() + 1) + ".png");
            try {
                ImageIO.write(photo, "png", file);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            MediaStoreProvider.photos.add(file);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        here.setTime(System.currentTimeMillis());
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The phone's geocoder (the start's {@code @Config(shadows)}): it names the place the phone is at (its last known location), none elsewhere. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            if (Math.abs(latitude - LATITUDE) > 0.05 || Math.abs(longitude - LONGITUDE) > 0.05) return Collections.emptyList();
            Address here = new Address(Locale.CHINA);
            here.setAdminArea("北京市");
            here.setLocality("北京市");
            here.setAddressLine(0, "北京市东城区东长安街");
            return Collections.singletonList(here);
        }
    }

    /** The phone's media store: the photos in shared Pictures (id = place in the list), the last added first; a picture saved is added; other media none. */
    public static class MediaStoreProvider extends ContentProvider {
        static final List<File> photos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            if (!uri.getPath().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath())) return c;
            for (int i = photos.size() - 1; i >= 0; i--) {
                String mime = photos.get(i).getName().endsWith(".png") ? "image/png" : "image/jpeg";
                if (args != null && !Arrays.asList(args).contains(mime) || uri.getPathSegments().size() > 3 && ContentUris.parseId(uri) != i + 1) continue;
                Object[] row = new Object[projection.length];
                for (int k = 0; k < row.length; k++) {
                    String column = projection[k];
                    row[k] = column.equals(MediaStore.MediaColumns._ID) ? i + 1 : column.equals(MediaStore.MediaColumns.DATA) ? photos.get(i).getPath()
                            : column.equals(MediaStore.MediaColumns.MIME_TYPE) ? mime : column.equals(MediaStore.MediaColumns.DATE_MODIFIED) ? photos.get(i).lastModified() / 1000 : null;
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (!uri.getPath().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath())) return null;
            photos.add(new File(photos.get(0).getParentFile(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".jpg"));
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(photos.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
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

    /** The photo picker the activity opened (the Matisse stand-in over the device's photos): the user taps the last n photos and 完成, and the choice goes back to the activity. */
    public static void pickPhotos(Activity from, int n) throws InterruptedException {
        Intent asked = started(MatisseActivity.class);
        MatisseActivity picker = open(MatisseActivity.class, asked);
        GridView grid = picker.findViewById(android.R.id.list);
        for (int k = 1; k <= n; k++) grid.performItemClick(null, grid.getCount() - k, 0);
        picker.findViewById(android.R.id.button1).performClick();
        shadowOf(from).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(500);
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
