/*
 * Runs the music-recognition screen by turning local broadcasts from the recognizer into UI
 * changes and turning taps into recognizer, collect and play actions. initView registers the
 * receiver and starts timeRequest, which stores the day's remaining count in preferences for the
 * tap handler to check before toggling recognition. A result broadcast fills musicInfo and fires
 * historyRequest and isCollectRequest; the history response reloads the count, and the is-collect
 * response sets the collect button. Overlay permission decides between showing the floating
 * recognizer and showing a draggable icon, and onResume re-checks it after the user returns from
 * settings.
 */
package app.music.discern;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import b.b.k.AppHelper;

import app.ui.base2.BaseFragment;
import app.ui.base2.LoadMode;
import app.ui.base2.Presenter;

import app.dialog.CustomAlertDialog;

import app.music.recognition.MusicRecognizer;
import app.floatwindow2.FloatingRecognizerView;
import app.ui.base.BaseRequestDialog;

import app.res.util.ToastUtil;
import app.system.DeviceIdHelper;

import com.alibaba.fastjson.JSON;
import com.obmezo.app.tgsq.ui.entity.MusicInfo;
import com.obmezo.app.tgsq.widget.GradientColorTextView;
import com.qb.ad.sdk.R;
import com.tendcloud.tenddata.TCAgent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.data.DataResponse;

/**
 * 功能描述：音乐识别
 */
public class MusicDiscernFragment extends BaseFragment<Presenter> {

    /**
     * Floating recognizer window; it stays null until overlay permission is granted, and onResume
     * relies on that null to create it only once.
     */
    public FloatingRecognizerView recognizer;
    /**
     * Set only by a result broadcast that carries "music_info"; the collect and play taps read it,
     * so they depend on a result having arrived first.
     */
    public MusicInfo musicInfo;
    /** 描述的文字 */
    public String descriptionText;
    /**
     * Starts empty; initView adds the handled actions before the receiver is registered with it.
     */
    public IntentFilter resultFilter = new IntentFilter();
    /**
     * Registered with LocalBroadcastManager, so onReceive runs on the main thread and can touch
     * views directly.
     */
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Returning here matters because a switch on a null String throws
            // NullPointerException.
            if (action == null) return;

            // First the action string is mapped to a small code, then the second switch acts on
            // that code. An unknown action keeps -1, and no case runs for it. Every action handled
            // here must also be added to resultFilter in initView, or it never arrives.
            int code = -1;
            switch (action) {
                case "lorvovex_music_collect":
                    code = 5;
                    break;
                case "lorvovex_music_error":
                    code = 3;
                    break;
                case "lorvovex_music_start":
                    code = 0;
                    break;
                case "lorvovex_music_cancel":
                    code = 1;
                    break;
                case "lorvovex_music_result":
                    code = 2;
                    break;
                case "app_drag_statte":
                    code = 4;
                    break;
                default:
                    break;
            }

