/*
 * Implements a draggable overlay that shows music-recognition status and results, which arrive as
 * local broadcasts to musicReceiver. When a drag or still press ends, onTouch animates the window
 * to the nearer left or right screen edge. It also stores the position and side, and show reads
 * them back. Two request objects ask whether the current song is collected and create a collect
 * record, and both keep the left and right collect icons in sync. The handler, hideRunnable and
 * contentLayout are shared with the click, long-click and animator listener classes.
 */
package app.floatwindow2;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import b.b.k.AppHelper;

import com.obmezo.app.tgsq.ui.entity.MusicInfo;
import com.qb.ad.sdk.R;
import com.tendcloud.tenddata.TCAgent;

import app.data.DataResponse;
import app.floatwindow.FloatingWindow;
import app.ui.base2.LoadMode;
import app.system.DeviceIdHelper;
import app.ui.base.BaseRequestDialog;

public class FloatingRecognizerView extends FloatingWindow implements View.OnTouchListener {

    public Handler handler;
    public Runnable hideRunnable;
    /**
     * Raw screen position at ACTION_DOWN. A gesture counts as a drag once it moves more than 10 px
     * from here on either axis.
     */
    public int touchDownRawX;
    public int touchDownRawY;
    public ValueAnimator snapAnimator;
    public AnimatorSet animatorSet;
    /**
     * Ensures the collect-button impression event is sent only once per view instance.
     */
    public boolean collectReported = false;
    public MusicInfo musicInfo;
    public int screenWidth;
    public int screenHeight;
    /**
     * 0 means left edge and 1 means right edge. This picks which panel FloatClickListener shows,
     * and it is persisted with the position.
     */
    public int nearEdgeSide = 0;
    public boolean snapEnabled = true;
    /**
     * Raw position of the previous touch event. Each move applies only the difference since then.
     */
    public int lastRawX;
    public int lastRawY;
    public LinearLayout contentLayout;
    public BaseRequestDialog collectRequest = new BaseRequestDialog(null, null) {
        @Override
        public void onResponse(DataResponse data, String url) {
            // Any response counts as success here: the icon is set without inspecting data. The
            // broadcast is handled by musicReceiver's collect case, which sets the icon again.
            setCollectIcon(FloatingRecognizerView.this, true);
            LocalBroadcastManager.getInstance(AppHelper.appContext).
                    sendBroadcast(new Intent("lorvovex_music_collect"));
        }

        @Override
        public String getUrl() {
            return "http://203.0.113.10:8081/app/collect/create.json";
        }
    };

    public BaseRequestDialog queryCollectRequest = new BaseRequestDialog(null, null) {
        @Override
        public String getUrl() {
            return "http://203.0.113.10:8081/app/collect/queryIsCollect.json";
        }

        @Override
        public void onResponse(DataResponse data, String url) {
            // The icon is shown as collected only when the response message equals that exact
            // text. Any other message shows it as not collected.
            setCollectIcon(FloatingRecognizerView.this, data.getMessage().equals("已收藏"));
        }
    };

    /**
     * Both sides get the same icon, so the state is already correct whichever panel is shown next.
     */
    public static void setCollectIcon(FloatingRecognizerView view, boolean collect) {
        ImageView left = view.rootView.findViewById(R.id.iv_drag_collect_left);
        ImageView right = view.rootView.findViewById(R.id.iv_drag_collect_right);
        int src = collect ? R.mipmap.main_collect_sel : R.mipmap.ic_diag_collect_uncel;
        left.setImageResource(src);
        right.setImageResource(src);
    }

    public IntentFilter intentFilter = new IntentFilter();
    public BroadcastReceiver musicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            SpannableStringBuilder title = null;
            // GONE is the default, so every action except a result carrying music_info hides the
            // collect buttons. An unrecognised action leaves the titles alone but still hides
            // them.
            int collectVisibility = View.GONE;

