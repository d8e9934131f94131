/*
 * Lists audio files from the device's MediaStore and lets the user toggle each one on or off a
 * room's music list through the server. initData reads the intent extras and the room's current
 * list into chosen, then queries the songs. initView builds the rows from songs. choose posts an
 * add or remove request and changes chosen only on a code 0 reply. Both the title back arrow and
 * the back key go to VideoLiveRoomNavigator.toLiveRoom with identity.
 */
package com.torteren.nightchat.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.liteav.audiosettingkit.RoomPlayMusicBean;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.utils.ToastshowUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 音乐库: the songs on the device; 添加 puts one on the room's music list (the room's BGM panel plays that list),
 * 移除 takes it off. dataBeanListMusic is the room's list as the room read it.
 */
public class MusicLibraryActivity extends BaseActivity {
    /**
     * The path in each entry is both the key into chosen and the url sent to the server.
     */
    private final List<String[]> songs = new ArrayList<>(); // {name, path}
    /**
     * Holds the URLs from the room's list plus the paths added here; LinkedHashSet drops
     * duplicates in the room data.
     */
    private final Set<String> chosen = new LinkedHashSet<>();
    private String identity, roomId;
    private BaseRVAdapter<String[]> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_library;
    }

    @Override
    protected void initData() {
        identity = getIntent().getStringExtra("identity");
        roomId = getIntent().getStringExtra("RoomId");
        RoomPlayMusicBean room = (RoomPlayMusicBean) getIntent().getSerializableExtra("dataBeanListMusic");
        // A missing extra or empty data leaves chosen empty, so every song starts as 添加.
        if (room != null && room.getData() != null) for (RoomPlayMusicBean.DataBean m : room.getData()) chosen.add(m.getUrl());
        initTitle("音乐库", "", true);
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA};
        // Rows come sorted by title. try-with-resources closes the cursor, and a null cursor just
        // leaves songs empty.
        try (Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Audio.Media.TITLE)) {
            while (c != null && c.moveToNext()) songs.add(new String[]{c.getString(0), c.getString(1)});
        } catch (SecurityException e) {
            ToastshowUtils.showToastSafe("请允许读取存储权限");
        }
    }

    @Override
    protected void initView() {
        // Checked once here, so songs must already be loaded when initView runs.
        findViewById(R.id.tv_musicKong).setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recy_music);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRVAdapter<String[]>(this, songs) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                String[] song = songs.get(position);
                holder.getTextView(R.id.tv_musicName).setText(song[0]);
                TextView add = holder.getTextView(R.id.tv_musicAdd);
                // The label is fixed at bind time, so a toggle shows only after
                // notifyDataSetChanged in choose.
                add.setText(chosen.contains(song[1]) ? "移除" : "添加");
                // choose reads chosen at click time, so the request follows the current state even
                // if the label has not been redrawn.
                add.setOnClickListener(v -> choose(song));
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.music_library_item;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void choose(String[] song) {
        // Computed before the request and captured by the callback, so the reply is applied as the
        // same add or remove that was sent.
        boolean remove = chosen.contains(song[1]);
        showLoading();
        // Concatenating with "" turns a null roomId into the text "null".
        EasyHttp.post(remove ? BaseNetWorkAllApi.APP_delxuanzhong : BaseNetWorkAllApi.APP_addxuanzhong).params("roomid", "" + roomId)
                .params("name", song[0]).params("url", song[1]).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // An error only hides loading; chosen and the labels stay as they were.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            // msg is read before code, so a reply without either field throws
                            // JSONException, which is only printed, and chosen is left unchanged.
                            if (jsonObject.getInt("code") == 0) {
                                if (remove) chosen.remove(song[1]);
                                else chosen.add(song[1]);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onClickTitleLeft(View view) {
        VideoLiveRoomNavigator.toLiveRoom(this, identity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VideoLiveRoomNavigator.toLiveRoom(this, identity);
            // Returning true consumes the back key, so the default handling does not run; other
            // keys go to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
