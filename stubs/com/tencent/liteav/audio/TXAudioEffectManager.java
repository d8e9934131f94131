// Stand-in for Tencent LiteAV SDK's audio effects and background music (com.tencent.liteav.audio); no sound is played.
package com.tencent.liteav.audio;

public interface TXAudioEffectManager {
    boolean startPlayMusic(AudioMusicParam musicParam);

    void stopPlayMusic(int id);

    void setMusicObserver(int id, TXMusicPlayObserver observer);

    void setAllMusicVolume(int volume);

    void setVoiceCaptureVolume(int volume);

    /**
     * The real observer also has onPlayProgress and onComplete, which this stub lacks.
     */
    interface TXMusicPlayObserver {
        void onStart(int id, int errCode);
    }

    class AudioMusicParam {
        public int id;
        public String path;
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }
}
