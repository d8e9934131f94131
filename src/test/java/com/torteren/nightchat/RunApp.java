package com.torteren.nightchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.RxRetrofitHttp.EasyHttp;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

/**
 * The device: starts the backend and app-manager stand-ins, creates the Application, launches the
 * launcher activity, then runs typed commands (see README) and prints the screen after each.
 */
public class RunApp {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Session.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(application = Device.App.class, qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        private final Application app = RuntimeEnvironment.getApplication();

        @Test
        public void run() throws Exception {
            System.out.println("Application " + app.getClass().getSuperclass().getName() + ", backend " + Device.backend.baseUrl());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) System.out.println("No launcher activity is built yet; use: start CLASS");
            else launch(launch);
            settle();
            screen();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                String[] a = line.trim().split("\\s+", 3);
                try {
                    switch (a[0]) {
                        case "start": launch(new Intent().setClassName(app, a[1])); break;
                        case "click": find(a[1]).performClick(); break;
                        case "type": ((EditText) find(a[1])).setText(a.length > 2 ? a[2] : ""); break;
                        case "item": item(find(a[1]), Integer.parseInt(a[2])); break;
                        case "back": back(); break;
                        case "shot": shot(a.length > 1 ? a[1] : "target/screenshot.png"); break;
                        case "dump": case "": break;
                        case "quit": Device.backend.stop(); return;
                        default: System.out.println("? " + a[0] + " - commands: start CLASS | click ID | type ID TEXT | item ID N | back | dump | shot [FILE] | quit");
                    }
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
                settle();
                screen();
            }
            System.out.println("(end of input)");
            Device.backend.stop();
        }

        private void launch(Intent intent) {
            if (intent.getComponent() == null) {
                System.out.println("(intent for another app: " + intent + ")");
                return;
            }
            try {
                String name = intent.getComponent().getClassName();
                Class<? extends Activity> cls;
                try {
                    cls = Class.forName(name).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    cls = Class.forName(app.getPackageName() + "." + name).asSubclass(Activity.class);
                    intent.setClassName(app, cls.getName());
                }
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<?> c : stack) if (!c.get().isDestroyed()) c.pause().stop().destroy();
                    stack.clear();
                } else if (!stack.isEmpty()) {
                    top().pause().stop();
                }
                stack.add(Robolectric.buildActivity(cls, intent).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("(not built: " + intent.getComponent().getClassName() + ")");
            }
        }

        private ActivityController<? extends Activity> top() {
            return stack.get(stack.size() - 1);
        }

        /** Runs the main looper (the clock moves on) until the network is quiet; follows started and finished activities. */
        private void settle() throws InterruptedException {
            Dispatcher net = EasyHttp.getInstance().getOkHttpClient().dispatcher();
            for (int i = 0, quiet = 0; i < 300 && quiet < 3; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    launch(next);
                    quiet = 0;
                    continue;
                }
                if (!stack.isEmpty() && top().get().isFinishing()) {
                    ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                    done.pause().stop().destroy();
                    if (!stack.isEmpty()) {
                        try {
                            shadowOf(top().get()).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                        } catch (RuntimeException notForResult) {
                            // started without a request code
                        }
                        top().restart().resume();
                    }
                    quiet = 0;
                    continue;
                }
                quiet = net.runningCallsCount() + net.queuedCallsCount() == 0 ? quiet + 1 : 0;
                Thread.sleep(20);
            }
        }

        /** The windows on screen, bottom to top: the top activity's, then dialogs and popups. */
        private List<View> windows() {
            List<View> out = new ArrayList<>(), behind = new ArrayList<>();
            for (int i = 0; i < stack.size() - 1; i++) behind.add(stack.get(i).get().getWindow().getDecorView());
            WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
            for (String name : wm.getViewRootNames()) {
                View v = wm.getRootView(name);
                if (v != null && v.isShown() && !behind.contains(v)) out.add(v);
            }
            return out;
        }

        private View find(String id) {
            List<View> w = windows();
            for (int i = w.size() - 1; i >= 0; i--) {
                View v = find(w.get(i), id);
                if (v != null) return v;
            }
            throw new IllegalArgumentException("no visible view #" + id);
        }

        private View find(View v, String id) {
            if (!v.isShown()) return null;
            if (id.equals(idName(v))) return v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View f = find(((ViewGroup) v).getChildAt(i), id);
                    if (f != null) return f;
                }
            }
            return null;
        }

        private void item(View list, int n) {
            if (list instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) list;
                av.performItemClick(av.getChildAt(n - av.getFirstVisiblePosition()), n, av.getItemIdAtPosition(n));
                return;
            }
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(n);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) throw new IllegalArgumentException("no item " + n);
            View target = clickable(h.itemView);
            (target == null ? h.itemView : target).performClick();
        }

        /** The item itself if it listens for clicks, else its first descendant that does. */
        private View clickable(View v) {
            if (v.hasOnClickListeners()) return v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View c = clickable(((ViewGroup) v).getChildAt(i));
                    if (c != null) return c;
                }
            }
            return null;
        }

        /** BACK goes to the topmost window: a popup or dialog closes, else the activity handles it. */
        private void back() {
            List<View> w = windows();
            if (w.isEmpty()) throw new IllegalStateException("no window on screen");
            View top = w.get(w.size() - 1);
            if (!stack.isEmpty() && top == top().get().getWindow().getDecorView()) {
                top().get().onBackPressed();
                return;
            }
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }

        private void screen() {
            System.out.println("==== " + (stack.isEmpty() ? "(no activity)" : top().get().getClass().getName()));
            View decor = stack.isEmpty() ? null : top().get().getWindow().getDecorView();
            for (View w : windows()) {
                System.out.println(w == decor ? "[activity]" : w.getClass().getSimpleName().startsWith("Popup") ? "[popup]" : "[dialog]");
                dump(w, "  ");
            }
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (toast != null) System.out.println("[latest toast] " + toast);
            System.out.flush();
        }

        private static void dump(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) return;
            String id = idName(v);
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            if (id != null || !text.isEmpty() || !(v instanceof ViewGroup)) {
                System.out.println(indent + v.getClass().getSimpleName() + (id == null ? "" : " #" + id) + text);
                indent += "  ";
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent);
            }
        }

        private static String idName(View v) {
            if (v.getId() == View.NO_ID) return null;
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                return null;
            }
        }

        /** All windows drawn bottom to top; a smaller window sits where its gravity puts it. */
        private void shot(String file) throws Exception {
            List<View> w = windows();
            if (w.isEmpty()) throw new IllegalStateException("no window on screen");
            View base = w.get(0);
            Bitmap bmp = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            for (View v : w) {
                int g = v.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) v.getLayoutParams()).gravity : 0;
                int x = (bmp.getWidth() - v.getWidth()) / 2;
                int y = (g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? bmp.getHeight() - v.getHeight()
                        : (g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 0 : (bmp.getHeight() - v.getHeight()) / 2;
                canvas.save();
                canvas.translate(x, y);
                v.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + bmp.getWidth() + "x" + bmp.getHeight() + " -> " + file);
        }
    }
}
