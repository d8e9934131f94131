/*
 * Binds comment rows to recy_commen_item and forwards three kinds of tap to one callback object.
 * It starts with an empty list, and refreshData swaps in the loaded comments. Each callback
 * receives the row position, and the receiver looks up the comment at that position.
 */
package com.torteren.nightchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.DynamicPingLunBean;
import com.torteren.nightchat.utils.HelperGlide;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under a post: author, text, time and likes. A tap on the author opens the author,
 * on the likes likes or unlikes, on the text starts a reply.
 */
public class CommenAdapter extends BaseRVAdapter<DynamicPingLunBean.DataBean> {
    private CommenCallBack commenCallBack;

    public CommenAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    public void refreshData(List<DynamicPingLunBean.DataBean> list) {
        // Replaces the list reference and calls no notify method, so the rows redraw only when the
        // caller notifies the adapter.
        mList = list;
    }

    public void setOnclickCallBack(CommenCallBack callBack) {
        commenCallBack = callBack;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recy_commen_item;
    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
        DynamicPingLunBean.DataBean bean = getItem(position);
        HelperGlide.loadHead(mContext, "" + bean.getTouxiang(), holder.getImageView(R.id.image_heard));
        // A null name, text or time is shown as an empty string so a blank field does not appear
        // as the word "null".
        holder.getTextView(R.id.tv_name).setText(bean.getNicheng() == null ? "" : bean.getNicheng());
        holder.getTextView(R.id.tv_content).setText(bean.getNeirong() == null ? "" : bean.getNeirong());
        holder.getTextView(R.id.tv_time).setText(bean.getShijian() == null ? "" : bean.getShijian());
        TextView like = holder.getTextView(R.id.tv_dianzanNum);
        like.setText("赞 " + bean.getNum());
        // A dzstate of 1 colours the like count pink, and any other value colours it grey. For
        // example, a comment with num 3 and dzstate 1 shows a pink "赞 3".
        like.setTextColor(bean.getDzstate() == 1 ? Color.parseColor("#FF4D8D") : Color.parseColor("#999999"));
        // The position is captured when the row is bound, and a tap is dropped if no callback has
        // been set.
        holder.getView(R.id.image_heard).setOnClickListener(v -> {
            if (commenCallBack != null) commenCallBack.onClickIntent(position);
        });
        like.setOnClickListener(v -> {
            if (commenCallBack != null) commenCallBack.onClickPinLunDZ(position);
        });
        holder.getView(R.id.tv_content).setOnClickListener(v -> {
            if (commenCallBack != null) commenCallBack.onClickGoPingLunHF(position);
        });
    }

    public interface CommenCallBack {
        void onClickPinLunDZ(int pos);

        void onClickIntent(int pos);

        void onClickGoPingLunHF(int pos);
    }
}
