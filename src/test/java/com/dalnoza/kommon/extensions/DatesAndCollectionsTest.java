/*
 * Tests the Calendar extension functions (day and month differences, period bounds, friendly
 * relative times) and the SparseArray and list helpers. Several tests change the default time
 * zone. restoreZone puts back the zone captured when the test instance was built, so later tests
 * see the usual one.
 */
package com.dalnoza.kommon.extensions;

import android.app.Application;
import android.util.SparseArray;

import com.dalnoza.kommon.app.Kommon;
import com.dalnoza.kommon.collections.Element;
import com.dalnoza.kommon.collections.SparseArrayExtKt;
import com.dalnoza.kommon.collections._CollectionsKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;

import static org.junit.Assert.*;

/** Job e: friendly times, day differences, SparseArray and list helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatesAndCollectionsTest {
    /**
     * JUnit creates a fresh instance before each test, so this field is the zone in force when
     * that test starts.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static Calendar at(String time, int millis) {
        Calendar c = CalendarExtKt.convert2Calendar(time, "yyyy-MM-dd HH:mm:ss");
        // The parse pattern has no millisecond field, so milliseconds are set explicitly here to
        // test sub-second boundaries.
        c.set(Calendar.MILLISECOND, millis);
        return c;
    }

    private static Calendar ago(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() - millis);
        return c;
    }

    @Test
    public void dayDifferencesCountCalendarDays() {
        // Differences count calendar days, not 24-hour spans: two times 22 hours apart across
        // midnight still count as 1.
        assertEquals(1, CalendarExtKt.getDaysDiff(at("2020-03-02 11:00:00", 0), at("2020-03-01 13:00:00", 0)));
        // These two times are only 200ms apart, yet they fall on different days, so the result is
        // 1.
        assertEquals(1, CalendarExtKt.getDaysDiff(at("2020-03-02 00:00:00", 100), at("2020-03-01 23:59:59", 900)));
        // An earlier first argument gives a negative count. February 2020 has 29 days, so 1 Feb to
        // 1 Mar is -29 despite the two-hour offset.
        assertEquals(-29, CalendarExtKt.getDaysDiff(at("2020-02-01 23:00:00", 0), at("2020-03-01 01:00:00", 0)));
        // Months are counted by calendar month: November to January is 2 even though the days of
        // the month differ.
        assertEquals(2, CalendarExtKt.getMonthsDiff(at("2021-01-31 00:00:00", 0), at("2020-11-01 00:00:00", 0)));
        // 2020-03-08 has 23 hours in New York (clocks spring forward)
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // Noon to noon across the short day is only 23 hours, yet it still counts as one calendar
        // day.
        assertEquals(1, CalendarExtKt.getDaysDiff(at("2020-03-09 12:00:00", 0), at("2020-03-08 12:00:00", 0)));
    }

    @Test
    public void yearBeginsOnJanuaryFirstAndEndsOnDecemberThirtyFirst() {
        Calendar june = at("2020-06-15 10:20:30", 0);
        // With Calendar.MONTH as the field, the expected bounds are those of the whole year: 1
        // January at midnight, and 31 December at 23:59:59 with 0 milliseconds.
        assertEquals(at("2020-01-01 00:00:00", 0).getTime(), CalendarExtKt.getBeginTime(june, Calendar.MONTH));
        assertEquals(at("2020-12-31 23:59:59", 0).getTime(), CalendarExtKt.getEndTime(june, Calendar.MONTH));
    }

    @Test
    public void friendlyTime() {
        Kommon.INSTANCE.init(RuntimeEnvironment.getApplication());
        // a zone where it is now 11:xx, so that the hours below fall on today and yesterday
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is 11 - utcHour. At 03:xx UTC this gives GMT+8, so local time is 11:xx.
        // Because utcHour runs from 0 to 23, the offset stays within GMT-12 to GMT+11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 11 - utcHour)));
        long minute = 60_000L, hour = 60 * minute;
        assertEquals("刚刚", CalendarExtKt.getFriendlyTime(ago(30_000)));
        assertEquals("5分钟前", CalendarExtKt.getFriendlyTime(ago(5 * minute + 1000)));
        assertEquals("3小时前", CalendarExtKt.getFriendlyTime(ago(3 * hour + 1000)));
        // 24 hours before 11:xx local time is yesterday. Moving it to 13:00 makes it about 22
        // hours old but still on yesterday's date, so the yesterday label is expected rather than
        // an hour count.
        Calendar yesterday13 = ago(24 * hour);
        yesterday13.set(Calendar.HOUR_OF_DAY, 13);
        assertEquals("昨天", CalendarExtKt.getFriendlyTime(yesterday13));
        Calendar before = ago(3 * 24 * hour);
        // Going three days back may cross New Year, so the expected text follows the same-year
        // rule: month and day within this year, the full date otherwise.
        String expected = before.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                ? CalendarExtKt.formatDateString(before, "MM/dd") : CalendarExtKt.formatDateString(before, "yyyy/MM/dd");
        assertEquals(expected, CalendarExtKt.getFriendlyTime(before));
        // A date in an earlier year gets the full year/month/day form.
        assertEquals("2019/05/04", CalendarExtKt.getFriendlyTime(at("2019-05-04 10:00:00", 0)));
    }

    /**
     * An Element whose map builds a new builder and whose mapTo rewrites an existing one. This
     * makes it visible whether copyTo reused an object.
     */
    static class Item implements Element<StringBuilder> {
        final String name;
        Item(String name) { this.name = name; }
        @Override public StringBuilder map() { return new StringBuilder(name); }
        @Override public void mapTo(StringBuilder other) { other.setLength(0); other.append(name); }
    }

    @Test
    public void sparseArrayAndListHelpers() {
        SparseArray<String> sa = new SparseArray<>();
        assertNull(SparseArrayExtKt.firstOrNull(sa));
        // add puts each value at the next key, here 0, 1 and 2, as the forEach output below
        // confirms.
        SparseArrayExtKt.add(sa, "a");
        SparseArrayExtKt.add(sa, "bb");
        SparseArrayExtKt.add(sa, "ccc");
        assertEquals(2, sa.indexOfValue("ccc"));
        assertEquals(Arrays.asList("a", "bb", "ccc"), SparseArrayExtKt.toMutableList(sa));
        assertEquals("bb", SparseArrayExtKt.firstOrNull(sa, v -> v.length() == 2));
        assertEquals("ccc", SparseArrayExtKt.lastOrNull(sa));
        // Maps every value, in key order, into the given list and returns that list.
        assertEquals(Arrays.asList(1, 2, 3), SparseArrayExtKt.mapTo(sa, new ArrayList<Integer>(), String::length));
        List<String> seen = new ArrayList<>();
        SparseArrayExtKt.forEach(sa, (k, v) -> { seen.add(k + v); return Unit.INSTANCE; });
        assertEquals(Arrays.asList("0a", "1bb", "2ccc"), seen);

        List<Integer> lengths = new ArrayList<>(Arrays.asList(9, 9, 9, 9));
        // The two-argument mapper also receives the target's existing element at that index. The
        // expected [10, 11] shows that the first two elements become 1+9 and 2+9 and the two
        // surplus 9s are removed.
        _CollectionsKt.copyTo(Arrays.asList("x", "yy"), lengths, (s, old) -> s.length() + (old == null ? 0 : old));
        assertEquals(Arrays.asList(10, 11), lengths);

        StringBuilder reused = new StringBuilder("old");
        List<StringBuilder> views = new ArrayList<>(Arrays.asList(reused));
        // The existing builder at index 0 is rewritten in place through mapTo, and a new builder
        // is created for q through map.
        _CollectionsKt.copyTo(Arrays.asList(new Item("p"), new Item("q")), views);
        assertSame(reused, views.get(0));
        assertEquals("[p, q]", views.toString());
        // A null list counts as empty.
        assertTrue(_CollectionsKt.emptyOrNull(null));
        assertFalse(_CollectionsKt.notEmpty(new ArrayList<>()));
    }
}
