/*
 * Shows gift animations in an SVGA player inside a centred overlay. Playback goes through
 * SvgaPlayAnimator. starShowView brings the overlay to the front, re-initialises the animator,
 * remembers the gift's url and starts playback by name. The animator's finish callback notifies
 * the listener, sets BaseAppLication.isSvgaShow, and clears the animator. If the animator reports
 * an error, the remembered url is downloaded into the directory given by
 * BaseAppLication.getFlie(), and a completed download resets the error flag. The context must be
 * an Activity, since it is cast to one for the finishing check.
 */
package com.torteren.nightchat.animation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.utils.FileUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.DownloadProgressCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

public class GiftSvagPlayView extends LinearLayout {

    Context mContext;
    //svag动画
    View mainView;
    View rl_giftSvagAll;
     SVGAImageView svgaImageView;
     /**
      * May stay null, which the finish callback checks. It can be set either directly or through
      * setOnLisstiongSvga.
      */
     public ShowSvgaOnLisstion showSvgaOnLisstion;

    public void setOnLisstiongSvga(ShowSvgaOnLisstion showSvgaOnLisstion){
        this.showSvgaOnLisstion = showSvgaOnLisstion;
    }
 public interface  ShowSvgaOnLisstion {
  void isshowFinish();
 }

    public GiftSvagPlayView(Context context) {
        super(context);
        this.mContext =context;
        init();
 }

    private void init() {
            mainView = LayoutInflater.from(getContext()).inflate(R.layout.gift_svagplay_center_layout, this);
            rl_giftSvagAll =  mainView.findViewById(R.id.rl_giftSvagAll);
            svgaImageView =    mainView.findViewById(R.id.svgaImageView);
            // The overlay stays hidden until the first starShowView call.
            rl_giftSvagAll.setVisibility(GONE);
            mGiftHelper = new SvgaPlayAnimator(mContext, svgaImageView, new SvgaPlayAnimator.AnimCb() {
                @Override
                public void finish() {
                    if (showSvgaOnLisstion != null){
                        showSvgaOnLisstion.isshowFinish();
                    }

                    // This static flag is set on every finish, whether or not playback reported an
                    // error.
                    BaseAppLication.isSvgaShow = true;
                    mGiftHelper.clear();
                    // isonError is known only here: the parse reports after startAnimator returns.
                    // If it is set, the playing gift's url is downloaded into
                    // BaseAppLication.getFlie(), named after the url.
                    if (mGiftHelper.isonError) {
                        onDownloadGifsFile(playingPath);
                    }

                }
            });

    }

    SvgaPlayAnimator  mGiftHelper;
    /**
     * Overwritten by each starShowView call, so a download after an error targets the most
     * recently started gift.
     */
    private String playingPath;

    public void starShowView(String path,String name){

        if (((Activity) getContext()).isDestroyed() || ((Activity) getContext()).isFinishing()) {
            return ;
        }
        mainView.bringToFront();
        // The animator is re-initialised before every start, since the previous finish cleared it.
        mGiftHelper.initAnimator();
        rl_giftSvagAll.setVisibility(VISIBLE);
        // Stored before starting so the finish callback, which may run later, can find this gift's
        // url.
        playingPath = path;
        mGiftHelper.startAnimator(name);

    }


    public void  onDownloadGifsFile(String url ){
        EasyHttp.downLoad(url)
                .savePath(BaseAppLication.getFlie())// 保存路径
                .saveName(FileUtils.getFileName(url))// 保存名称
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // The multiplication is done in long, so large files do not overflow.
                        // Example: 512 of 2048 bytes read gives 25.
                        int progress = (int) (bytesRead * 100 / contentLength);
                        Log.i("=====礼物下载===", progress + "% ");
                    }

                    @Override
                    public void onComplete(String path) {
                        Log.i("=====礼物保存路径===", "="+path);
                        // Clears the flag only after a completed download; until then, later
                        // failures keep triggering downloads.
                        mGiftHelper.isonError = false;

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        // Download failures are only logged and the error flag stays set.
                        Log.i("=====礼物下载===",  "onError=" + e.getMessage());
                    }
                });
    }



}
