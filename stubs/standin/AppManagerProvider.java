/*
 * Keeps rows in an in-memory list, one per package_name. insert merges its values into an existing
 * row for the same package instead of adding a second row. query and update understand only a
 * selection of the form column=? with a single argument.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app manager app's provider of content://com.dalnoza.appmanager/app_info, which
 * kommon's Environment reads and writes (columns of env/AppColumn.kt). Rows live in memory, one per
 * package_name. Register it with Robolectric.setupContentProvider(AppManagerProvider.class,
 * AUTHORITY), then put this app's row with {@link #put}.
 */
public class AppManagerProvider extends ContentProvider {
    public static final String AUTHORITY = "com.dalnoza.appmanager";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/app_info");
    private static final String[] COLUMNS = {"_id", "package_name", "app_name", "base_url", "env_code", "mode"};

    private final List<ContentValues> rows = new ArrayList<>();
    private long nextId = 1;

    /** Puts the row of the context's package: its env code, mode and base URL. */
    public static void put(Context context, String baseUrl, int envCode, int mode) {
        ContentValues v = new ContentValues();
        v.put("package_name", context.getPackageName());
        v.put("base_url", baseUrl);
        v.put("env_code", envCode);
        v.put("mode", mode);
        context.getContentResolver().insert(CONTENT_URI, v);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private synchronized List<ContentValues> select(String selection, String[] args) {
        List<ContentValues> out = new ArrayList<>();
        String column = selection == null ? null : selection.replace("=?", "").trim();
        for (ContentValues row : rows) {
            if (column == null || args[0].equals(row.getAsString(column))) out.add(row);
        }
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] cols = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(cols);
        for (ContentValues row : select(selection, args)) {
            Object[] values = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) values[i] = row.get(cols[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String pkg = values.getAsString("package_name");
        List<ContentValues> same = select("package_name=?", new String[]{pkg});
        if (!same.isEmpty()) {
            same.get(0).putAll(values);
            return Uri.withAppendedPath(CONTENT_URI, same.get(0).getAsString("_id"));
        }
        ContentValues row = new ContentValues(values);
        row.put("_id", nextId++);
        rows.add(row);
        return Uri.withAppendedPath(CONTENT_URI, row.getAsString("_id"));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<ContentValues> hit = select(selection, args);
        for (ContentValues row : hit) row.putAll(values);
        return hit.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/app_info";
    }
}
