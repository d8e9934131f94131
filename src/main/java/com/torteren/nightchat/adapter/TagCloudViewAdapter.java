/*
 * Supplies the tag-cloud view with one tag per user entry. Each tag shows the nickname and an
 * avatar loaded through HelperGlide, and for sex 1 or 2 it also gets a matching text colour and
 * ring background. Every tag has the same popularity, and theme colour changes are ignored.
 */
package com.torteren.nightchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moxun.tagcloudlib.view.TagsAdapter;
import com.torteren.nightchat.R;
import com.torteren.nightchat.bean.SpeedDatingSYBean;
import com.torteren.nightchat.utils.HelperGlide;

import java.util.List;

public class TagCloudViewAdapter extends TagsAdapter {
    private Context mContext;
    private List<SpeedDatingSYBean.DataBean> mList3DBallData;
    public TagCloudViewAdapter(Context context, List<SpeedDatingSYBean.DataBean> list3dBallData) {
        this.mContext = context;
        this.mList3DBallData = list3dBallData;
    }
    @Override
    public int getCount() {
        return mList3DBallData.size();
    }
    @Override
    public View getView(final Context context, final int position, ViewGroup parent) {
        // A new view is inflated with no parent on every call, so tag views are not reused.
        final View view = View.inflate(context, R.layout.ball_3d_item_tag, null);
        SpeedDatingSYBean.DataBean dataBean = getItem(position);


        RelativeLayout rl_headLine = view.findViewById(R.id.rl_headLine);
        TextView tv_nameBall = view.findViewById(R.id.tv_nameBall);
        tv_nameBall.setText(dataBean.getNick());


        // Values other than 1 and 2 keep the layout's default text colour and background.
        if(dataBean.getSex()==1) {
            tv_nameBall.setTextColor(Color.parseColor("#4DA5FF"));
            // The drawable comes from the constructor's context, not the context passed to this
            // method.
            rl_headLine.setBackground(mContext.getDrawable(R.drawable.ball_man_line));
        } else if(dataBean.getSex()==2) {
            tv_nameBall.setTextColor(Color.parseColor("#FC6BA3"));
            rl_headLine.setBackground(mContext.getDrawable(R.drawable.ball_girl_line));
        }

        ImageView iv_imgeHead = view.findViewById(R.id.iv_imgeHead);
        HelperGlide.loadHead(mContext,dataBean.getPic(),iv_imgeHead);


        return view;
    }

    @Override
    public void onThemeColorChanged(View view, int themeColor) {
    }

    @Override
    public SpeedDatingSYBean.DataBean getItem(int position) {
        return mList3DBallData.get(position);
    }
    @Override
    public int getPopularity(int position) {
        // Gives all tags an equal weight of 1.
        return 1;
    }
}