            switch (action) {
                case "lorvovex_music_start":
                    title = new SpannableStringBuilder("正在识别 ...");
                    break;
                case "lorvovex_music_cancel":
                    title = new SpannableStringBuilder("识别已取消");
                    break;
                case "lorvovex_music_result":
                    if (intent.hasExtra("music_info")) {
                        // In the background, the panel is forced open and its auto-hide is
                        // cancelled, so the result stays visible. This needs contentLayout to have
                        // been set by an earlier tap.
                        if (AppHelper.isInBackground(getContext())) {
                            handler.removeCallbacks(hideRunnable);
                            contentLayout.setVisibility(View.VISIBLE);
                        }

                        musicInfo = (MusicInfo) intent.getSerializableExtra("music_info");
                        String titleStr = String.format("%s - %s",
                                musicInfo.getSongName(), musicInfo.getSinger());
                        title = new SpannableStringBuilder(titleStr);
                        // Only the singer part is coloured. For example, "Song - Bob" has length
                        // 10 and the singer has length 3, so the span covers 7 to 10.
                        title.setSpan(new ForegroundColorSpan(Color.parseColor("#C8347C")),
                                title.length() - musicInfo.getSinger().length(), title.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        //发送收藏查询,返回是为了得知是否已收藏
                        queryCollectRequest.params.put("deviceId", DeviceIdHelper.encrypt(DeviceIdHelper.getId().toString()));
                        queryCollectRequest.params.put("songName", musicInfo.getSongName());
                        queryCollectRequest.params.put("singer", musicInfo.getSinger());
                        // The collect state is queried for every result without a loading
                        // indicator, and the icon is updated when the response arrives.
                        queryCollectRequest.load(LoadMode.RequestType.NO_LOADING);

                        collectVisibility = View.VISIBLE;

                        if (!collectReported) {
                            collectReported = true;
                            TCAgent.onEvent(AppHelper.appContext, "Floating.hoard.IM");
                        }
                    } else {
                        title = new SpannableStringBuilder("未识别到音乐");
                    }
                    break;
                case "lorvovex_music_error":
                    title = new SpannableStringBuilder("未识别到音乐");
                    break;
                // Returns early, so the titles and the collect button visibility stay as they are.
                case "lorvovex_music_collect":
                    setCollectIcon(FloatingRecognizerView.this, true);
                    return;
            }
            // Both titles are written, so switching sides shows the same text.
            if (title != null) {
                TextView titleLeft = rootView.findViewById(R.id.tv_drag_title_left);
                titleLeft.setText(title);
                TextView titleRight = rootView.findViewById(R.id.tv_drag_title_right);
                titleRight.setText(title);

                rootView.findViewById(R.id.tv_drag_title_left).setSelected(true);
                rootView.findViewById(R.id.tv_drag_title_right).setSelected(true);
            }
            rootView.findViewById(R.id.iv_drag_collect_left).setVisibility(collectVisibility);
            rootView.findViewById(R.id.iv_drag_collect_right).setVisibility(collectVisibility);
        }
    };
    /**
     * Time of the last ACTION_DOWN. ACTION_UP uses it to tell a quick tap (at most 1000 ms) from a
     * held press.
     */
    public long lastClickTime = 0L;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean triggerClick = false;
        switch (event.getAction()) {
            // Clearing every pending message stops the auto-hide and any delayed shutdown.
            // Cancelling the animations means the drag starts from where the window actually is.
            case MotionEvent.ACTION_DOWN:
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (snapAnimator != null) {
                    snapAnimator.cancel();
                }
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                lastRawX = rawX;
                lastRawY = rawY;
                touchDownRawX = rawX;
                touchDownRawY = rawY;
                v.setLongClickable(false);
                lastClickTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                float mRawX = event.getRawX();
                float mRawY = event.getRawY();
                float dx = mRawX - touchDownRawX;
                float dy = mRawY - touchDownRawY;
                // Once the finger leaves the 10 px slop, the result panel is hidden so it does not
                // trail the moving button.
                if (Math.abs(dx) > 10f || Math.abs(dy) > 10f) {
                    if (contentLayout != null && contentLayout.getVisibility() == View.VISIBLE) {
                        contentLayout.setVisibility(View.GONE);
                    }
                }
                // Moves by the delta since the previous event rather than since the touch-down.
                // For example, last x 100 and current x 112 give moveBy(12, …).
                int newX = (int) event.getRawX() - lastRawX;
                int newY = (int) event.getRawY() - lastRawY;
                moveBy(newX, newY);
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                dx = event.getRawX() - touchDownRawX;
                dy = event.getRawY() - touchDownRawY;

                // Within the slop and released within 1000 ms, the gesture returns false. The view
                // then processes the event normally, so its OnClickListener fires. A longer still
                // press runs the long-click handler instead, and a drag is consumed. Both of these
                // cases then snap.
                if (!(Math.abs(dx) > 10f) && !(Math.abs(dy) > 10f)) {
                    if (v == null || System.currentTimeMillis() - lastClickTime <= 1000) {
                        triggerClick = false;
                    } else {
                        v.setLongClickable(true);
                        v.performLongClick();
                        triggerClick = true;
                    }
                } else {
                    triggerClick = true;
                }
                if (triggerClick && snapEnabled) {
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) rootView.getLayoutParams();
                    int xPos = layoutParams.x;
                    // The window's centre decides the side. For example, with screenWidth 1080, x
                    // 700 and width 100, the centre is 750, which is past 540, so endX becomes 980
                    // and the side is 1.
                    int center = xPos + rootView.getWidth() / 2;
                    int endX;
                    if (center <= screenWidth / 2) {
                        endX = 0;
                        nearEdgeSide = 0;
                    } else {
                        endX = screenWidth - rootView.getWidth();
                        nearEdgeSide = 1;
                    }
                    if (snapAnimator != null) {
                        snapAnimator.cancel();
                    }

                    // 贴边动画
                    snapAnimator = ValueAnimator.ofInt(xPos, endX);
                    snapAnimator.setInterpolator(new AccelerateInterpolator());
                    // The duration scales with distance, and half the screen width takes 500 ms.
                    // With the numbers above, 280 * 500 / 540 gives about 259 ms.
                    snapAnimator.setDuration(
                            (long) (Math.abs(xPos - endX) * 500 * 1.0 / (screenWidth / 2.0)));
                    snapAnimator.addUpdateListener(new DragAnimatorUpdateListener(this, layoutParams));
                    snapAnimator.addListener(new SnapAnimatorListener(this));
                    snapAnimator.start();

                    // The target position, not the current one, is stored under the same keys that
                    // show reads back. The window is then restored at the edge even if the
                    // animation is interrupted.
                    AppHelper.putInt(activity.getApplicationContext(), "cn.cw.integralsdk.touch.drag.x", endX);
                    AppHelper.putInt(activity.getApplicationContext(), "cn.cw.integralsdk.touch.drag.y", layoutParams.y);
                    AppHelper.putInt(activity.getApplicationContext(), "cn.cw.integralsdk.touch.drag.near", nearEdgeSide);
                }
                break;
        }
        return triggerClick;
    }

    public final void onSnapFinished() {
    }

    @Override
    public boolean show(Context context) {
        // The saved position and side replace whatever super.show placed. The default y is a fifth
        // of the display height, for example 400 on a 2000 px screen, and the default x and side
        // are the left edge.
        boolean shown = super.show(context);
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) rootView.getLayoutParams();
        layoutParams.x = context.getSharedPreferences("cn.twowin.sdk.shell.prefData",
                Context.MODE_PRIVATE).getInt("cn.cw.integralsdk.touch.drag.x", 0);
        layoutParams.y = context.getSharedPreferences("cn.twowin.sdk.shell.prefData",
                Context.MODE_PRIVATE).getInt("cn.cw.integralsdk.touch.drag.y",
                (int) (1.0 * getContext().getResources().getDisplayMetrics().heightPixels / 5));
        getWindowManager().updateViewLayout(rootView, layoutParams);
        nearEdgeSide = context.getSharedPreferences("cn.twowin.sdk.shell.prefData",
                Context.MODE_PRIVATE).getInt("cn.cw.integralsdk.touch.drag.near", 0);
        return shown;
    }

    public final void moveBy(int dx, int dy) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) rootView.getLayoutParams();
        params.x += dx;
        params.y += dy;
        // The layout params are changed in place before the update. An exception, for example when
        // the view is not attached, is ignored, so the move is simply lost.
        try {
            getWindowManager().updateViewLayout(rootView, params);
        } catch (Exception e) {
        }
    }

    /**
     * Static bridges that let the animator listener classes drive the view.
     */
    public static void moveWindow(FloatingRecognizerView view, int dx, int dy) {
        view.moveBy(dx, dy);
    }

    public static void finishSnap(FloatingRecognizerView view) {
        view.onSnapFinished();
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = super.createLayoutParams();
        // Not focusable, so key input keeps going to the app underneath. START|TOP gravity makes x
        // and y offsets from the top-left corner, which the snap maths relies on, since endX 0 is
        // the left edge.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        params.gravity = Gravity.START | Gravity.TOP;
        // From Android O onward, overlays must use TYPE_APPLICATION_OVERLAY. Earlier versions use
        // TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return params;
    }

    @Override
    public void onHidden() {
        // Pending hide or shutdown callbacks are dropped, so none of them run against a hidden
        // window.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onHidden();
    }

    @Override
    public void onShown() {
        super.onShown();
    }
}