            // Code 0 (start): shows the default layout, hides any old result and plays the
            // animated recognizing image.
            switch (code) {
                case 0:
                    findDefaultLayoutView(MusicDiscernFragment.this, R.id.layout_default).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.layout_result).setVisibility(View.GONE);
                    ImageView ivDefaultAnim = getView().findViewById(R.id.iv_discern_anim);
                    // The same drawable serves as placeholder and error image, so the view is
                    // never blank; RESOURCE caching keeps the decoded animation for the next
                    // start.
                    Glide.with(ivDefaultAnim.getContext()).asGif()
                            .load(R.drawable.anim_shibie)
                            .apply(new RequestOptions().placeholder(R.drawable.anim_shibie)
                                    .error(R.drawable.anim_shibie)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .into(ivDefaultAnim);
                    ((TextView) getView().findViewById(R.id.tv_discern_tips)).setText("调高音量识别更准确");
                    ((TextView) getView().findViewById(R.id.tv_discern_des)).setText("点击停止识别");
                    break;
                // Code 1 (cancel): puts back the still image and the idle texts.
                case 1:
                    ((ImageView) findAnimView(MusicDiscernFragment.this,R.id.iv_discern_anim)).setImageResource(R.drawable.anim_shibie);
                    ((TextView) getView().findViewById(R.id.tv_discern_tips)).setText("点击识别音乐");
                    ((TextView) getView().findViewById(R.id.tv_discern_des)).setText("调大音量识别更准确");
                    break;
                case 2:
                    ((ImageView) findAnimIconView(MusicDiscernFragment.this, R.id.iv_discern_anim)).setImageResource(R.drawable.anim_shibie);
                    // A result without "music_info" means nothing was recognized: the default
                    // layout stays and only the tip changes.
                    if (intent.hasExtra("music_info")) {
                        getView().findViewById(R.id.layout_default).setVisibility(View.GONE);
                        getView().findViewById(R.id.layout_result).setVisibility(View.VISIBLE);
                        musicInfo = (MusicInfo) intent.getSerializableExtra("music_info");
                        AppHelper.loadImage(getView().findViewById(R.id.iv_discern_musicLogo), "");
                        ((TextView) getView().findViewById(R.id.tv_discern_musicName)).setText(musicInfo.getSongName());
                        ((TextView) getView().findViewById(R.id.tv_discern_musicdes)).setText(musicInfo.getSinger());
                        ((TextView) getView().findViewById(R.id.tv_discern_tips)).setText("点击识别音乐");

                        // Records the song in history; historyRequest's response reloads
                        // timeRequest, so the remaining count shown reflects this recognition.
                        historyRequest.params.put("deviceId", DeviceIdHelper.encrypt(DeviceIdHelper.getId().toString()));
                        historyRequest.params.put("songName", musicInfo.getSongName());
                        historyRequest.params.put("singer", musicInfo.getSinger());
                        historyRequest.params.put("logoUrl", "");
                        historyRequest.load(LoadMode.RequestType.NO_LOADING);

                        // Asks whether this song is already collected; isCollectRequest's response
                        // then sets the collect button either way.
                        isCollectRequest.params.put("deviceId", DeviceIdHelper.encrypt(DeviceIdHelper.getId().toString()));
                        isCollectRequest.params.put("songName", musicInfo.getSongName());
                        isCollectRequest.params.put("singer", musicInfo.getSinger());
                        isCollectRequest.load(LoadMode.RequestType.NO_LOADING);
                    } else {
                        ((TextView) getView().findViewById(R.id.tv_discern_tips)).setText("未识别到音乐");
                    }
                    ((ImageView) getView().findViewById(R.id.iv_discern_anim)).setImageResource(R.drawable.anim_shibie);
                    ((TextView) getView().findViewById(R.id.tv_discern_des)).setText("调大音量识别更准确");
                    break;
                // Code 3 (error): resets the image and texts to the idle state, as cancel does.
                case 3:
                    getDescriptionText(MusicDiscernFragment.this);
                    ((ImageView) getView().findViewById(R.id.iv_discern_anim)).setImageResource(R.drawable.anim_shibie);
                    ((TextView) getView().findViewById(R.id.tv_discern_tips)).setText("点击识别音乐");
                    ((TextView) getView().findViewById(R.id.tv_discern_des)).setText("调大音量识别更准确");
                    break;
                // Code 4: hides the floating recognizer and shows the drag icon at the position
                // saved in shared preferences.
                case 4:
                    if (recognizer != null) recognizer.hide();

                    ImageView imageView = getView().findViewById(R.id.iv_discern_drag);
                    // leftMargin takes the saved x, or 0 when none is stored.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    //获得SharedPreferences对象
                    layoutParams.leftMargin = context.getSharedPreferences("cn.twowin.sdk.shell.prefData",
                            Context.MODE_PRIVATE).getInt("cn.cw.integralsdk.touch.drag.x", 0);
                    // With no saved y the default is a fifth of the screen height, and subtracting
                    // the icon height puts its bottom edge at that y; for a 1920 px screen and a
                    // 120 px icon, topMargin is 384 - 120 = 264.
                    layoutParams.topMargin = context.getSharedPreferences("cn.twowin.sdk.shell.prefData",
                            Context.MODE_PRIVATE).getInt("cn.cw.integralsdk.touch.drag.y",
                            (int) (getContext().getResources().getDisplayMetrics().heightPixels / 5.0))
                            - imageView.getMeasuredHeight();
                    imageView.setLayoutParams(layoutParams);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                // Code 5 (collect): sent by collectRequest after a successful collect, so the
                // button turns to collected.
                case 5:
                    updateCollectState(MusicDiscernFragment.this, true);
                    break;
            }
        }
    };

    @Override
    public Presenter createViewModel() {
        return new Presenter();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id looked up in this class, or findViewById returns null
        // and the casts and calls fail.
        return R.layout.fragment_shibie;
    }

    @Override
    public void initView() {
        // These six actions must match the strings mapped in resultReceiver, since only filtered
        // actions are delivered.
        resultFilter.addAction("lorvovex_music_cancel");
        resultFilter.addAction("lorvovex_music_error");
        resultFilter.addAction("lorvovex_music_result");
        resultFilter.addAction("lorvovex_music_start");
        resultFilter.addAction("app_drag_statte");
        resultFilter.addAction("lorvovex_music_collect");
        // The receiver is registered here and unregistered in onDestroyView(), so results only
        // update this view while it exists.
        LocalBroadcastManager.getInstance(AppHelper.appContext).registerReceiver(resultReceiver, resultFilter);

        // All five tappable views share one listener, which dispatches on the view id.
        findView(R.id.layout_default).setOnClickListener(clickListener);
        findView(R.id.ll_discern_collection).setOnClickListener(clickListener);
        findView(R.id.ll_discern_musicPlay).setOnClickListener(clickListener);
        findView(R.id.ll_discern_reStart).setOnClickListener(clickListener);
        findView(R.id.iv_discern_drag).setOnClickListener(clickListener);
        ((GradientColorTextView) findView(R.id.gct_discern_collect)).setColorText(false);

        // Fetches the remaining count at startup; until a count has been stored, the tap handler
        // reads the default -2 and ignores taps on the default layout.
        timeRequest.params.put("deviceId", DeviceIdHelper.encrypt(DeviceIdHelper.getId().toString()));
        timeRequest.load(LoadMode.RequestType.NO_LOADING);

        // 判断权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
            // Without permission, the dialog asks for it, and the broadcast reaches this
            // fragment's own receiver as code 4 to show the drag icon; it only arrives because
            // registration happened above.
            showOverlayPermissionDialog(context);
            TCAgent.onEvent(AppHelper.appContext,"Floating.IM","未开启");
            LocalBroadcastManager.getInstance(AppHelper.appContext).sendBroadcast(new Intent("app_drag_statte"));
        } else {
            TCAgent.onEvent(AppHelper.appContext,"Floating.IM","已开启");
            // With permission, the drag icon is hidden and the floating recognizer is created and
            // shown right away.
            findView(R.id.iv_discern_drag).setVisibility(View.INVISIBLE);
            recognizer = new FloatingRecognizerView();
            recognizer.show(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // Frees the shared recognizer state before the receiver goes, so no recognition keeps
        // running for a view that no longer exists.
        MusicRecognizer.RecognizerState.instance.release();
        LocalBroadcastManager.getInstance(AppHelper.appContext).unregisterReceiver(resultReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null && Settings.canDrawOverlays(getActivity())) {
            // Covers permission granted in settings while away; the null check keeps a second
            // recognizer from being created on every resume.
            if (this.recognizer == null) {
                this.recognizer = new FloatingRecognizerView();
                this.recognizer.show(getActivity());
                findView(R.id.iv_discern_drag).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 根据是否已经收藏更新收藏按钮
     *
     * @param fragment fragment
     * @param isCollect 是否已经收藏
     */
    public static void updateCollectState(MusicDiscernFragment fragment, boolean isCollect) {
        // true shows the collected icon, gradient text and label; false restores the uncollected
        // ones.
        if (isCollect) {
            ((ImageView) fragment.findView(R.id.iv_discern_collect)).setImageResource(R.mipmap.shibie_collect_cel);
            ((GradientColorTextView) fragment.findView(R.id.gct_discern_collect)).setColorText(true);
            ((GradientColorTextView) fragment.findView(R.id.gct_discern_collect)).setText("已收藏");
        } else {
            ((ImageView) fragment.findView(R.id.iv_discern_collect)).setImageResource(R.mipmap.shibie_collect_uncel);
            ((GradientColorTextView) fragment.findView(R.id.gct_discern_collect)).setColorText(false);
            ((GradientColorTextView) fragment.findView(R.id.gct_discern_collect)).setText("收藏");
        }
    }

    /**
     * Records a recognized song; showToast is overridden with an empty body, so this request shows
     * no messages.
     */
    public BaseRequestDialog historyRequest = new BaseRequestDialog(null, null) {
        @Override
        public String getUrl() {
            return "http://203.0.113.1:8081/app/collect/createHistory.json";
        }

        @Override
        public void showToast(String text, String detail) {

        }

        @Override
        public void onResponse(DataResponse response, String url) {
            // Reloads the count after each history write.
            timeRequest.load(LoadMode.RequestType.NO_LOADING);
        }
    };

    /**
     * Collects the current song when the collect button is tapped; it keeps the default showToast
     * and is loaded with loadData, unlike the others.
     */
    public BaseRequestDialog collectRequest = new BaseRequestDialog(null, null) {

        @Override
        public String getUrl() {
            return "http://203.0.113.1:8081/app/collect/create.json";
        }

        @Override
        public void onResponse(DataResponse response, String url) {
            // Updates the button directly, then broadcasts, and this fragment's receiver handles
            // that broadcast as code 5 and sets the same state again.
            updateCollectState(MusicDiscernFragment.this, true);
            //广播通知
            LocalBroadcastManager.getInstance(AppHelper.appContext).sendBroadcast(new Intent("lorvovex_music_collect"));
        }
    };

    /**
     * Checks the collected state for a newly recognized song.
     */
    public BaseRequestDialog isCollectRequest = new BaseRequestDialog(null, null) {

        @Override
        public String getUrl() {
            return "http://203.0.113.1:8081/app/collect/queryIsCollect.json";
        }

        @Override
        public void onResponse(DataResponse response, String url) {
            // The button shows collected only when the message equals "已收藏" exactly; any other
            // message shows it as not collected.
            updateCollectState(MusicDiscernFragment.this, response.getMessage().equals("已收藏"));
        }
    };

    /**
     * Fetches the day's remaining free recognitions; like historyRequest, it shows no messages.
     */
    public BaseRequestDialog timeRequest = new BaseRequestDialog(null, null) {

        @Override
        public String getUrl() {
            return "http://203.0.113.1:8081/app/user/queryTime.json";
        }

        @Override
        public void showToast(String text, String detail) {

        }

        @Override
        public void onResponse(DataResponse response, String url) {
            // fastjson's getIntValue yields 0 when "time" is absent, and a stored 0 makes the tap
            // handler refuse to start.
            int time = JSON.parseObject(response.getData()).getIntValue("time");
            // Stored for the tap handler, which reads this key instead of asking the server on
            // each tap.
            AppHelper.putInt(MusicDiscernFragment.this.getContext(), "dialog_twowin_prompt_time", time);
            // -1 hides the counter, and the tap handler lets recognition start for -1 because only
            // 0 and -2 stop it.
            if (time == -1) {
                findLayoutView(MusicDiscernFragment.this, R.id.tv_discern_lastCount).setVisibility(View.GONE);
            } else {
                findLabelView(MusicDiscernFragment.this, R.id.tv_discern_lastCount).setVisibility(View.VISIBLE);
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(String.format("今天还有 %d 次免费识别机会", time));
                ForegroundColorSpan flashSpan = new ForegroundColorSpan(Color.parseColor("#C8347C"));
                // The prefix before the number has 4 characters and the suffix after it 7, so for
                // time 3 the text has 14 characters and the span covers indices 4 to 7, the number
                // with the spaces around it; for 12 it covers 4 to 8.
                stringBuilder.setSpan(new RelativeSizeSpan(1.4f), 4, stringBuilder.length() - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(flashSpan, 4, stringBuilder.length() - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) MusicDiscernFragment.this.getView().findViewById(R.id.tv_discern_lastCount)).setText(stringBuilder);
            }
        }
    };

    /**
     * Each branch may set eventName, and the final check reports it to analytics.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String eventName = "";
            switch (v.getId()) {
                case R.id.layout_default:
                    // -2 is the "nothing stored yet" default, which no server value uses, so it
                    // tells an unloaded count apart from 0 and -1.
                    int timeCount = AppHelper.getInt(getContext(), "dialog_twowin_prompt_time", -2);
                    if (timeCount == 0) {
                        ToastUtil.show("您今天已没有识别次数！");
                        return;
                    }
                    if (timeCount == -2) return;

                    // The same tap toggles recognition, starting when idle and stopping when
                    // running.
                    if (!MusicRecognizer.RecognizerState.instance.isRecognizing()) {
                        MusicRecognizer.RecognizerState.instance.start();
                    } else {
                        MusicRecognizer.RecognizerState.instance.stop();
                    }
                    break;
                case R.id.ll_discern_collection:
                    // Reads musicInfo, so this only works after a successful result has set it.
                    collectRequest.params.put("deviceId", DeviceIdHelper.encrypt(DeviceIdHelper.getId().toString()));
                    collectRequest.params.put("songName", musicInfo.getSongName());
                    collectRequest.params.put("singer", musicInfo.getSinger());
                    collectRequest.params.put("logoUrl", "");
                    collectRequest.loadData();
                    eventName = "收藏";
                    break;
                case R.id.ll_discern_musicPlay:
                    // Passes the stored context and the current song to the player helper.
                    AppHelper.playMusic(getCurrentContext(MusicDiscernFragment.this), musicInfo);
                    eventName = "播放";
                    break;
                case R.id.ll_discern_reStart:
                    // Resets to the default layout and uncollected button, then performClick runs
                    // the layout_default branch, so the count checks apply to a restart too.
                    findChildView(MusicDiscernFragment.this, R.id.layout_default).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.layout_result).setVisibility(View.GONE);
                    updateCollectState(MusicDiscernFragment.this, false);
                    getView().findViewById(R.id.layout_default).performClick();
                    eventName = "重新识别";
                    break;
                // The drag icon is the way back to the floating recognizer when permission was
                // missing at start.
                case R.id.iv_discern_drag:
                    // 判断权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
                        showOverlayPermissionDialog(getHostContext(MusicDiscernFragment.this));
                        TCAgent.onEvent(AppHelper.appContext,"Floating.CK","未开启");
                    } else {
                        // Here the permission exists, so the icon hides and a new floating
                        // recognizer is shown.
                        findDragView(MusicDiscernFragment.this, R.id.iv_discern_drag).setVisibility(View.INVISIBLE);
                        recognizer = new FloatingRecognizerView();
                        recognizer.show(getActivity());
                    }
                    break;
            }

            // Only collect, play and restart set an event name; taps on the default layout and the
            // drag icon send none here.
            if (!TextUtils.isEmpty(eventName)) {
                TCAgent.onEvent(AppHelper.appContext, "Music.page.CK", eventName);
            }
        }
    };

    /**
     * 请求权限
     */
    public final void requestOverlayPermission() {
        // Does nothing when permission is already granted or on versions below M, where no runtime
        // check exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
            // Started from the activity, so request code 4444 comes back to the activity's result
            // handler, not this fragment; onResume re-checks the permission instead.
            getActivity().startActivityForResult(intent, 4444);
        }
    }

    /**
     * 跳转Overlay界面的对话框
     */
    public final void showOverlayPermissionDialog(Context context) {
        // Counted each time the dialog is shown, before the user answers.
        TCAgent.onEvent(AppHelper.appContext,"Floating.popup.IM");
        // Only a positive button is set; dismissing the dialog in any other way leaves the drag
        // icon as the way to ask again.
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("请开启悬浮球权限，即可边刷视频\n边识别音乐")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Goes through the static helper, which calls requestOverlayPermission on
                        // this fragment.
                        openOverlaySettings(MusicDiscernFragment.this);
                    }
                }).create();
        ((TextView) dialog.findViewById(R.id.confirm_btn)).setTextColor(Color.parseColor("#FFEB3570"));
        // The confirm text color is set on the created dialog before it is shown.
        dialog.show();
    }

    /**
     * 跳转Overlay权限设置界面
     *
     * @param fragment fragment
     */
    public static void openOverlaySettings(MusicDiscernFragment fragment) {
        // Only forwards to the instance method, so both paths keep the same permission check.
        fragment.requestOverlayPermission();
    }

    /**
     * 获取Fragment中保存的Context
     *
     * @param fragment fragment
     * @return context
     */
    public static Context getHostContext(MusicDiscernFragment fragment) {
        // Returns the fragment's context field, the same value getCurrentContext returns.
        return fragment.context;
    }

    /**
     * 获取当前context
     *
     * @param musicDiscernFragment fragment
     * @return context
     */
    public static Context getCurrentContext(final MusicDiscernFragment musicDiscernFragment) {
        // Same as getHostContext; the play branch uses this name.
        return musicDiscernFragment.context;
    }

    /**
     * 获取描述的文字
     *
     * @param musicDiscernFragment fragment
     * @return 描述的文字
     */
    public static String getDescriptionText(MusicDiscernFragment musicDiscernFragment) {
        // Returns the fragment's descriptionText field without changing it.
        return musicDiscernFragment.descriptionText;
    }


    /**
     * 根据控件ID查找View
     * @param fragment fragment
     * @param id view id
     * @return v
     */
    public static View findChildView(MusicDiscernFragment fragment,int id){
        // Like the other find helpers below, this calls getView(), so it needs the fragment's view
        // to exist; after onDestroyView it returns null.
        return fragment.getView().findViewById(id);
    }
    /**
     * 根据控件ID查找View
     * @param fragment fragment
     * @param id view id
     * @return v
     */
    public static View findLayoutView(MusicDiscernFragment fragment,int id){
        // Used to hide the remaining-count label when the count is -1.
        return fragment.getView().findViewById(id);
    }
    /**
     * 根据控件ID查找View
     * @param fragment fragment
     * @param id view id
     * @return v
     */
    public static View findLabelView(MusicDiscernFragment fragment,int id){
        // Used to show the remaining-count label before its text is set.
        return fragment.getView().findViewById(id);
    }
    /**
     * 根据控件ID drag
     * @param fragment fragment
     * @param id view id
     * @return v
     */
    public static View findDragView(MusicDiscernFragment fragment,int id){
        // Used to hide the drag icon once the floating recognizer is shown.
        return fragment.getView().findViewById(id);
    }

    /**
     * 根据控件ID default layout
     * @param fragment fragment
     * @param id view id
     * @return v
     */
    public static View findDefaultLayoutView(MusicDiscernFragment fragment, int id){
        // Used on a start broadcast to bring the default layout back.
        return fragment.getView().findViewById(id);
    }

    /**
     * 根据控件ID anim
     * @param fragment fragment
     * @param id view id
     * @return v
     */
    public static View findAnimView(MusicDiscernFragment fragment,int id){
        // Used on cancel to put back the still recognizing image.
        return fragment.getView().findViewById(id);
    }

    /**
     * 根据控件ID anim icon
     * @param fragment fragment
     * @param id view id
     * @return v
     */
    public static View findAnimIconView(MusicDiscernFragment fragment,int id){
        // Used on a result to put back the still recognizing image.
        return fragment.getView().findViewById(id);
    }

}
