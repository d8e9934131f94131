/*
 * Renders a room's chat feed in a RecyclerView: the adapter reads the caller's list of message
 * beans and binds each one into a single shared row layout, where the ViewHolder switches on the
 * message type to pick which sub-views are shown and what styled text they get. Text is built as
 * font-tag HTML, with user-supplied names and messages passed through htmlText, and is then parsed
 * with Html.fromHtml. Where badge images are shown, the text is prefixed by a run of non-breaking
 * spaces whose length grows with the number of badges. Animated emoji rows use the Handler given
 * to the constructor to swap the GIF for a still image two seconds later, and every bind first
 * cancels any swap still pending for that holder. Taps on the agree area go to the one
 * OnItemClickListener registered through setMsgOnItemClickListener.
 */
package com.torteren.nightchat.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.RoomRecePtionServerGifsBean;
import com.torteren.nightchat.bean.gifts.ZaDanBean;
import com.torteren.nightchat.utils.HelperGlide;

import java.util.List;

/**
 * There is a single view type, so every difference between message kinds comes from toggling
 * visibility inside one row layout; each branch of bind has to set every view it relies on,
 * because a recycled holder still carries the state of the message it showed before.
 */
public class RoomMsgListAdapter extends RecyclerView.Adapter<RoomMsgListAdapter.ViewHolder> {
    private static final String TAG = RoomMsgListAdapter.class.getSimpleName();

    /**
     * The caller's list object itself, stored without copying; getItemCount and onBindViewHolder
     * read it directly, so after changing it the caller has to notify the adapter.
     */
    private List<RoomMessageDataBean.MessageDataBean> mList;
    private Context context;
    /**
     * Read at click time rather than captured at bind, so a listener set after rows are bound
     * still receives their clicks; it is this field, not the listener argument passed to bind,
     * that the agree click calls.
     */
    public OnItemClickListener mOnItemClickListener;
    /**
     * Runs the delayed GIF-to-still swaps for all holders; because it is shared, each holder keeps
     * its own Runnable so it can remove only its own pending swap.
     */
    private Handler handler;

