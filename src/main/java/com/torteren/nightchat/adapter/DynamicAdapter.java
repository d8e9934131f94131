/*
 * Turns a list of posts (DynamicHotDataBean.DataBean) into feed cards, each with the author's
 * head, nickname, sex icon, counters, an online or live label, medals, an image grid and a preview
 * of the post's comments. onBindViewHolder reads every value from dataBeanList at the bound
 * position. On every bind it also builds new nested BaseRVAdapter lists for the medals, the images
 * and the comments. Taps on the text, images, comments, blank area or gift entry open
 * DynamicDetailsActivity with the post id, and the chat entry opens ChatActivity. The more, like
 * and head taps go to the host through OnclickDTDianZan, so the host must call setOnclickDZ before
 * those views are tapped, and must supply the data with refreshNewData.
 */
package com.torteren.nightchat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.activity.DynamicDetailsActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.DynamicHotDataBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.view.Round5ImageView;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.ViewHolder> {
    private Context context;
    private List<String> dataBean = new ArrayList<>();
    /**
     * getItemCount and every bind read from this list, and refreshNewData replaces it by
     * reference.
     */
    private List<DynamicHotDataBean.DataBean> dataBeanList = new ArrayList<>();
    private List<String> imageTest = new ArrayList<>();
    private List<String> pinglunTest = new ArrayList<>();

    public DynamicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.recy_dynamice_item_layout, parent, false);
        ViewHolder myviewholder = new ViewHolder(inflate);
        return myviewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.nickname.setText("" + dataBeanList.get(position).getNick());
        HelperGlide.loadHead(context, "", holder.image_heard);
        // The image count is read up front and picks the image-area layout at the end of the bind,
        // so getImageList must not return null.
        int size = dataBeanList.get(position).getImageList().size();
        HelperGlide.loadHead(context, "" + dataBeanList.get(position).getPic(), holder.image_heard);
        holder.sex_image.setVisibility(View.VISIBLE);//头像右下侧的标识
        // A sex of 1 shows man_icon and 2 shows girl_icon; any other value, such as 0, falls back
        // to the default icon.
        if (dataBeanList.get(position).getSex() == 1) {
            holder.sex_image.setImageResource(R.drawable.man_icon);
        } else if (dataBeanList.get(position).getSex() == 2) {
            holder.sex_image.setImageResource(R.drawable.girl_icon);
        } else {
            holder.sex_image.setImageResource(R.drawable.sex_icon_moren);
        }
        holder.tv_SendGiftNum.setText("" + dataBeanList.get(position).getLiwujiazhi());//发送礼物数量
        holder.creationtime.setText("" + dataBeanList.get(position).getFabuTime());//创建时间
        holder.message_item.setText("" + dataBeanList.get(position).getMessage());
        holder.tv_DTdianZanNum.setText("" + dataBeanList.get(position).getGivenum());//点赞数量
        holder.tv_pinglunNum.setText("" + dataBeanList.get(position).getCommentnum());//评论数量
        HelperGlide.loadNoErrorImage(context, "" + dataBeanList.get(position).getMedal(), holder.iv_GuiZU_image);
        //贵族展示的图标
        String logincode = SharedPreferencesUtils.getString(context, "logincode", "");
        //如果是自己不显示
        if (dataBeanList.get(position).getTengxuncode() == null || dataBeanList.get(position).getTengxuncode().equals(logincode)) {
            // The chat and gift entries are hidden when the author's tengxuncode is null or equals
            // the logincode stored in SharedPreferences (empty if none is stored). A user
            // therefore cannot message or gift their own post, and the chat handler never gets a
            // null id.
            holder.rl_moreOnclick.setVisibility(View.GONE);
            holder.ll_sendgifts.setVisibility(View.GONE);
        } else {
            holder.rl_moreOnclick.setVisibility(View.VISIBLE);
            holder.ll_sendgifts.setVisibility(View.VISIBLE);
        }
        // Both branches set the selected state, so a rebind never keeps the like state of an
        // earlier bind; a dzstate of 1 selects the icon and any other value clears it.
        if (dataBeanList.get(position).getDzstate() == 1) {
            holder.iv_dianzanIcon.setSelected(true);
        } else {
            holder.iv_dianzanIcon.setSelected(false);
        }
        //是否显示地理位置
        if (dataBeanList.get(position).getCity() != null && !dataBeanList.get(position).getCity().isEmpty()) {
            // A null or empty city clears the text instead of leaving whatever was shown before.
            holder.tv_address.setText("" + dataBeanList.get(position).getCity());
        } else {
            holder.tv_address.setText("");
        }

        //头像框展示
        if (dataBeanList.get(position).getToushi() == null || dataBeanList.get(position).getToushi().equals("")) {
            // The frame is hidden and not loaded when toushi is null or empty; otherwise that
            // image is loaded over the head.
            holder.iv_headFram.setVisibility(View.GONE);
        } else {
            holder.iv_headFram.setVisibility(View.VISIBLE);
            HelperGlide.loadNoErrorImage(context, "" + dataBeanList.get(position).getToushi(), holder.iv_headFram);
        }
        //直播展示
        if (dataBeanList.get(position).getShifouzhibo() == 0) {//在直播中
            holder.tv_isOnlineLive.setText("直播中");
            holder.tv_isOnlineLive.setBackground(context.getResources().getDrawable(R.drawable.home_btn_joinroom_bg));
            holder.image_heard.setBackground(context.getResources().getDrawable(R.drawable.line_zhiboz_bg_head));//添加直播框展示在直播状态中的时候
        } else if (dataBeanList.get(position).getShifouzhibo() == 1) {//在线
            holder.tv_isOnlineLive.setText("在线");
            holder.tv_isOnlineLive.setBackground(context.getResources().getDrawable(R.drawable.user_homeisonline_bg));
            holder.image_heard.setBackground(null);
        } else if (dataBeanList.get(position).getShifouzhibo() == 2) {//离线
            holder.tv_isOnlineLive.setText("");
            holder.tv_isOnlineLive.setBackground(null);
            holder.image_heard.setBackground(null);
        }

        holder.tv_lookNum.setText("浏览数：" + dataBeanList.get(position).getLiulannum());
        //设置动态的勋章
        holder.recy_XunZhangView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Builds a horizontal strip with one icon per entry in getXunzhang, each loaded with
        // loadNoErrorImage. Inside onBind, holder is the nested list's holder and not the card's.
        holder.recy_XunZhangView.setAdapter(new BaseRVAdapter(context, dataBeanList.get(position).getXunzhang()) {
            @Override
            public void onBind(BaseViewHolder holder, int i) {
                ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);
                HelperGlide.loadNoErrorImage(context, "" + dataBeanList.get(position).getXunzhang().get(i), iv_XunZhangIcon);
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.persion_item_xunzhang_layout;
            }
        });

        // The bound position is captured when the view is bound and passed to the host when the
        // view is tapped, and the host resolves the post from its own copy of the list.
        holder.ll_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickDTDianZan.OnclickDTMore(position);
            }
        });

        //送礼物入口，进入动态详情
        holder.ll_sendgifts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every route to the details screen sends the post id as a string under the same
                // "dongtaiId" extra.
                context.startActivity(new Intent(context, DynamicDetailsActivity.class)
                        .putExtra("dongtaiId", "" + dataBeanList.get(position).getId()));
            }
        });
        //进入单聊页面
        holder.rl_moreOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat is keyed on the author's tengxuncode with type 1.
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is not an
                // Activity.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                chatInfo.setId("" + dataBeanList.get(position).getTengxuncode());
                chatInfo.setChatName("" + dataBeanList.get(position).getNick());
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        //点赞
        holder.ll_DtDZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickDTDianZan.OnclickDianZan(position);
            }
        });
        //进入用户信息页面
        holder.linyout_hread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickDTDianZan.OnclickIntentPetsonl(position);
            }
        });
        //点击文本进入帖子详情
        holder.message_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DynamicDetailsActivity.class)
                        .putExtra("dongtaiId", "" + dataBeanList.get(position).getId()));
            }
        });
        //点击空白处也进入帖子详情
        holder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DynamicDetailsActivity.class)
                        .putExtra("dongtaiId", "" + dataBeanList.get(position).getId()));
            }
        });

        // With no images the grid is hidden and the wrapping layout's height is set to 0, so the
        // card leaves no empty gap.
        if (size == 0) {//没有图片时隐藏图片区域
            holder.recyc_image_view.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = holder.ll_image_layout.getLayoutParams();//获取父布局属性
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = 0;// 需要修改的高度
        } else {
            holder.recyc_image_view.setVisibility(View.VISIBLE);
            //设置展示图片的尺寸
            if (size >= 3) {
                // Three or more images use a 3-column grid whose wrapper wraps its content; 5
                // images, for example, give a row of 3 and a row of 2.
                ViewGroup.LayoutParams params = holder.ll_image_layout.getLayoutParams();//获取父布局属性
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 需要修改的高度
                holder.recyc_image_view.setLayoutManager(new GridLayoutManager(context, 3));
            } else {
                // One or two images use a 2-column grid with the wrapper fixed to the dp_160
                // dimension, which getDimension converts to pixels.
                ViewGroup.LayoutParams params = holder.ll_image_layout.getLayoutParams();//获取父布局属性
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int) (context.getResources().getDimension(R.dimen.dp_160));// 需要修改的高度
                holder.recyc_image_view.setLayoutManager(new GridLayoutManager(context, 2));
            }
            // Each cell loads one URL from getImageList, and tapping any image opens the post's
            // details rather than a single image.
            holder.recyc_image_view.setAdapter(new BaseRVAdapter(context, dataBeanList.get(position).getImageList()) {
                @Override
                public void onBind(BaseViewHolder holder, int mposition) {
                    Round5ImageView circle_image = (Round5ImageView) holder.getView(R.id.circle_image);
                    HelperGlide.loadImg(context, dataBeanList.get(position).getImageList().get(mposition), circle_image);
                    holder.getView(R.id.circle_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, DynamicDetailsActivity.class).putExtra("dongtaiId", "" + dataBeanList.get(position).getId()));

                        }
                    });
                }

                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.image_look_show_item;
                }
            });
        }
        // The comment preview is a vertical list built from getPinglun, which must not be null
        // because its size is read below.
        holder.recy_pinlunView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        holder.recy_pinlunView.setAdapter(new BaseRVAdapter(context, dataBeanList.get(position).getPinglun()) {
            @Override
            public void onBind(BaseViewHolder holder, int mpositon) {
                SimpleDraweeView image_heard_PL = (SimpleDraweeView) holder.getView(R.id.image_heard_PL);//评论展示头像
                HelperGlide.loadHead(context, "" + dataBeanList.get(position).getPinglun().get(mpositon).getTouxiang(), image_heard_PL);
                TextView tv_namePL = holder.getTextView(R.id.tv_namePL);//昵称
                TextView tv_contentPL = holder.getTextView(R.id.tv_contentPL);//评论内容
                // A wenbeileixing of 1 is plain text shown in #999999. Any other type is a reward,
                // rendered through Html.fromHtml as a gray fixed prefix followed by the content in
                // #E99504.
                if (dataBeanList.get(position).getPinglun().get(mpositon).getWenbeileixing() == 1) {
                    tv_contentPL.setText("" + dataBeanList.get(position).getPinglun().get(mpositon).getNeirong());
                    tv_contentPL.setTextColor(Color.parseColor("#999999"));
                } else {
                    //打赏类型
                    String content = "<font size='13' color='#E99504'>" + dataBeanList.get(position).getPinglun().get(mpositon).getNeirong() + "</font>";
                    tv_contentPL.setText(Html.fromHtml("<font size='13' color='#999999'>打赏了动态&nbsp;</font>" + content));
                }

                //动态详情
                holder.getView(R.id.ll_pinglunItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, DynamicDetailsActivity.class).putExtra("dongtaiId", "" + dataBeanList.get(position).getId()));
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.dynamic_pinelun_item;
            }
        });
        // The comment box is hidden when there are no comments, although an empty adapter is still
        // attached above.
        if (dataBeanList.get(position).getPinglun().size() == 0) {
            holder.rl_pinglun.setVisibility(View.GONE);
        } else {
            holder.rl_pinglun.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the host's handler for the more, like and head taps; it is only assigned through
     * setOnclickDZ.
     */
    public OnclickDTDianZan onclickDTDianZan;

    public void setOnclickDZ(OnclickDTDianZan onclickDTDianZan) {
        this.onclickDTDianZan = onclickDTDianZan;
    }

    /**
     * Each method receives the bound row position, which indexes the list the host passed to
     * refreshNewData.
     */
    public interface OnclickDTDianZan {
        //此方法用于打开用户更多信息的页面
        void OnclickDTMore(int position);

        //此方法用于回调返回动态点赞的行为动作
        void OnclickDianZan(int position);

        //此方法用于进入用户信息的页面
        void OnclickIntentPetsonl(int position);

        //此方法用于打开送用户礼物的页面
        void OnclickSendGifts(int position);
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<String> dataBean, List<String> imagetata) {
        this.dataBean = dataBean;
        this.imageTest = imagetata;
        pinglunTest.clear();
        pinglunTest.add("");
        pinglunTest.add("");
    }

    /**
     * Keeps the caller's list by reference and sends no change notification, so the caller must
     * notify the adapter afterwards, and later edits to that list show on the next bind.
     */
    public void refreshNewData(List<DynamicHotDataBean.DataBean> data) {
        this.dataBeanList = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder at the position
        // it was created for, and every new position inflates a new row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal the positions, so they change whenever items are inserted or removed.
        return position;
    }

    /**
     * Looks up each child view once when a row is inflated, so binds only set values on the cached
     * views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_pinglun;
        private TextView tv_SendGiftNum;//送礼物的数量展示
        private LinearLayout ll_More, ll_sendgifts;
        private RecyclerView recy_XunZhangView;//勋章装载展示
        private RelativeLayout rl_moreOnclick;
        private LinearLayout ll_DtDZ;
        private TextView tv_lookNum;
        private TextView tv_address;
        private ImageView iv_dianzanIcon;
        private TextView tv_isOnlineLive;
        private TextView tv_DTdianZanNum;//动态点赞的数字
        private RecyclerView recy_pinlunView;//动态展示评论
        private ImageView iv_headFram, iv_GuiZU_image;//头像框周围添加的框架，铭牌贵族展示
        private TextView tv_pinglunNum;//评论数量
        private LinearLayout ll_pinglun;
        private LinearLayout linyout_hread;
        private LinearLayout ll_image_layout;
        private SimpleDraweeView image_heard;
        private TextView nickname;
        private TextView creationtime;
        private TextView message_item;
        private RecyclerView recyc_image_view;
        private ImageView sex_image;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_pinglun = itemView.findViewById(R.id.rl_pinglun);
            tv_SendGiftNum = itemView.findViewById(R.id.tv_SendGiftNum);
            ll_More = itemView.findViewById(R.id.ll_More);
            ll_sendgifts = itemView.findViewById(R.id.ll_sendgifts);
            recy_XunZhangView = itemView.findViewById(R.id.recy_XunZhangView);
            rl_moreOnclick = itemView.findViewById(R.id.rl_moreOnclick);
            ll_DtDZ = itemView.findViewById(R.id.ll_DtDZ);
            tv_lookNum = itemView.findViewById(R.id.tv_lookNum);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_isOnlineLive = itemView.findViewById(R.id.tv_isOnlineLive);
            iv_dianzanIcon = itemView.findViewById(R.id.iv_dianzanIcon);
            tv_DTdianZanNum = itemView.findViewById(R.id.tv_DTdianZanNum);
            recy_pinlunView = itemView.findViewById(R.id.recy_pinlunView);
            iv_headFram = itemView.findViewById(R.id.iv_headFram);
            iv_GuiZU_image = itemView.findViewById(R.id.iv_GuiZU_image);
            tv_pinglunNum = itemView.findViewById(R.id.tv_pinglunNum);
            ll_pinglun = itemView.findViewById(R.id.ll_pinglun);
            linyout_hread = itemView.findViewById(R.id.linyout_hread);
            ll_image_layout = itemView.findViewById(R.id.ll_image_layout);
            image_heard = itemView.findViewById(R.id.image_heard);
            nickname = itemView.findViewById(R.id.nickname);
            message_item = itemView.findViewById(R.id.message_item);
            recyc_image_view = itemView.findViewById(R.id.recyc_image_view);
            sex_image = itemView.findViewById(R.id.sex_image);
            creationtime = itemView.findViewById(R.id.creationtime);

        }
    }
}
