/*
 * A RecyclerView adapter that shows group chat messages as an endless strip of rows. getItemCount
 * reports Integer.MAX_VALUE, and each bound position wraps onto the message list with a modulo, so
 * the messages repeat as the user scrolls. Each row gets a circle-cropped avatar, the message text
 * at its measured width capped at 168dp, and a text colour picked at random. setDataList refills
 * the list in place, and a tap on a row goes to the callback set through addItemgClickListener.
 */
package com.torteren.nightchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.torteren.nightchat.R;
import com.torteren.nightchat.bean.GroupHistoryDataBean;
import com.torteren.nightchat.utils.DensityUtils;

import java.util.List;
import java.util.Random;

/**
 * Homepage - public chat
 */
public class HomePublicChatAdapter extends RecyclerView.Adapter<HomePublicChatAdapter.PublicChatHolder> {
    private final List<GroupHistoryDataBean.DataBean> mDataList;
    /**
     * Indexed by nextInt(3), which yields 0 to 2, so adding a colour here also means raising that
     * bound.
     */
    private String[] danmuTextColor = { "#498EFF", "#FF5AA4","#333333" };
    public ChatOnclickBackCall chatOnclickBackCall;
    public HomePublicChatAdapter(List<GroupHistoryDataBean.DataBean> dataBeans) {
        // The caller's list is kept by reference, and setDataList clears and refills this same
        // object, so the caller sees those changes too.
        mDataList = dataBeans;
    }
    public interface ChatOnclickBackCall{
        void ItemOnclickBtn();
    }

    public void setDataList(List<GroupHistoryDataBean.DataBean> dataBeans){
        mDataList.clear();
        mDataList.addAll(dataBeans);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PublicChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_public_chat_item, parent, false);
        return new PublicChatHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PublicChatHolder holder,  int position) {

        // Math.max(1, ...) keeps the modulo from dividing by zero when the list is empty. Example:
        // with 5 messages, position 12 maps to index 2.
        int index = position % Math.max(1, mDataList.size());


        // Only false for an empty list, where index is 0; the row is then left unbound.
        if (index < mDataList.size()){
            GroupHistoryDataBean.DataBean item = mDataList.get(index);
            Glide.with(holder.mContext).load(item.getTouxiang()).placeholder(R.mipmap.heard).transform(new CircleCrop()).into(holder.mIvAvatar);

            TextPaint paint = holder.mTvMsg.getPaint();
            float tvLength = paint.measureText(item.getText());
            int maxTvWidth = DensityUtils.dip2px(holder.mContext, 168);
            // The width is the measured text length in pixels, capped at 168dp converted to
            // pixels. Example: text measuring 300 px, where 168dp is 504 px, gives 300.
            int width = (int) Math.min(maxTvWidth, tvLength);



            ViewGroup.LayoutParams layoutParams = holder.mTvMsg.getLayoutParams();
            // The existing params object is changed in place rather than replaced.
            layoutParams.width = width;

            holder.mTvMsg.setText(item.getText());

            // The colour is drawn again on every bind, so the same message can change colour when
            // its row is scrolled away and rebound.
            Random mRandom = new Random();
            holder.mTvMsg.setTextColor(Color.parseColor(danmuTextColor[mRandom.nextInt(3)]));
            holder.rl_ChatItemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // The field is read at tap time, so a callback registered after binding still
                // receives the click.
                chatOnclickBackCall.ItemOnclickBtn();
                }
            });
            }
    }

    public void addItemgClickListener(ChatOnclickBackCall chatOnclickBackCall ){
        this.chatOnclickBackCall = chatOnclickBackCall;
    }


    @Override
    public int getItemCount() {
        // Reports an effectively endless count so the strip never reaches an end; onBindViewHolder
        // wraps each position back onto the real list.
        return Integer.MAX_VALUE;
    }

    static class PublicChatHolder extends RecyclerView.ViewHolder {

        final Context mContext;
         RelativeLayout rl_ChatItemBtn;
            final  
            ImageView mIvAvatar;
            final  TextView mTvMsg;

        public PublicChatHolder(@NonNull View itemView) {
            super(itemView);
            mContext = itemView.getContext();

            rl_ChatItemBtn =   itemView.findViewById(R.id.rl_ChatItemBtn);

            mIvAvatar = itemView.findViewById(R.id.public_chat_item_avatar);
            mTvMsg = itemView.findViewById(R.id.public_chat_item_msg);
        }
    }
}