    /**
     * Item的点击事件
     *
     * @param mOnItemClickListener
     */
    public void setMsgOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Encodes HTML special characters so user text cannot open or close font tags in the built
     * markup, e.g. a name "a<b" becomes "a&lt;b" and shows literally; String.valueOf turns a null
     * into the four letters "null" before encoding.
     */
    private static String htmlText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * The adapter's own context is stored here, while each holder takes the context of the parent
     * RecyclerView in onCreateViewHolder and uses that one.
     */
    public RoomMsgListAdapter(Context context, List<RoomMessageDataBean.MessageDataBean> mList, Handler handler) {
        this.context = context;
        this.mList = mList;
        this.handler = handler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This parent context is what the delayed emoji Runnable later casts to Activity.
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself and cannot add a view
        // that already has a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.room_list_itemmsg_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binds by position into a holder that may have shown another message, so bind overwrites
        // the previous state rather than starting from a fresh layout.
        RoomMessageDataBean.MessageDataBean messageBean = mList.get(position);
        Log.e("TAG", "onBindViewHolder: "+messageBean.getName()+"===="+messageBean.getMaiId()+"====="+messageBean.getMessage() );
        holder.bind(messageBean, mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A non-static inner class so bind can reach the adapter's handler and listener field; one
     * holder is reused for many messages as rows scroll.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        /**
         * tv_roomGG is shown while rl_MsgContent is hidden (types 5, 13 and 28), so it cannot sit
         * inside that container.
         */
        private TextView tv_GoInRoom, tv_NameMsgContent, tv_room_identity,tv_roomGG;
        private LinearLayout ll_AgreeClick, ll_textContent,ll_biaoshiIcon;
        private SimpleDraweeView simple_Emoji;
        private RelativeLayout rl_MsgContent;
        private ImageView iv_jueweiHM, iv_jueweiMM;
        /**
         * The swap currently posted for this holder, or null; kept so the next bind can cancel it,
         * and cleared by the Runnable once it has loaded the still image.
         */
        private Runnable emojiStopRunnable;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            initView(itemView);
        }

        /**
         * Looks up every sub-view once per holder, so each bind only changes state instead of
         * searching the view tree.
         */
        private void initView(View itemView) {
            ll_AgreeClick = itemView.findViewById(R.id.ll_AgreeClick);
            ll_biaoshiIcon = itemView.findViewById(R.id.ll_biaoshiIcon);
            tv_room_identity = itemView.findViewById(R.id.tv_room_identity);
            ll_textContent = itemView.findViewById(R.id.ll_textContent);
            simple_Emoji = itemView.findViewById(R.id.simple_Emoji);
            tv_GoInRoom = itemView.findViewById(R.id.tv_GoInRoom);
            iv_jueweiHM = itemView.findViewById(R.id.iv_jueweiHM);
            iv_jueweiMM = itemView.findViewById(R.id.iv_jueweiMM);
            rl_MsgContent = itemView.findViewById(R.id.rl_MsgContent);
            tv_roomGG = itemView.findViewById(R.id.tv_roomGG);
            tv_NameMsgContent = itemView.findViewById(R.id.tv_NameMsgContent);
        }

        /**
         * Cancels any pending emoji swap and rewires the agree click, then lets the message type
         * choose the text target: tv_NameMsgContent for types 1, 8 and 22, tv_GoInRoom for type 3,
         * and tv_roomGG for full-width notices.
         */
        public void bind(RoomMessageDataBean.MessageDataBean messageBean, OnItemClickListener listener) {
            String newMsgContent = "";
            String tv_GoInRoomstr = "";
            // Default spacer of six non-breaking spaces, kept when the role is "1" or "2"; each
            // badge image shown adds ten more, so for a chat row with role "1" and both images the
            // name starts after 6 + 10 + 10 = 26 spaces.
            String arr_redHM = "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
            Log.e("TAG", "bind: " + arr_redHM);
            // This is the view's own params object, so a topMargin written to it persists across
            // binds of the recycled row; setLayoutParams is called afterwards so the view lays out
            // again with the new values, which are raw pixels.
            RelativeLayout.LayoutParams strokeParams = (RelativeLayout.LayoutParams) ll_biaoshiIcon.getLayoutParams();
            // Cancelling first matters: a swap queued for the previous message would otherwise
            // load that message's still image into this row up to two seconds later.
            if (emojiStopRunnable != null) {
                handler.removeCallbacks(emojiStopRunnable);
                emojiStopRunnable = null;
            }
            // getLayoutPosition is read when the tap happens, so it reports the row's position at
            // that moment rather than at bind time.
            ll_AgreeClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onAgreeClick(getLayoutPosition());
                }
            });

            switch (messageBean.getMessageType()) {
                case 1://聊天消息
                    rl_MsgContent.setVisibility(View.VISIBLE);
                    ll_textContent.setVisibility(View.VISIBLE);
                    tv_NameMsgContent.setVisibility(View.VISIBLE);
                    simple_Emoji.setVisibility(View.GONE);
                    tv_roomGG.setVisibility(View.GONE);
                    tv_GoInRoom.setVisibility(View.GONE);

                    // Chat rows always use a 3 px top margin for the badge strip, whichever badges
                    // are shown.
                    strokeParams.topMargin = 3;
                    ll_biaoshiIcon.setLayoutParams(strokeParams);
                    // The name is in grey and followed by a full-width colon, then the message is
                    // in white; both are HTML-encoded.
                    newMsgContent = "<font size='12' color='#999999'>" + htmlText(messageBean.getName()) + "：</font><font size='12' color='#ffffff'>" + htmlText(messageBean.getMessage()) + "</font>";
                    Log.e("TAG", "bind: " + newMsgContent);
                    // Roles "1" and "2" keep the six-space default spacer next to the badge text;
                    // any other role, including null, clears the spacer, and only role "3" hides
                    // the badge view.
                    if (messageBean.getRoomrole() != null && messageBean.getRoomrole().equals("1")) {
                        tv_room_identity.setVisibility(View.VISIBLE);
                        tv_room_identity.setText("房");
                        tv_room_identity.setBackground(context.getResources().getDrawable(R.drawable.red_circle_bg_10));
                    } else if (messageBean.getRoomrole() != null && messageBean.getRoomrole().equals("2")) {
                        tv_room_identity.setVisibility(View.VISIBLE);
                        tv_room_identity.setText("管");
                        tv_room_identity.setBackground(context.getResources().getDrawable(R.drawable.bluse_clicre_bg));
                    } else {
                        if (messageBean.getRoomrole() != null && messageBean.getRoomrole().equals("3")) {
                            tv_room_identity.setVisibility(View.GONE);
                        }
                        arr_redHM = "";
                    }
                    // A non-empty image URL loads into its badge view and widens the spacer by ten
                    // spaces, while a null or empty one hides the view; for example role "3" with
                    // only haomenpic gives 0 + 10 = 10 spaces.
                    if (messageBean.getHaomenpic() != null && !messageBean.getHaomenpic().equals("")) {
                        HelperGlide.loadNoErrorImage(context, messageBean.getHaomenpic(), iv_jueweiHM);
                        arr_redHM = arr_redHM + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                        iv_jueweiHM.setVisibility(View.VISIBLE);
                    } else {
                        iv_jueweiHM.setVisibility(View.GONE);
                    }
                    if (messageBean.getMingmenpic() != null && !messageBean.getMingmenpic().equals("")) {
                        HelperGlide.loadNoErrorImage(context, messageBean.getMingmenpic(), iv_jueweiMM);
                        arr_redHM = arr_redHM + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                        iv_jueweiMM.setVisibility(View.VISIBLE);
                    } else {
                        iv_jueweiMM.setVisibility(View.GONE);
                    }
                    // The spacer goes first so the name and message start after however many
                    // badges are shown.
                    newMsgContent = arr_redHM + newMsgContent;
                    tv_NameMsgContent.setText(Html.fromHtml(newMsgContent));
                    break;
                case 8://表情消息
                    rl_MsgContent.setVisibility(View.VISIBLE);
                    ll_textContent.setVisibility(View.VISIBLE);
                    tv_roomGG.setVisibility(View.GONE);
                    tv_NameMsgContent.setVisibility(View.VISIBLE);
                    simple_Emoji.setVisibility(View.VISIBLE);
                    tv_GoInRoom.setVisibility(View.GONE);

                    // name prefix is only shown for a known room role
                    String emojiNameContent = "<font size='12' color='#999999'>" + htmlText(messageBean.getName()) + "：";
                    // Unlike chat, the spacer is rebuilt per role: roles "1" and "2" with
                    // haomenpic get 6 + 10 spaces and keep the default six without it, while role
                    // "3" gets ten or none; each mingmenpic adds ten more. The strip's top margin
                    // is 10 px with haomenpic and 16 px without it.
                    if (messageBean.getRoomrole() != null && messageBean.getRoomrole().equals("1")) {
                        tv_room_identity.setVisibility(View.VISIBLE);
                        tv_room_identity.setText("房");
                        tv_room_identity.setBackground(context.getResources().getDrawable(R.drawable.red_circle_bg_10));

                        if (messageBean.getHaomenpic() != null && !messageBean.getHaomenpic().equals("")) {
                            HelperGlide.loadNoErrorImage(context, messageBean.getHaomenpic(), iv_jueweiHM);
                            iv_jueweiHM.setVisibility(View.VISIBLE);
                            arr_redHM = "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>" + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                            strokeParams.topMargin = 10;
                        } else {
                            strokeParams.topMargin = 16;
                            iv_jueweiHM.setVisibility(View.GONE);
                        }
                        if (messageBean.getMingmenpic() != null && !messageBean.getMingmenpic().equals("")) {
                            HelperGlide.loadNoErrorImage(context, messageBean.getMingmenpic(), iv_jueweiMM);
                            arr_redHM = arr_redHM + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                            iv_jueweiMM.setVisibility(View.VISIBLE);
                        } else {
                            iv_jueweiMM.setVisibility(View.GONE);
                        }
                        // Only the name prefix goes into the text view; the emoji image itself is
                        // loaded into simple_Emoji below.
                        newMsgContent = arr_redHM + emojiNameContent;

                    } else if (messageBean.getRoomrole() != null && messageBean.getRoomrole().equals("2")) {
                        tv_room_identity.setVisibility(View.VISIBLE);
                        tv_room_identity.setText("管");
                        tv_room_identity.setBackground(context.getResources().getDrawable(R.drawable.bluse_clicre_bg));
                        if (messageBean.getHaomenpic() != null && !messageBean.getHaomenpic().equals("")) {
                            HelperGlide.loadNoErrorImage(context, messageBean.getHaomenpic(), iv_jueweiHM);
                            iv_jueweiHM.setVisibility(View.VISIBLE);
                            strokeParams.topMargin = 10;
                            arr_redHM = "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>" + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                        } else {
                            strokeParams.topMargin = 16;
                            iv_jueweiHM.setVisibility(View.GONE);
                        }
                        if (messageBean.getMingmenpic() != null && !messageBean.getMingmenpic().equals("")) {
                            HelperGlide.loadNoErrorImage(context, messageBean.getMingmenpic(), iv_jueweiMM);
                            arr_redHM = arr_redHM + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                            iv_jueweiMM.setVisibility(View.VISIBLE);
                        } else {
                            iv_jueweiMM.setVisibility(View.GONE);
                        }
                        newMsgContent = arr_redHM + emojiNameContent;
                    } else if (messageBean.getRoomrole() != null && messageBean.getRoomrole().equals("3")) {
                        tv_room_identity.setVisibility(View.GONE);
                        if (messageBean.getHaomenpic() != null && !messageBean.getHaomenpic().equals("")) {
                            HelperGlide.loadNoErrorImage(context, messageBean.getHaomenpic(), iv_jueweiHM);
                            iv_jueweiHM.setVisibility(View.VISIBLE);
                            strokeParams.topMargin = 10;
                            arr_redHM = "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                        } else {
                            strokeParams.topMargin = 16;
                            iv_jueweiHM.setVisibility(View.GONE);
                            arr_redHM = "";
                        }
                        if (messageBean.getMingmenpic() != null && !messageBean.getMingmenpic().equals("")) {
                            HelperGlide.loadNoErrorImage(context, messageBean.getMingmenpic(), iv_jueweiMM);
                            arr_redHM = arr_redHM + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                            iv_jueweiMM.setVisibility(View.VISIBLE);
                        } else {
                            iv_jueweiMM.setVisibility(View.GONE);
                        }
                        newMsgContent = arr_redHM + emojiNameContent;
                    }
                    // For a role other than "1" to "3" no margin was written above, so the strip
                    // keeps whatever topMargin the params object already held.
                    ll_biaoshiIcon.setLayoutParams(strokeParams);
                    tv_NameMsgContent.setText(Html.fromHtml(newMsgContent));
                    // The still image is the message text used as a PNG name in the default emoji
                    // assets folder, e.g. a message "xyzshitou" gives .../default/xyzshitou.png.
                    String GifstopImage ="file:///android_asset/emoji/default/"+messageBean.getMessage() +".png";
                    // Set to "Yes" only when one of the keys below matched, meaning a GIF plays
                    // first and is swapped for the still image later.
                    String messsageboolean="No";
                    String imageUrl = "";
                    // Substring checks run in order and the first match wins; "bu" matches any
                    // message containing those two letters, so a new key that contains them has to
                    // be checked before it. "damaoxian" and "zhengxinhua" both map to the same
                    // GIF.
                    if (messageBean.getMessage().contains("touzi")) {
                        imageUrl = "file:///android_asset/emoji/default/emoji_300.gif";
                        messsageboolean="Yes";
                    } else if (messageBean.getMessage().contains("damaoxian")) {
                        imageUrl = "file:///android_asset/emoji/default/emoji_301.gif";
                        messsageboolean="Yes";
                    } else if (messageBean.getMessage().contains("zhengxinhua")) {
                        imageUrl = "file:///android_asset/emoji/default/emoji_301.gif";
                        messsageboolean="Yes";
                    } else if (messageBean.getMessage().contains("bu") || messageBean.getMessage().contains("jiaodao") || messageBean.getMessage().contains("shitou")) {
                        imageUrl = "file:///android_asset/emoji/default/emoji_303.gif";
                        messsageboolean="Yes";
                    } else if (messageBean.getMessage().contains("shuzi")) {
                        imageUrl = "file:///android_asset/emoji/default/emoji_304.gif";
                        messsageboolean="Yes";
                    }
                    if (messsageboolean.equals("Yes")){
                        Glide.with(context).load(imageUrl).into(simple_Emoji);
                        // Runs 2000 ms after the GIF starts and replaces it with the still image;
                        // the host Activity is checked first because Glide will not start a load
                        // for an Activity that is already destroyed.
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // The holder's context came from the parent view, so this cast
                                // relies on the RecyclerView being hosted directly in an Activity
                                // context.
                                Activity activity = (Activity) context;
                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                    Glide.with(context).load(GifstopImage).into(simple_Emoji);
                                    emojiStopRunnable = null;
                                }
                            }
                        };
                        // Stored before posting so a rebind of this holder within the two seconds
                        // can remove exactly this Runnable.
                        emojiStopRunnable = runnable;
                        handler.postDelayed(runnable, 2000);

                    }else {
                        // Any other emoji message is used as a full asset file name and loaded
                        // once with no timed swap; it has to carry its own extension, since none
                        // is appended here.
                        Glide.with(context).load("file:///android_asset/emoji/default/"+messageBean.getMessage()).into(simple_Emoji);
                    }
                    break;
                case 5://公告消息
                    // Announcements hide the whole message container and use the full-width notice
                    // view, with a fixed white prefix followed by the encoded message in green; no
                    // role badge or badge images are involved.
                    rl_MsgContent.setVisibility(View.GONE);
                    tv_roomGG.setVisibility(View.VISIBLE);
                    newMsgContent = "<font size='12' color='#ffffff'>【温馨提示】</font>" + "<font size='12' color='#69D157'>" + htmlText(messageBean.getMessage()) + "</font>";
                    tv_roomGG.setText(Html.fromHtml(newMsgContent));
                    break;
                case 22://有人盖戳了
                    rl_MsgContent.setVisibility(View.VISIBLE);
                    simple_Emoji.setVisibility(View.GONE);
                    ll_textContent.setVisibility(View.VISIBLE);
                    tv_NameMsgContent.setVisibility(View.VISIBLE);
                    tv_roomGG.setVisibility(View.GONE);
                    tv_GoInRoom.setVisibility(View.GONE);
                    // The name is in white, then "@" and the encoded message in yellow; the spacer
                    // and badges follow the chat-row rules, but the badge strip's margin is not
                    // changed in this case.
                    newMsgContent = "<font size='12' color='#ffffff'>" + htmlText(messageBean.getName()) + "：</font>";
                    String TargetMsgContent = "<font size='12' color='#FFF55B'>&nbsp;@" + htmlText(messageBean.getMessage()) + "</font>";
                    if (messageBean.getRoomrole() != null && messageBean.getRoomrole().equals("1")) {
                        tv_room_identity.setVisibility(View.VISIBLE);
                        tv_room_identity.setText("房");
                        tv_room_identity.setBackground(context.getResources().getDrawable(R.drawable.red_circle_bg_10));
                    } else if (messageBean.getRoomrole() != null && messageBean.getRoomrole().equals("2")) {
                        tv_room_identity.setVisibility(View.VISIBLE);
                        tv_room_identity.setText("管");
                        tv_room_identity.setBackground(context.getResources().getDrawable(R.drawable.bluse_clicre_bg));
                    } else {
                        if (messageBean.getRoomrole() != null && messageBean.getRoomrole().equals("3")) {
                            tv_room_identity.setVisibility(View.GONE);
                        }
                        arr_redHM = "";
                    }
                    if (messageBean.getHaomenpic() != null && !messageBean.getHaomenpic().equals("")) {
                        arr_redHM = arr_redHM + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                        HelperGlide.loadNoErrorImage(context, messageBean.getHaomenpic(), iv_jueweiHM);
                        iv_jueweiHM.setVisibility(View.VISIBLE);
                    } else {
                        iv_jueweiHM.setVisibility(View.GONE);
                    }
                    if (messageBean.getMingmenpic() != null && !messageBean.getMingmenpic().equals("")) {
                        HelperGlide.loadNoErrorImage(context, messageBean.getMingmenpic(), iv_jueweiMM);
                        arr_redHM = arr_redHM + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                        iv_jueweiMM.setVisibility(View.VISIBLE);
                    } else {
                        iv_jueweiMM.setVisibility(View.GONE);
                    }
                    newMsgContent = arr_redHM + newMsgContent + TargetMsgContent;
                    tv_NameMsgContent.setText(Html.fromHtml(newMsgContent));
                    break;

                case 3://上下麦消息
                    rl_MsgContent.setVisibility(View.VISIBLE);
                    ll_textContent.setVisibility(View.GONE);
                    simple_Emoji.setVisibility(View.GONE);
                    tv_NameMsgContent.setVisibility(View.GONE);
                    tv_roomGG.setVisibility(View.GONE);
                    tv_GoInRoom.setVisibility(View.VISIBLE);
                    // Text goes into tv_GoInRoom while tv_NameMsgContent and the emoji view are
                    // hidden; the spacer rules per role match the emoji case, without its margin
                    // changes.
                    strokeParams.topMargin = 3;
                    ll_biaoshiIcon.setLayoutParams(strokeParams);
                    // text is only shown for a known room role
                    String goInRoomContent = "<font size='12' color='#3D98EC'>" + htmlText(messageBean.getName()) + "：</font><font size='12' color='#FFF55B'>" + htmlText(messageBean.getMessage()) + "</font>";
                    if (messageBean.getRoomrole() != null && messageBean.getRoomrole().equals("1")) {
                        tv_room_identity.setVisibility(View.VISIBLE);
                        tv_room_identity.setText("房");
                        tv_room_identity.setBackground(context.getResources().getDrawable(R.drawable.red_circle_bg_10));

                        if (messageBean.getHaomenpic() != null && !messageBean.getHaomenpic().equals("")) {
                            HelperGlide.loadNoErrorImage(context, messageBean.getHaomenpic(), iv_jueweiHM);
                            arr_redHM = "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>" + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";

                            iv_jueweiHM.setVisibility(View.VISIBLE);
                        } else {
                            iv_jueweiHM.setVisibility(View.GONE);
                        }
                        if (messageBean.getMingmenpic() != null && !messageBean.getMingmenpic().equals("")) {
                            HelperGlide.loadNoErrorImage(context, messageBean.getMingmenpic(), iv_jueweiMM);
                            arr_redHM = arr_redHM + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                            iv_jueweiMM.setVisibility(View.VISIBLE);
                        } else {
                            iv_jueweiMM.setVisibility(View.GONE);
                        }
                        tv_GoInRoomstr = arr_redHM + goInRoomContent;

                    } else if (messageBean.getRoomrole() != null && messageBean.getRoomrole().equals("2")) {
                        tv_room_identity.setVisibility(View.VISIBLE);
                        tv_room_identity.setText("管");
                        tv_room_identity.setBackground(context.getResources().getDrawable(R.drawable.bluse_clicre_bg));
                        if (messageBean.getHaomenpic() != null && !messageBean.getHaomenpic().equals("")) {
                            HelperGlide.loadNoErrorImage(context, messageBean.getHaomenpic(), iv_jueweiHM);
                            iv_jueweiHM.setVisibility(View.VISIBLE);
                            arr_redHM = "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>" + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";

                        } else {
                            iv_jueweiHM.setVisibility(View.GONE);
                        }
                        if (messageBean.getMingmenpic() != null && !messageBean.getMingmenpic().equals("")) {
                            HelperGlide.loadNoErrorImage(context, messageBean.getMingmenpic(), iv_jueweiMM);
                            arr_redHM = arr_redHM + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                            iv_jueweiMM.setVisibility(View.VISIBLE);
                        } else {
                            iv_jueweiMM.setVisibility(View.GONE);
                        }
                        tv_GoInRoomstr = arr_redHM + goInRoomContent;

                    } else if (messageBean.getRoomrole() != null && messageBean.getRoomrole().equals("3")) {
                        tv_room_identity.setVisibility(View.GONE);
                        if (messageBean.getHaomenpic() != null && !messageBean.getHaomenpic().equals("")) {
                            HelperGlide.loadNoErrorImage(context, messageBean.getHaomenpic(), iv_jueweiHM);
                            iv_jueweiHM.setVisibility(View.VISIBLE);
                            arr_redHM = "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                        } else {
                            iv_jueweiHM.setVisibility(View.GONE);
                            arr_redHM = "";
                        }
                        if (messageBean.getMingmenpic() != null && !messageBean.getMingmenpic().equals("")) {
                            HelperGlide.loadNoErrorImage(context, messageBean.getMingmenpic(), iv_jueweiMM);
                            arr_redHM = arr_redHM + "<font size='12' color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>";
                            iv_jueweiMM.setVisibility(View.VISIBLE);
                        } else {
                            iv_jueweiMM.setVisibility(View.GONE);
                        }
                        tv_GoInRoomstr = arr_redHM + goInRoomContent;
                    }
                    tv_GoInRoom.setText(Html.fromHtml(tv_GoInRoomstr));
                    break;
                case 13://赠送礼物的推送
                    // For this type the message field holds a JSON object, parsed into the gift
                    // data bean again on every bind.
                    RoomRecePtionServerGifsBean.DataBean messDataBean = new Gson().fromJson(messageBean.getMessage(), RoomRecePtionServerGifsBean.DataBean.class);
                    rl_MsgContent.setVisibility(View.GONE);
                    tv_roomGG.setVisibility(View.VISIBLE);
                    // The sender and receiver nicknames are encoded, and the line reads sender,
                    // "送给", receiver, then gift name, "x" and count; a gift name Rose with count 3
                    // ends in "Rosex3".
                    String liwu1 = "<font size='12' color='#3D98EC'>" + htmlText(messDataBean.getSongliUserNiCheng()) + "</font>";
                    String liwu2 = "<font size='12' color='#3D98EC'>" + htmlText(messDataBean.getShouliUserNiCheng()) + "</font>";
                    String liwu3 = "<font size='12' color='#FF6289'>&nbsp;" + messDataBean.getGiftName() + "x" + messDataBean.getGiftNum() + "</font>";
                    tv_roomGG.setText(Html.fromHtml(liwu1+"<font size='12' color='#FFF55B'>&nbsp;送给&nbsp;</font>"+liwu2+liwu3));
                    break;

                // This type also carries JSON in the message, and the data field is shown in blue
                // in the notice view; when the message is null nothing is parsed and tv_roomGG is
                // not touched.
                case 28:
                    rl_MsgContent.setVisibility(View.GONE);
                    if (messageBean.getMessage()!=null){
                        tv_roomGG.setVisibility(View.VISIBLE);
                        Log.e("=getMessage==",messageBean.getMessage()+"--");
                        ZaDanBean zaDanBean = new Gson().fromJson(messageBean.getMessage(), ZaDanBean.class);
                        String Text = "<font size='12' color='#3D98EC'>" + zaDanBean.getData() + "</font>";
                        tv_roomGG.setText(Html.fromHtml(Text));
                    }
                    break;
                // Any type without a case hides both the message container and the notice view, so
                // no text from a previous bind stays visible.
                default:
                    rl_MsgContent.setVisibility(View.GONE);
                    tv_roomGG.setVisibility(View.GONE);
                    break;
            }

        }
    }

    /**
     * 单击事件回调接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the layout position read at the moment the agree area is tapped.
         */
        void onAgreeClick(int position);
    }
}
