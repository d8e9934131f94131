/*
 * Extends the one-to-one gift panel with a row of seated users. updataSeat rebuilds seated (seat
 * indices) from the host's seat list, chosen holds the picked user ids, and receivers hands chosen
 * to the parent's send, which makes one request per pick. setGiftList may run before the view
 * exists; updataSeat then returns early and onStart repeats it. showChosen brings the 全麦 state and
 * the row into line after every change.
 */
package com.torteren.nightchat.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.utils.HelperGlide;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 语音房礼物面板: the one-to-one panel with the seated users to pick from (one, several, or 全麦 all of them),
 * and the bag's value with 一键赠送 (the whole bag). The room's own seat list is read on every open and seat change.
 */
public class IMRoomGiftFragment extends IM1V1GiftFragment {
    @BindView(R.id.rl_AllWheat)
    RelativeLayout rl_AllWheat;
    @BindView(R.id.iv_allwheat)
    ImageView iv_allwheat;
    @BindView(R.id.tv_AllWheat)
    TextView tv_AllWheat;
    @BindView(R.id.recy_wheatView)
    RecyclerView recy_wheatView;
    @BindView(R.id.seat_quanmai_imageview)
    ImageView seat_quanmai_imageview;

    /**
     * Supplied by the host; the list index is the seat number, and seat 0 is labelled 主持.
     */
    private List<VoiceRoomSeatEntity> seatList = new ArrayList<>();
    /**
     * Seat indices of occupied seats held by someone other than the signed-in user, in seat order.
     * The row's adapter reads this same list, so it is refilled in place, not replaced.
     */
    private final List<Integer> seated = new ArrayList<>();
    /**
     * Picked user ids. As a set it never sends one user two gifts per send; as a linked set, sends
     * follow the order of picking.
     */
    private final Set<String> chosen = new LinkedHashSet<>();

    /** The room's seats (index = seat), the room and the screen that opened the panel. */
    public void setGiftList(List<VoiceRoomSeatEntity> seatList, String userRoomId, String identity) {
        this.seatList = seatList;
        this.roomId = userRoomId;
        this.identity = identity;
        updataSeat();
    }

    /** The seated users (not oneself) to give to; a user who left the seats is no longer chosen. */
    public void updataSeat() {
        Context context = getActivity();
        // Nothing to draw before binding or after detaching.
        if (recy_wheatView == null || context == null) return;
        // The signed-in user's id, used to keep oneself off the row.
        String self = SharedPreferencesUtils.getString(context, "logincode", "");
        seated.clear();
        Set<String> present = new LinkedHashSet<>();
        for (int i = 0; i < seatList.size(); i++) {
            VoiceRoomSeatEntity seat = seatList.get(i);
            if (seat.isUsed && !TextUtils.isEmpty(seat.userId) && !seat.userId.equals(self)) {
                seated.add(i);
                present.add(seat.userId);
            }
        }
        // Drops picks for users no longer seated: chosen {A, B} with only A seated leaves {A}.
        chosen.retainAll(present);
        // The adapter is built once; later calls only refill seated and notify it through
        // showChosen.
        if (recy_wheatView.getAdapter() == null) {
            recy_wheatView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recy_wheatView.setAdapter(new BaseRVAdapter<Integer>(context, seated) {
                @Override
                public void onBind(BaseViewHolder holder, int position) {
                    VoiceRoomSeatEntity seat = seatList.get(seated.get(position));
                    HelperGlide.loadHead(mContext, seat.userAvatar, (SimpleDraweeView) holder.getView(R.id.seat_gift_head));
                    // Seat 0 is labelled 主持 and the others by number, so seat 3 shows "3号".
                    holder.getTextView(R.id.tv_seatGiftNum).setText(seated.get(position) == 0 ? "主持" : seated.get(position) + "号");
                    holder.itemView.setSelected(chosen.contains(seat.userId));
                    holder.itemView.setOnClickListener(v -> {
                        // Toggles the pick: remove returns false when the user was not picked, and
                        // the user is then added.
                        if (!chosen.remove(seat.userId)) chosen.add(seat.userId);
                        showChosen();
                    });
                }

                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.room_gift_seat_item;
                }
            });
        }
        showChosen();
    }

    @Override
    int layoutId() {
        return R.layout.fragment_im_room_gift;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Seats may have changed while the dialog was hidden, and setGiftList may have run before
        // the view was bound.
        updataSeat();
    }

    /** 全麦: all the seated users, or none when all are chosen already. */
    public void rl_AllWheat() {
        // With 3 seated and 3 chosen, this clears all; with 3 seated and 1 chosen, it picks all 3.
        // With nobody seated, chosen ends empty.
        boolean all = !seated.isEmpty() && chosen.size() == seated.size();
        chosen.clear();
        if (!all) for (int i : seated) chosen.add(seatList.get(i).userId);
        showChosen();
    }

    @Override
    List<String> receivers() {
        // Returns a copy, so send iterates a list that later taps cannot change.
        return new ArrayList<>(chosen);
    }

    private void showChosen() {
        boolean all = !seated.isEmpty() && chosen.size() == seated.size();
        iv_allwheat.setSelected(all);
        seat_quanmai_imageview.setSelected(all);
        tv_AllWheat.setText(seated.isEmpty() ? "麦上无人" : "全麦");
        recy_wheatView.getAdapter().notifyDataSetChanged();
    }
}
