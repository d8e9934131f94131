// Stand-in for DanmakuFlameMaster's DanmakuView (master.flame.danmaku.ui.widget): plain scrolling
// text comments, each on the row whose last comment has gone furthest, at a steady speed.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Draws as soon as text is added, with no prepare() or start(), which the library needs before it
 * shows anything; rows, text size and speed are fixed.
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final int ROWS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> items = new ArrayList<>();
    private final float speed;
    private boolean paused;
    private long lastFrame;

    private static class Item {
        String text;
        float x, width;
        int row;
    }

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * density);
        paint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
        speed = 120 * density;
    }

    @Override
    public void addDanmaku(CharSequence text) {
        Item item = new Item();
        item.text = String.valueOf(text);
        item.width = paint.measureText(item.text);
        float[] rowEnd = new float[ROWS];
        for (Item other : items) rowEnd[other.row] = Math.max(rowEnd[other.row], other.x + other.width);
        for (int row = 1; row < ROWS; row++) if (rowEnd[row] < rowEnd[item.row]) item.row = row;
        item.x = Math.max(getWidth(), rowEnd[item.row] + paint.getTextSize());
        items.add(item);
        tick();
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
        tick();
    }

    @Override
    public void release() {
        // After release() text can still be added here, where the library's view must be prepared
        // again.
        items.clear();
        invalidate();
    }

    private void tick() {
        if (lastFrame == 0 && !paused && !items.isEmpty()) {
            lastFrame = SystemClock.uptimeMillis();
            postDelayed(this::frame, 16); // a frame each 16 ms by the clock
        }
    }

    private void frame() {
        long now = SystemClock.uptimeMillis();
        float step = speed * (now - lastFrame) / 1000f;
        lastFrame = 0;
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item item = it.next();
            item.x -= step;
            if (item.x + item.width < 0) it.remove();
        }
        invalidate();
        tick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float line = paint.getTextSize() * 1.5f;
        for (Item item : items) canvas.drawText(item.text, item.x, line * (item.row + 1), paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
