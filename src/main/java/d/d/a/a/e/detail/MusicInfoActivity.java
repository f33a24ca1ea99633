/*
 * Shows one song's details, passed in as a serialized MusicInfo extra, and lets the user collect
 * it on the server, play it or close the page. initData reads the extra and sends
 * queryCollectRequest with no loading indicator. It then sizes the header image and fills in the
 * logo, name and singer. The two request objects share one way of drawing the collected state:
 * queryCollectRequest calls collectRequest.onResponse when the server says the song is already
 * collected. The click listener handles back, collect and play, and reads musicInfo when it runs,
 * so it relies on initData having set that field.
 */
package d.d.a.a.e.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import b.b.k.AppHelper;

import app.ui.base2.BaseActivity;
import app.ui.base2.LoadMode;
import app.ui.base2.Presenter;

import app.ui.base.BaseRequestDialog;

import com.obmezo.app.tgsq.ui.entity.MusicInfo;
import com.obmezo.app.tgsq.widget.GradientColorTextView;
import com.qb.ad.sdk.R;
import com.tendcloud.tenddata.TCAgent;

import app.system.DeviceIdHelper;

import app.data.DataResponse;

public class MusicInfoActivity extends BaseActivity<Presenter> {

    /**
     * Set only in initData from the intent extra. The request parameters and click handlers read
     * it, so it stays null if the page closed early for lack of the extra.
     */
    public MusicInfo musicInfo;

    public BaseRequestDialog collectRequest = new BaseRequestDialog(null, null) {

        @Override
        public String getUrl() {
            return "http://203.0.113.10:8081/app/collect/create.json";
        }

        // Switches the collect row to its collected icon and text, then removes its click listener
        // so a second tap cannot send the request again. The response body itself is not read.
        @Override
        public void onResponse(DataResponse response, String url) {
            ((ImageView) findView(R.id.iv_discern_collect)).setImageResource(R.mipmap.shibie_collect_cel);
            ((GradientColorTextView) findView(R.id.gct_discern_collect)).setColorText(true);
            ((GradientColorTextView) findView(R.id.gct_discern_collect)).setText("已收藏");
            findView(R.id.ll_discern_collection).setOnClickListener(null);
        }
    };

    public BaseRequestDialog queryCollectRequest = new BaseRequestDialog(null, null) {

        @Override
        public String getUrl() {
            return "http://203.0.113.10:8081/app/collect/queryIsCollect.json";
        }

        @Override
        public void onResponse(DataResponse response, String url) {
            // Already collected on the server: show the collected state
            if (response.getMessage().equals("已收藏")) {
                // The message is compared with the same label the collect handler sets, so both
                // paths end in an identical collected state.
                collectRequest.onResponse(response, url);
            }
        }
    };

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without the extra there is nothing to show, so the page closes. The return keeps the
        // lines below from dereferencing a null musicInfo.
        if (bundle == null || !bundle.containsKey("music_info")) {
            finish();
            return;
        }
        musicInfo = (MusicInfo) bundle.getSerializable("music_info");
        // The device id is encrypted before it is sent. The collect click sends these same three
        // parameters again and adds the logo URL.
        queryCollectRequest.params.put("deviceId", DeviceIdHelper.encrypt(DeviceIdHelper.getId().toString()));
        queryCollectRequest.params.put("songName", musicInfo.getSongName());
        queryCollectRequest.params.put("singer", musicInfo.getSinger());
        queryCollectRequest.load(LoadMode.RequestType.NO_LOADING);
        ImageView ivTop = findView(R.id.iv_musicinfo_top);

        // Full screen width at a 375:240 aspect ratio
        ViewGroup.LayoutParams layoutParams = ivTop.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Dividing by 375.0 keeps the fraction until the cast truncates it. For example, a width
        // of 1080 gives 1080 * 240 / 375.0 = 691.2, which becomes a height of 691.
        layoutParams.height = (int) (layoutParams.width * 240 / 375.0);
        ivTop.setLayoutParams(layoutParams);

        getTintManager().setStatusBarTintResource(android.R.color.transparent);
        AppHelper.loadImage(findView(R.id.iv_discern_musicLogo), musicInfo.getLogoUrl());
        ((TextView) findView(R.id.tv_discern_musicName)).setText(musicInfo.getSongName());
        ((TextView) findView(R.id.tv_discern_musicdes)).setText(musicInfo.getSinger());

        // Type 1 only swaps in the collected icon and attaches no listener, so the collect row
        // does nothing when tapped. Every other type gets the uncoloured text and a click listener
        // on the collect row.
        if (musicInfo.getType() == 1) {
            ((ImageView) findView(R.id.iv_discern_collect)).setImageResource(R.mipmap.shibie_collect_cel);
        } else {
            ((GradientColorTextView) findView(R.id.gct_discern_collect)).setColorText(false);
            findView(R.id.ll_discern_collection).setOnClickListener(clickListener);
        }

        findView(R.id.iv_toolbar_left).setOnClickListener(clickListener);
        findView(R.id.ll_discern_musicPlay).setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_musicinfo;
    }

    @Override
    public Presenter createViewModel() {
        return new Presenter();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.iv_toolbar_left:
                    finish();
                    break;
                case R.id.ll_discern_collection:
                    // The parameters are put again on each tap, overwriting the same keys with the
                    // current musicInfo values.
                    collectRequest.params.put("deviceId", DeviceIdHelper.encrypt(DeviceIdHelper.getId().toString()));
                    collectRequest.params.put("songName", musicInfo.getSongName());
                    collectRequest.params.put("singer", musicInfo.getSinger());
                    collectRequest.params.put("logoUrl", musicInfo.getLogoUrl());

                    collectRequest.loadData();
                    break;

                case R.id.ll_discern_musicPlay:
                    AppHelper.playMusic(context, musicInfo);
                    // Logs the play click to TalkingData after playback has been started.
                    TCAgent.onEvent(AppHelper.appContext, "Music.page.CK", "播放");
                    break;
            }
        }
    };
}
