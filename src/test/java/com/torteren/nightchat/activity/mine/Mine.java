/*
 * Shared helpers for the mine-package tests. tab() logs in and keeps the backend user and
 * MainActivity in static fields that the tests read. Each test calls it in its @Before and
 * Device.stop in its @After, so the statics are set again for every test. The navigation helpers
 * tap a view, open the activity the tap recorded with Device.open, and settle so asynchronous
 * loads land. The lookup helpers read text, lay out RecyclerViews to reach their rows, and find
 * views by type.
 */
package com.torteren.nightchat.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.view.PwdEditText;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** The mine screens' way in: a user logged in on the Mine tab; taps that open the next screen. */
final class Mine {
    /**
     * Set by tab(); this is the backend's own record, so editing it changes what the server
     * returns next.
     */
    static Backend.User user;
    /**
     * The logged-in MainActivity that resume() and start() act on.
     */
    static MainActivity main;

    private Mine() {
    }

    /** Logs in and shows the Mine tab; its MainActivity. */
    static MainActivity tab() throws InterruptedException {
        main = Device.login("13900000001", "abc123");
        // Assumes the logged-in account is the last entry in backend.users; a user added before
        // tab() would be picked instead.
        user = Device.backend.users.get(Device.backend.users.size() - 1);
        // ll_tab4 is tapped to show the Mine tab, then settled so it loads.
        main.findViewById(R.id.ll_tab4).performClick();
        Device.settle(300);
        return main;
    }

    /** Back on the Mine tab: it resumes and stores the profile again. */
    static void resume() throws InterruptedException {
        // Pause then resume mirrors coming back to the tab; Instrumentation does not call
        // onPostResume, so it is invoked reflectively after.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(main, "onPostResume"); // the tabs resume
        Device.settle(300);
    }

    /** Taps the view id on the screen and opens the activity it starts, as Android would. */
    static <T extends Activity> T go(Activity from, int id, Class<T> cls) throws InterruptedException {
        return go(from.findViewById(id), cls);
    }

    static <T extends Activity> T go(View tap, Class<T> cls) throws InterruptedException {
        // The click only records the start intent; Device.started(cls) fetches it so the new
        // activity gets the extras the app set.
        tap.performClick();
        T next = Device.open(cls, Device.started(cls));
        Device.settle(300);
        return next;
    }

    /** Starts the activity by class name, as the start command's `start` does: nothing in the app starts it. */
    static <T extends Activity> T start(Class<T> cls) throws InterruptedException {
        // An intent naming only the class, with main as the package context and no extras.
        T a = Device.open(cls, new android.content.Intent().setClassName(main, cls.getName()));
        Device.settle(300);
        return a;
    }

    /** The view of the activity's fragment of that class. */
    static View fragment(androidx.fragment.app.FragmentActivity a, Class<?> cls) {
        // Returns null when no fragment of that class is attached, which the caller's next
        // findViewById turns into a NullPointerException.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        return null;
    }

    /** The child screen's answer handed back to the screen that started it for a result (as Android does on finish). */
    static void answer(Activity from, Activity child) {
        // The child's own intent is the request key Robolectric uses to find the request code, so
        // the child must have been started for a result by from.
        org.robolectric.Shadows.shadowOf(from).receiveResult(child.getIntent(), org.robolectric.Shadows.shadowOf(child).getResultCode(),
                org.robolectric.Shadows.shadowOf(child).getResultIntent());
    }

    static void click(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        // The settle lets toasts and any request the click made finish before the caller asserts.
        Device.settle(300);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        // The "" + turns null text into "null" rather than throwing.
        return "" + ((TextView) v.findViewById(id)).getText();
    }

    /** The row at position of the list with that id, laid out. */
    static View row(Activity a, int list, int position) {
        return row(a.getWindow().getDecorView(), list, position);
    }

    static View row(View root, int list, int position) {
        RecyclerView rv = root.findViewById(list);
        // Measuring at exactly 1080 by 1920 and laying out makes the RecyclerView bind the rows
        // that fit; without it findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // A position past what fits in 1920 pixels gives null and this throws a
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(Activity a, int list) {
        return count(a.getWindow().getDecorView(), list);
    }

    static int count(View root, int list) {
        // Counts from the adapter, so rows that were never laid out are included.
        return ((RecyclerView) root.findViewById(list)).getAdapter().getItemCount();
    }

    /** Types the six digits into the pay-password sheet open now. */
    static void payPassword(String pass) throws InterruptedException {
        // Assumes the latest dialog is the pay-password sheet; the first PwdEditText under it gets
        // the digits.
        Dialog sheet = ShadowDialog.getLatestDialog();
        find(sheet.getWindow().getDecorView(), PwdEditText.class).setText(pass);
        Device.settle(500);
    }

    static <V extends View> V find(View v, Class<V> cls) {
        // Depth-first and pre-order: the view itself is tested before its children, the first
        // match wins, and null means none was found.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
