/*
 * Panel view for a room's background music. Its content can be shown or hidden, and its close and
 * add buttons go to the listener. BGMMusicListItem fills a list of songs; tapping a row calls
 * play, which stops the current track and starts the chosen one through TXAudioEffectManager. Two
 * sliders set music and voice-capture volume. setAudioEffectManager must be called first: until
 * then, taps and slider moves are ignored.
 */
package com.tencent.liteav.audiosettingkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.torteren.nightchat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The background-music panel of a room: the room's chosen songs, the one playing, and the music and voice volumes.
 */
public class AudioEffectPanel extends LinearLayout {
    /**
     * One id for every song, so only one background track plays at a time, and stop and observer
     * calls always target it.
     */
    private static final int BGM_ID = 1;
    private TXAudioEffectManager mAudioEffectManager;
    private OnAudioEffectPanelHideListener mHideListener;
    private final List<RoomPlayMusicBean.DataBean> mMusicList = new ArrayList<>();
    private final View mContent;
    private final TextView mTvPlaying;
    private final SeekBar mSbMusicVolume, mSbVoiceVolume;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    /**
     * Set from startPlayMusic's result and cleared by stopPlay or a failed start; stopPlay calls
     * the SDK only while it is true.
     */
    private boolean mPlaying;

    public AudioEffectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.liteav_audio_effect_panel, this);
        mContent = findViewById(R.id.liteav_audio_panel_content);
        mTvPlaying = findViewById(R.id.liteav_tv_playing);
        mSbMusicVolume = findViewById(R.id.liteav_sb_music_volume);
        mSbVoiceVolume = findViewById(R.id.liteav_sb_voice_volume);
        findViewById(R.id.liteav_tv_close).setOnClickListener(v -> {
            if (mHideListener != null) mHideListener.onClosePanel();
        });
        findViewById(R.id.liteav_tv_add_music).setOnClickListener(v -> {
            if (mHideListener != null) mHideListener.onAddMusicBtn();
        });
        findViewById(R.id.liteav_tv_stop).setOnClickListener(v -> stopPlay());
        mSbMusicVolume.setOnSeekBarChangeListener(new Volume(true));
        mSbVoiceVolume.setOnSeekBarChangeListener(new Volume(false));
        RecyclerView list = findViewById(R.id.liteav_rv_bgm);
        list.setLayoutManager(new LinearLayoutManager(context));
        // A minimal adapter: plain white TextView rows with one view type, backed by mMusicList.
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setPadding(24, 20, 24, 20);
                item.setTextColor(0xFFFFFFFF);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                RoomPlayMusicBean.DataBean music = mMusicList.get(position);
                ((TextView) holder.itemView).setText(music.getName());
                // Rebound on every bind, so a recycled row plays the song now at its position.
                holder.itemView.setOnClickListener(v -> play(music));
            }

            @Override
            public int getItemCount() {
                return mMusicList.size();
            }
        };
        list.setAdapter(mAdapter);
    }

    public void setAudioEffectManager(TXAudioEffectManager audioEffectManager) {
        mAudioEffectManager = audioEffectManager;
    }

    public void initPanelDefaultBackground() {
        mContent.setBackgroundColor(0xE6222233);
    }

    public void setOnAudioEffectPanelHideListener(OnAudioEffectPanelHideListener listener) {
        mHideListener = listener;
    }

    public void showAudioPanel() {
        mContent.setVisibility(VISIBLE);
    }

    public void hideAudioPanel() {
        mContent.setVisibility(GONE);
    }

    /** The room's chosen songs, replacing the list shown. */
    public void BGMMusicListItem(RoomPlayMusicBean bean) {
        // Cleared first, so a null bean or null data leaves an empty list.
        mMusicList.clear();
        if (bean != null && bean.getData() != null) mMusicList.addAll(bean.getData());
        mAdapter.notifyDataSetChanged();
    }

    private void play(RoomPlayMusicBean.DataBean music) {
        if (mAudioEffectManager == null) return;
        // Stopping first ends the old track before the observer and the music under the same id
        // are replaced.
        stopPlay();
        // The observer is registered before the start so that its onStart reports this song.
        // errCode 0 shows the playing text; any other value shows the failure text and clears
        // mPlaying.
        mAudioEffectManager.setMusicObserver(BGM_ID, new TXAudioEffectManager.TXMusicPlayObserver() {
            @Override
            public void onStart(int id, int errCode) {
                mTvPlaying.setText(errCode == 0 ? "正在播放：" + music.getName() : "播放失败：" + music.getName());
                if (errCode != 0) mPlaying = false;
            }
        });
        TXAudioEffectManager.AudioMusicParam param = new TXAudioEffectManager.AudioMusicParam(BGM_ID, music.getUrl());
        param.publish = true;
        mPlaying = mAudioEffectManager.startPlayMusic(param);
    }

    public void stopPlay() {
        if (mAudioEffectManager != null && mPlaying) mAudioEffectManager.stopPlayMusic(BGM_ID);
        // The status text resets even when nothing was playing.
        mPlaying = false;
        mTvPlaying.setText("未播放");
    }

    /** Stops the music and puts both volumes back to full. */
    public void reset() {
        stopPlay();
        // Programmatic setProgress is not fromUser, so the Volume listeners skip it and the
        // manager is set directly below.
        mSbMusicVolume.setProgress(100);
        mSbVoiceVolume.setProgress(100);
        if (mAudioEffectManager != null) {
            mAudioEffectManager.setAllMusicVolume(100);
            mAudioEffectManager.setVoiceCaptureVolume(100);
        }
    }

    public void unInit() {
        stopPlay();
        // Detaching the observer stops play callbacks from updating this view after teardown.
        if (mAudioEffectManager != null) mAudioEffectManager.setMusicObserver(BGM_ID, null);
    }

    /**
     * Shared by both sliders; music picks which volume the progress goes to.
     */
    private class Volume implements SeekBar.OnSeekBarChangeListener {
        private final boolean music;

        Volume(boolean music) {
            this.music = music;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The fromUser check ignores progress set in code, such as by reset. A user's progress
            // is passed straight to the SDK as the volume.
            if (mAudioEffectManager == null || !fromUser) return;
            if (music) mAudioEffectManager.setAllMusicVolume(progress);
            else mAudioEffectManager.setVoiceCaptureVolume(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Implemented by the host to close the panel or open song selection; the panel takes no
     * further action on either button.
     */
    public interface OnAudioEffectPanelHideListener {
        void onClosePanel();

        void onAddMusicBtn();
    }
}
