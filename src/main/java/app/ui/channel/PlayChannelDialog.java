/*
 * Bottom sheet that lists playback apps for a recognized song in a four-column grid. Each channel
 * entry is a MusicInfo used as a descriptor: getType gives the logo drawable, getSongName the
 * label, and getLogoUrl and getSinger the package and class of the activity to open. Tapping an
 * entry closes the dialog, copies the recognized song's text to the clipboard and launches that
 * activity.
 */
package app.ui.channel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CustomAlertDialog;
import app.paging.PagingLoader;
import app.ui.base2.ItemBinder;
import app.ui.base2.ItemHolder;
import app.res.util.ToastUtil;

import com.obmezo.app.tgsq.ui.entity.MusicInfo;
import com.qb.ad.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放渠道的显示
 */
public class PlayChannelDialog extends CustomAlertDialog {

    public MusicInfo music;

    public List<MusicInfo> channels = new ArrayList<>();

    public PlayChannelDialog(Context context, MusicInfo info, List<MusicInfo> list) {
        super(context, R.style.bottom_dialog_app);
        this.music = info;
        // The entries are copied, so later changes to the caller's list do not reach the grid.
        channels.addAll(list);
    }

    public ItemBinder channelAdapter = new ItemBinder() {
        @Override
        public int getLayoutId() {
            return R.layout.item_dialog_play_channel;
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }

        @Override
        public void onItemClick(View view, int position) {
            PlayChannelDialog.this.dismiss();
            ClipboardManager cm = (ClipboardManager) getContext().
                    getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                // The copied text describes the recognized song, not the chosen channel: title A
                // and singer B give "A - B". The toast appears only when the clipboard service was
                // found.
                cm.setPrimaryClip(ClipData.newPlainText("music_info", music.getSongName() + " - " + music.getSinger()));
                ToastUtil.show("歌曲信息已复制到剪切板！");
            }

            // ComponentName takes the package first and then the class, so getLogoUrl must hold a
            // package name and getSinger a full activity class name. startActivity throws if no
            // such activity exists.
            ComponentName componentName = new ComponentName(channels.get(position).getLogoUrl(), channels.get(position).getSinger());
            Intent mIntent = new Intent();
            mIntent.setComponent(componentName);
            // NEW_TASK starts the target app in its own task.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(mIntent);
        }

        @Override
        public void bindViewHolder(ItemHolder holder, Object item, int position, int payloadLength) {
            int logoRes = channels.get(position).getType();
            ImageView logo = holder.itemView.findViewById(R.id.iv_item_channel_logo);
            logo.setImageResource(logoRes);

            TextView tv = holder.itemView.findViewById(R.id.tv_item_channel_name);
            tv.setText(channels.get(position).getSongName());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_channel);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Gravity BOTTOM together with the full display width in pixels makes the dialog span the
        // screen along its lower edge.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;

        getWindow().setDimAmount(0.4f); // 背景灰度值
        window.setAttributes(params);

        RecyclerView recyclerView = findViewById(R.id.rv_play_channel);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);

        // PagingLoader fills the RecyclerView from channels through channelAdapter.
        PagingLoader pagingLoader = new PagingLoader(null, recyclerView, channels, channelAdapter, null);
        pagingLoader.setup();

        findViewById(R.id.tv_play_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayChannelDialog.this.dismiss();
            }
        });
    }

}
