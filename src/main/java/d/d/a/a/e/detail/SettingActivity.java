/*
 * Settings page with a back button and two rows, each of which opens a titled web page in
 * WebViewActivity through PageNavigator, with the title and URL passed in a Bundle. One listener
 * serves all three views, and each row also logs its own analytics event.
 */
package d.d.a.a.e.detail;

import android.os.Bundle;
import android.view.View;

import b.b.k.AppHelper;

import app.ui.webinfo.WebViewActivity;
import app.ui.base2.BaseActivity;
import app.ui.base2.Presenter;
import c.a.a.a.util.PageNavigator;

import com.qb.ad.sdk.R;
import com.tendcloud.tenddata.TCAgent;

public class SettingActivity extends BaseActivity<Presenter> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        findView(R.id.tv_toolbar_left).setOnClickListener(clickListener);
        findView(R.id.ll_setting_tutorial).setOnClickListener(clickListener);
        findView(R.id.ll_setting_protocol).setOnClickListener(clickListener);
    }

    @Override
    public Presenter createViewModel() {
        return new Presenter();
    }


    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // event stays null for back and for unknown ids, but both of those paths return before
            // the logging call, so TCAgent only receives a name that has been set.
            String event = null;
            switch (v.getId()) {
                case R.id.tv_toolbar_left:
                    finish();
                    return;
                case R.id.ll_setting_tutorial:
                    event = "Tutorial.CK";
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", "识别教程");
                    // Points at a page bundled in the app's assets, not a remote one.
                    bundle.putString("web_url", "file:///android_asset/data/音乐识别教程.html");
                    PageNavigator.startProxyActivity(AppHelper.appContext, WebViewActivity.class.getName(), bundle);
                    break;
                case R.id.ll_setting_protocol:
                    event = "Privacy.CK";
                    Bundle b = new Bundle();
                    b.putString("web_title", "隐私协议");
                    b.putString("web_url", "http://203.0.113.10/privacyAgreement.html");
                    PageNavigator.startProxyActivity(AppHelper.appContext, WebViewActivity.class.getName(), b);
                    break;
                default:
                    return;
            }

            TCAgent.onEvent(AppHelper.appContext, event);
        }
    };
}
