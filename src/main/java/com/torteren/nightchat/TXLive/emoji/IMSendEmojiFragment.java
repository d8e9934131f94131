/*
 * Builds its grid entirely in code, with no layout file. The asset names are read once per view
 * creation, filtered, and bound by position into fixed-size square cells loaded with Glide. The
 * dialog window is pinned to the bottom at full width in onStart, once the window exists. A tap
 * hands the file name to EventBus and leaves the sending to whoever subscribes.
 */
package com.torteren.nightchat.TXLive.emoji;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torteren.nightchat.R;
import com.torteren.nightchat.bean.EvenBus.RoomEmojiSendEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The room's emoji panel: the emojis in assets/emoji/default (not the game results, named *_emoji_*). A tap posts
 * RoomEmojiSendEvent with the file name for the room to send, and closes the panel.
 */
public class IMSendEmojiFragment extends DialogFragment {
    private static final String EMOJI_DIR = "emoji/default";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> emojis = new ArrayList<>();
        // A listing failure is swallowed, leaving an empty panel rather than an error.
        try {
            for (String name : requireContext().getAssets().list(EMOJI_DIR)) {
                if (!name.contains("_emoji_")) emojis.add(name);
            }
        } catch (IOException ignored) {
        }
        RecyclerView grid = new RecyclerView(requireContext());
        // A view id lets RecyclerView save and restore its scroll state.
        grid.setId(R.id.recy_emoji);
        grid.setBackgroundColor(0xFFFFFFFF);
        grid.setPadding(16, 16, 16, 16);
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        // Cells are 48 dp square: at density 3.0 that is 144 px, with five cells to a row.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                image.setPadding(8, 8, 8, 8);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                String name = emojis.get(position);
                // Loading through the fragment ties each request to its lifecycle, so loads stop
                // when the panel closes. The path points into the APK's assets folder.
                Glide.with(IMSendEmojiFragment.this).load("file:///android_asset/" + EMOJI_DIR + "/" + name).into((ImageView) holder.itemView);
                // The listener is reset on every bind and captures that position's name, so a
                // recycled cell always sends the emoji it currently shows.
                holder.itemView.setOnClickListener(v -> {
                    RoomEmojiSendEvent event = new RoomEmojiSendEvent();
                    event.setFileName(name);
                    EventBus.getDefault().post(event);
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return emojis.size();
            }
        });
        return grid;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A fixed tag, so the manager can find the fragment by it.
     */
    public void show(FragmentManager manager) {
        show(manager, "IMSendEmojiFragment");
    }
}
