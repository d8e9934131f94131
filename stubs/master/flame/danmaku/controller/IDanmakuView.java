// Stand-in for DanmakuFlameMaster's IDanmakuView (master.flame.danmaku.controller): a view that runs
// comments across itself (ui.widget.DanmakuView is the one).
package master.flame.danmaku.controller;

/**
 * Its addDanmaku takes text, where the library's takes a BaseDanmaku.
 */
public interface IDanmakuView {
    /** Runs one comment across the view, right to left, on the freest row. */
    void addDanmaku(CharSequence text);

    void pause();

    void resume();

    /** Drops every running comment. */
    void release();

    void setVisibility(int visibility);
}
