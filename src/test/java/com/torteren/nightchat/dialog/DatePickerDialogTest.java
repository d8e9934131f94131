/*
 * Builds DatePickerDialog through its Builder in a bare activity and checks three things: the
 * initial selection, the confirm callback, and the max limits on the pickers. collect flattens the
 * dialog's view tree into its NumberPickers and Buttons in depth-first order. The assertions index
 * into that list by position: 1 is the confirming button, 3 is the month picker, 4 is the day
 * picker. A layout reorder therefore breaks them.
 */
package com.torteren.nightchat.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.torteren.nightchat.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatePickerDialogTest {

    /**
     * NumberPicker is itself a ViewGroup, so it is tested first and added whole, which keeps its
     * inner children out of the list.
     */
    private static void collect(View view, List<View> out) {
        if (view instanceof NumberPicker || view instanceof Button) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The birthday picker opens on 1994-01-01 and cannot go past today. */
    @Test
    public void birthdayStartsWhereAskedAndStopsAtToday() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot holder lets the anonymous listener hand back the picked dates, because
        // captured locals must be effectively final.
        final int[][] picked = new int[1][];
        List<Integer> start = DateUtil.getDateForString("1994-01-01");
        List<Integer> today = DateUtil.getDateForString(DateUtil.getToday());
        // Select values are passed one lower than the date (1994-01-01 gives year 1993, month 0,
        // day 0). The callback still reports {1994, 1, 1}.
        DatePickerDialog dialog = new DatePickerDialog.Builder(activity)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    public void onDateSelected(int[] dates) {
                        picked[0] = dates;
                    }

                    public void onCancel() {
                    }
                })
                .setSelectYear(start.get(0) - 1).setSelectMonth(start.get(1) - 1).setSelectDay(start.get(2) - 1)
                .setMaxYear(DateUtil.getYear()).setMaxMonth(today.get(1)).setMaxDay(today.get(2))
                .create();
        dialog.show();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        // The start year 1994 is not the max year, so the month picker keeps its full range of 12;
        // the max month only bounds the max year.
        assertEquals(12, ((NumberPicker) views.get(3)).getMaxValue());
        // The second button in tree order confirms and fires onDateSelected.
        views.get(1).performClick();
        assertArrayEquals(new int[]{1994, 1, 1}, picked[0]);

        // Opens on the current year and month without a listener. The dialog is never shown;
        // collect walks the window that create already built.
        dialog = new DatePickerDialog.Builder(activity).setSelectYear(today.get(0) - 1).setSelectMonth(today.get(1) - 1)
                .setMaxYear(today.get(0)).setMaxMonth(today.get(1)).setMaxDay(today.get(2)).create();
        views.clear();
        collect(dialog.getWindow().getDecorView(), views);
        // At the max year and month, the month and day pickers stop at today's month and day.
        assertEquals((int) today.get(1), ((NumberPicker) views.get(3)).getMaxValue());
        assertEquals((int) today.get(2), ((NumberPicker) views.get(4)).getMaxValue());
    }
}
