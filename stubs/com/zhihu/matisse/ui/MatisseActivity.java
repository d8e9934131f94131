// Stand-in for Matisse's picker screen (com.zhihu.matisse.ui.MatisseActivity): a grid of the images
// MediaStore lists, newest first, tapped to choose up to maxSelectable; a camera tile when capture is on.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_PATHS = "extra_result_selection_path";
    public static Matisse.SelectionCreator spec;
    private static final int COLUMNS = 3, REQUEST_CAPTURE = 24;
    private final ArrayList<String> paths = new ArrayList<>(), chosen = new ArrayList<>();
    private final ArrayList<Uri> uris = new ArrayList<>();
    private boolean camera;
    private int cell;
    private TextView done;
    private BaseAdapter adapter;
    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no theme() call the activity keeps its manifest theme; the library falls back to
        // its own Zhihu style.
        if (spec.themeId != 0) setTheme(spec.themeId);
        super.onCreate(savedInstanceState);
        if (spec.orientation != -1) setRequestedOrientation(spec.orientation);
        // capture without a CaptureStrategy just hides the camera tile here; the library throws
        // RuntimeException for it.
        camera = spec.capture && spec.captureStrategy != null;
        cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        queryImages();

        LinearLayout bar = new LinearLayout(this);
        TextView cancel = label("取消"), title = label("图片");
        done = label("");
        done.setId(android.R.id.button1);
        cancel.setOnClickListener(v -> finish());
        done.setOnClickListener(v -> finishWith(chosen));
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(done);
        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(adapter = new Cells());
        grid.setOnItemClickListener((parent, view, position, id) -> tap(position));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, -1, -2);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        showCount();
    }

    /**
     * All images come back in one list from the external MediaStore table, where the library
     * groups them into albums with a switcher.
     */
    private void queryImages() {
        ArrayList<String> mimes = new ArrayList<>();
        for (MimeType type : spec.mimeTypes) mimes.add(type.mimeType);
        String where = MediaStore.MediaColumns.MIME_TYPE + " IN (" + TextUtils.join(",", Collections.nCopies(mimes.size(), "?")) + ")";
        Uri table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA},
                where, mimes.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                uris.add(ContentUris.withAppendedId(table, c.getLong(0)));
                paths.add(c.getString(1));
            }
        }
    }

    private TextView label(String text) {
        TextView view = new TextView(this);
        int pad = cell / 8;
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        return view;
    }

    private void tap(int position) {
        if (camera && position == 0) {
            capture();
            return;
        }
        String path = paths.get(position - (camera ? 1 : 0));
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (chosen.size() >= spec.maxSelectable) {
            Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            chosen.add(path);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        done.setText("完成(" + chosen.size() + "/" + spec.maxSelectable + ")");
        done.setEnabled(!chosen.isEmpty());
    }

    private void capture() {
        File dir = spec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs()) || intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        captureFile = new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, spec.captureStrategy.authority, captureFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || captureFile == null) return;
        if (resultCode == RESULT_OK && captureFile.length() > 0) {
            if (spec.captureStrategy.isPublic) {
                MediaScannerConnection.scanFile(this, new String[]{captureFile.getPath()}, null, null);
            }
            finishWith(Collections.singletonList(captureFile.getPath()));
        } else {
            captureFile.delete();
        }
    }

    private void finishWith(java.util.List<String> result) {
        // Only paths go back; the library's result also carries the chosen content Uris, read by
        // Matisse.obtainResult, and the original-switch flag.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_PATHS, new ArrayList<>(result)));
        finish();
    }

    private class Cells extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size() + (camera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout frame = new FrameLayout(MatisseActivity.this);
            frame.setLayoutParams(new AbsListView.LayoutParams(-1, cell));
            if (camera && position == 0) {
                TextView shot = label("拍照");
                shot.setGravity(Gravity.CENTER);
                frame.addView(shot, -1, -1);
                return frame;
            }
            int index = position - (camera ? 1 : 0);
            ImageView image = new ImageView(MatisseActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(image, -1, -1);
            spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cell * spec.thumbnailScale),
                    new ColorDrawable(Color.LTGRAY), image, uris.get(index));
            int order = chosen.indexOf(paths.get(index));
            if (order >= 0) {
                TextView badge = label(spec.countable ? String.valueOf(order + 1) : "✓");
                badge.setBackgroundColor(0xCC1E88E5);
                badge.setTextColor(Color.WHITE);
                frame.addView(badge, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            }
            return frame;
        }
    }
}
