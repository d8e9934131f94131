/*
 * Lists the users now in a room and, in pick mode, lets the owner put one of them on a seat.
 * initData reads the room identity, the pick mode and the seat index from the Intent. getUsers
 * asks either the live room or the voice room for its members, depending on identity, and fills
 * users; show then refreshes the list and the empty view. A pick posts RoomMasterPickSeatEven and,
 * like every exit, navigates back to the room by identity rather than finishing.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.videoliveroom.model.TRTCLiveRoom;
import com.torteren.nightchat.TXLive.videoliveroom.model.TRTCLiveRoomDef;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDef;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.nightchat.activity.VideoLiveRoomNavigator;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.RoomMasterPickSeatEven;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.StateLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线用户: the users in the room the screen came from (identity). With isSeat "Yes" (抱人上麦) a user not on a
 * seat is picked for seat positionWheat: the pick goes back to the room as RoomMasterPickSeatEven.
 */
public class RoomAdminAllListActivity extends BaseActivity {
    /**
     * Row data kept as plain arrays, so both sources are copied into the same three-slot shape.
     */
    private final List<String[]> users = new ArrayList<>(); // {userId, name, avatar}
    private String identity;
    private boolean pickSeat;
    private int positionWheat;
    private SmartRefreshLayout smartrefreshlayout;
    private StateLayout stateLayout;
    private BaseRVAdapter<String[]> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initData() {
        identity = getIntent().getStringExtra("identity");
        // Pick mode is on only for the exact string "Yes"; any other value, or none, shows a plain
        // list.
        pickSeat = "Yes".equals(getIntent().getStringExtra("isSeat"));
        String position = getIntent().getStringExtra("positionWheat");
        // The seat index arrives as a string, and no extra means seat 0.
        positionWheat = position == null ? 0 : Integer.parseInt(position);
        initTitle(pickSeat ? "抱Ta上麦" : "在线用户", "", true);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyview_blackList);
        smartrefreshlayout = findViewById(R.id.smartrefreshlayout);
        stateLayout = findViewById(R.id.state_layout);
        // Users come in one call, so only pull-to-refresh is offered.
        smartrefreshlayout.setEnableLoadMore(false);
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getUsers();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BaseRVAdapter<String[]>(this, users) {
            @Override
            public void onBind(BaseViewHolder holder, int pos) {
                String[] user = users.get(pos);
                HelperGlide.loadHead(mContext, user[2], holder.getImageView(R.id.image_heard));
                holder.getTextView(R.id.tv_text_account).setText(user[1]);
                holder.getTextView(R.id.tv_qianming).setText("ID:" + user[0]);
                holder.getView(R.id.iv_sex).setVisibility(View.GONE);
                TextView pick = holder.getTextView(R.id.tv_yichu);
                // Outside pick mode the row's action button is hidden, which makes the list
                // read-only.
                pick.setVisibility(pickSeat ? View.VISIBLE : View.GONE);
                pick.setText("抱上麦");
                pick.setOnClickListener(v -> {
                    // The event carries the user id and positionWheat; back() then reopens the
                    // room screen.
                    EventBus.getDefault().post(new RoomMasterPickSeatEven(user[0], positionWheat));
                    back();
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_blacklist_item;
            }
        };
        recyclerView.setAdapter(adapter);
        getUsers();
    }

    /** The room's users now; for a pick, without those already on a seat. */
    private void getUsers() {
        // Rebuilt on each refresh from the seat snapshot passed in the Intent, not from live seat
        // state, so a user who left a seat since then is still left out.
        List<String> seated = new ArrayList<>();
        Object seats = getIntent().getSerializableExtra("SeatEntityList");
        if (pickSeat && seats instanceof List) {
            for (Object seat : (List<?>) seats) if (((VoiceRoomSeatEntity) seat).isUsed) seated.add(((VoiceRoomSeatEntity) seat).userId);
        }
        users.clear();
        // An identity starting with "Video" reads the live room's audience; anything else, null
        // included, reads the voice room's users, and only that branch drops seated users.
        if (identity != null && identity.startsWith("Video")) {
            // The result is applied on the UI thread, because users, the adapter and the views are
            // touched there.
            TRTCLiveRoom.sharedInstance(this).getAudienceList((code, msg, list) -> runOnUiThread(() -> {
                for (TRTCLiveRoomDef.TRTCLiveUserInfo info : list) users.add(new String[]{info.userId, info.userName, info.userAvatar});
                show();
            }));
        } else {
            TRTCVoiceRoom.sharedInstance(this).getUserInfoList(null, (code, msg, list) -> runOnUiThread(() -> {
                // A null list leaves users empty, and show turns that into the empty view.
                if (list != null) for (TRTCVoiceRoomDef.UserInfo info : list) {
                    if (!seated.contains(info.userId)) users.add(new String[]{info.userId, info.userName, info.userAvatar});
                }
                show();
            }));
        }
    }

    private void show() {
        // Ends any running refresh spinner, then shows the empty view only when no user is left.
        smartrefreshlayout.finishRefresh();
        adapter.notifyDataSetChanged();
        stateLayout.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        if (users.isEmpty()) stateLayout.showEmptyView();
    }

    @Override
    protected void onClickTitleLeft(View view) {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and the title arrow both go through back(), and the key is consumed so the
        // default finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // Reopens the room screen by identity instead of calling finish.
        VideoLiveRoomNavigator.toLiveRoom(this, identity);
    }
}
