package com.torteren.nightchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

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
    @Config(application = Device.App.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = Device.PhoneGeocoder.class)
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
                        case "click": click(line.trim().substring(5).trim()); break;
                        case "type": type(find(a[1]), a.length > 2 ? a[2] : ""); break;
                        case "item": item(find(a[1]), Integer.parseInt(a[2])); break;
                        case "pull": ((SmartRefreshLayout) find(a[1])).autoRefresh(); break;
                        case "push": ((SmartRefreshLayout) find(a[1])).autoLoadMore(); break;
                        case "back": back(); break;
                        case "shot": shot(a.length > 1 ? a[1] : "target/screenshot.png"); break;
                        case "dump": case "": break;
                        case "quit": Device.backend.stop(); return;
                        default: System.out.println("? " + a[0] + " - commands: start CLASS | click ID|TEXT | type ID TEXT|N | item ID N | pull ID | push ID | back | dump | shot [FILE] | quit");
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

        /** Starts an activity as Android does: a running instance comes forward with FLAG_ACTIVITY_REORDER_TO_FRONT, or stays on top when single-top, and gets the intent (onNewIntent). */
        private void launch(Intent intent) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                allow(intent);
                return;
            }
            if (intent.getComponent() == null) {
                System.out.println("(intent for another app: " + intent + ")");
                return;
            }
            Class<? extends Activity> cls;
            try {
                String name = intent.getComponent().getClassName();
                try {
                    cls = Class.forName(name).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    cls = Class.forName(app.getPackageName() + "." + name).asSubclass(Activity.class);
                    intent.setClassName(app, cls.getName());
                }
            } catch (ClassNotFoundException e) {
                System.out.println("(not built: " + intent.getComponent().getClassName() + ")");
                return;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<?> c : stack) if (!c.get().isDestroyed()) c.pause().stop().destroy();
                stack.clear();
            }
            ActivityController<? extends Activity> running = null;
            boolean reorder = (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0, singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            try {
                singleTop |= app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
            } catch (PackageManager.NameNotFoundException notDeclared) {
                // started as the manifest does not say
            }
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().getClass() == cls && !c.get().isFinishing() && (reorder || singleTop && c == top())) running = c;
            }
            if (running != null && running == top()) {
                running.pause().newIntent(intent).resume();
                return;
            }
            if (!stack.isEmpty()) top().pause().stop();
            if (running == null) {
                stack.add(Robolectric.buildActivity(cls, intent).setup());
            } else {
                stack.remove(running);
                stack.add(running);
                running.newIntent(intent).restart().resume();
            }
        }

        /** The system's permission dialog: the user taps Allow, and the answer goes back to the activity that asked. */
        private void allow(Intent request) {
            String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(app).grantPermissions(names);
            Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
            for (int i = stack.size() - 1; i >= 0; i--) {
                ShadowActivity asking = shadowOf(stack.get(i).get());
                if (asking.getLastRequestedPermission() != null && Arrays.equals(asking.getLastRequestedPermission().requestedPermissions, names)) {
                    asking.receiveResult(request, Activity.RESULT_OK, answer);
                    return;
                }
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
                if (!stack.isEmpty()) windows().forEach(Session::scroll);
                List<Intent> started = new ArrayList<>(); // the device hands them newest first; launched in the order started
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, next);
                if (!started.isEmpty()) {
                    started.forEach(this::launch);
                    quiet = 0;
                    continue;
                }
                ActivityController<? extends Activity> done = null;
                for (ActivityController<? extends Activity> c : stack) if (c.get().isFinishing()) done = c;
                if (done != null) {
                    finished(done);
                    quiet = 0;
                    continue;
                }
                quiet = net.runningCallsCount() + net.queuedCallsCount() == 0 ? quiet + 1 : 0;
                Thread.sleep(20);
            }
        }

        /** What drawing a frame does for scrolls under way (a pager turning to a page): each view moves on by computeScroll. */
        private static void scroll(View v) {
            v.computeScroll();
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i));
        }

        /** A finished activity leaves the stack wherever it is; its result goes to the one below; a new top resumes. */
        private void finished(ActivityController<? extends Activity> done) {
            int at = stack.indexOf(done);
            boolean wasTop = at == stack.size() - 1;
            stack.remove(at);
            (wasTop ? done.pause().stop() : done).destroy();
            if (at == 0) return;
            Activity below = stack.get(at - 1).get();
            try {
                shadowOf(below).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without a request code
            }
            if (wasTop) top().restart().resume();
        }

        /** The windows on screen, bottom to top: the top activity's, then its dialogs and popups in the order shown. */
        private List<View> windows() {
            List<View> out = new ArrayList<>(), activities = new ArrayList<>();
            for (ActivityController<?> c : stack) activities.add(c.get().getWindow().getDecorView());
            Activity top = stack.isEmpty() ? null : top().get();
            if (top != null) out.add(top.getWindow().getDecorView());
            WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
            for (String name : wm.getViewRootNames()) {
                View v = wm.getRootView(name);
                if (v != null && v.isShown() && !activities.contains(v) && (owner(v.getContext()) == null || owner(v.getContext()) == top)) out.add(v);
            }
            return out;
        }

        private static WindowManager.LayoutParams params(View window) {
            return window.getLayoutParams() instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) window.getLayoutParams() : new WindowManager.LayoutParams();
        }

        private static Activity owner(Context c) {
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            return c instanceof Activity ? (Activity) c : null;
        }

        /** The view with that id name on screen, in the topmost window holding one. */
        private View find(String id) {
            View v = find(w -> id.equals(idName(w)));
            if (v == null) throw new IllegalArgumentException("no visible view #" + id);
            return v;
        }

        /** Searches the windows from the top down to the first that takes every touch (a dialog; not a float or an unfocusable popup). */
        private View find(Predicate<View> p) {
            List<View> w = windows();
            for (int i = w.size() - 1; i >= 0; i--) {
                View v = find(w.get(i), p);
                if (v != null || (params(w.get(i)).flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) return v;
            }
            return null;
        }

        private static View find(View v, Predicate<View> p) {
            if (v.getVisibility() != View.VISIBLE) return null;
            if (p.test(v)) return v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View f = onScreen(((ViewGroup) v).getChildAt(i)) ? find(((ViewGroup) v).getChildAt(i), p) : null;
                    if (f != null) return f;
                }
            }
            return null;
        }

        /** A pager's page is on screen only where the pager has scrolled to. */
        private static boolean onScreen(View child) {
            if (!(child.getParent() instanceof ViewPager)) return true;
            int x = ((View) child.getParent()).getScrollX();
            return child.getRight() > x && child.getLeft() < x + ((View) child.getParent()).getWidth();
        }

        /** The view with that id name, else the view showing that text; a tap on it goes to its nearest parent taking taps. */
        private void click(String name) {
            View v = find(w -> name.equals(idName(w)));
            if (v == null) {
                v = find(w -> w instanceof TextView && name.contentEquals(((TextView) w).getText()));
                if (v == null) throw new IllegalArgumentException("no visible view #" + name + " or \"" + name + "\"");
            }
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
        }

        /** Text into a field; a wheel (NumberPicker) turned to that value as a user's swipe does. */
        private void type(View v, String text) throws Exception {
            if (v instanceof NumberPicker) {
                Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
                turn.setAccessible(true);
                turn.invoke(v, Integer.parseInt(text), true);
            } else {
                ((EditText) v).setText(text);
            }
        }

        /** Taps the N-th item of a list, the N-th page of a banner (swiped to) or the N-th child of a plain group. */
        private void item(View list, int n) {
            if (list instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) list;
                av.performItemClick(av.getChildAt(n - av.getFirstVisiblePosition()), n, av.getItemIdAtPosition(n));
                return;
            }
            View target;
            if (list instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) list;
                rv.scrollToPosition(n);
                relayout(rv);
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
                target = h == null ? null : h.itemView;
            } else if (((ViewGroup) list).getChildAt(0) instanceof ViewPager) {
                ViewPager pager = (ViewPager) ((ViewGroup) list).getChildAt(0);
                pager.setCurrentItem(n, false);
                relayout(pager);
                target = find(pager, v -> v.getParent() == pager);
            } else {
                target = ((ViewGroup) list).getChildAt(n);
            }
            if (target == null) throw new IllegalArgumentException("no item " + n);
            View tap = clickable(target);
            (tap == null ? target : tap).performClick();
        }

        private static void relayout(View v) {
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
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

        /** KEYCODE_BACK down and up to the topmost window taking keys: a popup or dialog, else the activity (onKeyDown, then onBackPressed). */
        private void back() {
            List<View> w = windows();
            for (int i = w.size() - 1; i >= 0; i--) {
                if ((params(w.get(i)).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) continue;
                w.get(i).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                w.get(i).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return;
            }
            throw new IllegalStateException("no window on screen");
        }

        private void screen() {
            System.out.println("==== " + (stack.isEmpty() ? "(no activity)" : top().get().getClass().getName()));
            View decor = stack.isEmpty() ? null : top().get().getWindow().getDecorView();
            for (View w : windows()) {
                System.out.println(w == decor ? "[activity]" : w.getClass().getSimpleName().startsWith("Popup") ? "[popup]" : w.getClass().getSimpleName().equals("DecorView") ? "[dialog]" : "[window]");
                dump(w, "  ");
            }
            Toast toast = ShadowToast.getLatestToast(); // a text toast, or one with its own view (utilcodex's ToastUtils)
            View message = toast == null || toast.getView() == null ? null : find(toast.getView(), v -> v instanceof TextView);
            if (toast != null) System.out.println("[latest toast] " + (message == null ? ShadowToast.getTextOfLatestToast() : ((TextView) message).getText()));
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
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (onScreen(((ViewGroup) v).getChildAt(i))) dump(((ViewGroup) v).getChildAt(i), indent);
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

        /** The top activity's window drawn first, then each other window where its gravity and offset put it. */
        private void shot(String file) throws Exception {
            List<View> w = windows();
            if (w.isEmpty()) throw new IllegalStateException("no window on screen");
            View base = w.get(0);
            Bitmap bmp = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            for (View v : w) {
                WindowManager.LayoutParams lp = params(v);
                Rect at = new Rect();
                Gravity.apply(v == base ? Gravity.TOP | Gravity.LEFT : lp.gravity == 0 ? Gravity.CENTER : Gravity.getAbsoluteGravity(lp.gravity, View.LAYOUT_DIRECTION_LTR),
                        v.getWidth(), v.getHeight(), new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), lp.x, lp.y, at);
                canvas.save();
                canvas.translate(at.left, at.top);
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
