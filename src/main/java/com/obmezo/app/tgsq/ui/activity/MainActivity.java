/*
 * Hosts the main screen, a ViewPager of three fragments with matching tab labels and icons.
 * Selecting a page runs updateTabs, which styles the labels, calls the fragment's onResume and
 * logs a TCAgent event. Scrolling runs updateTabTransition, which cross-fades the icons of
 * neighbouring tabs. Tab clicks only move the pager, while the settings button logs its own event
 * and opens SettingActivity. Back sends the user to the home screen instead of closing the
 * activity.
 */
package com.obmezo.app.tgsq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.pager.FragmentPageAdapter;
import app.ui.base2.BaseAppCompatActivity;
import app.ui.base2.Presenter;
import c.a.a.a.util.PageNavigator;

import app.music.discern.MusicDiscernFragment;
import d.d.a.a.e.list.BillboardFragment;
import d.d.a.a.e.detail.SettingActivity;
import app.music.lib.core.page.collection.home.CollectionFragment;

import com.obmezo.app.tgsq.widget.GradientColorTextView;
import com.qb.ad.sdk.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseAppCompatActivity {

    public List<Fragment> fragments;
    public ViewPager viewPager;
    public List<GradientColorTextView> tabTexts;
    public List<ImageView> tabIcons;

    /**
     * These are analytics event names indexed like the pages. Index 3 belongs to the settings
     * button, which has no page, so updateTabs only reaches indexes 0 to 2.
     */
    public String[] tabNames = new String[]{"MainTab.CK识别","MainTab.CK榜单","MainTab.CK收藏","MainTab.CK设置"};

    @Override
    public int getLayoutId(Bundle params) {
        return R.layout.activity_main;
    }

    /**
     * Highlights the selected label with gradient colour and fake bold and clears the others. It
     * then calls onResume on the selected fragment on every selection and logs the tab's event.
     * selectedIndex must be 0 to 2, because fragments holds three entries.
     */
    public final void updateTabs(int selectedIndex) {
        for (int i = 0; i < tabTexts.size(); i++) {
            tabTexts.get(i).setColorText(selectedIndex == i);
            tabTexts.get(i).getPaint().setFakeBoldText(selectedIndex == i);
        }

        fragments.get(selectedIndex).onResume();

        TCAgent.onEvent(context, tabNames[selectedIndex]);
    }

    /**
     * During a swipe, the icon of the page being left fades, shrinks from scale 1 to 0.5 and
     * slides right by up to one icon width. The next icon fades in, grows from 0.5 to 1 and slides
     * in from one width to the right. For example, offset 0.25 gives the leaving icon alpha 0.75
     * and scale 0.875, and the arriving icon alpha 0.25 and scale 0.625.
     */
    public void updateTabTransition(int position, float positionOffset) {
        // size is the last icon index (2), so only positions 0 and 1 have a next icon to blend
        // with.
        int size = tabIcons.size() - 1;
        if (position < size) {
            View fromView = tabIcons.get(position);
            View toView = tabIcons.get(position + 1);
            View fromTextView = tabTexts.get(position);
            View toTextView = tabTexts.get(position+1);
            fromView.setAlpha(1 - positionOffset);
            fromView.setTranslationX(toView.getWidth()*positionOffset);
            fromView.setScaleX((float) (0.5* (1-positionOffset) +0.5));
            fromView.setScaleY((float) (0.5* (1-positionOffset) +0.5));
            // The leaving label slides left by the same distance its icon slides right.
            fromTextView.setTranslationX(-positionOffset*toView.getWidth());
            toView.setAlpha(positionOffset);
            toView.setTranslationX(toView.getWidth()* (1 - positionOffset));
            toView.setScaleX((float) (0.5 * positionOffset + 0.5));
            toView.setScaleY((float) (0.5 * positionOffset + 0.5));
        }else if (position == size) {
            View fromView = tabIcons.get(position);
            fromView.setAlpha(1 - positionOffset);
        } else {
            for (View view : tabIcons) {
                view.setAlpha(0);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();

        // List order sets the page indexes: 0 discern, 1 billboard, 2 collection. tabTexts,
        // tabIcons, tabNames and the click cases must keep the same order.
        this.fragments = new ArrayList<>();
        MusicDiscernFragment discernFragment = new MusicDiscernFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment_tag", "0");
        fragments.add(discernFragment);

        BillboardFragment billboardFragment = new BillboardFragment();
        bundle = new Bundle();
        bundle.putString("fragment_tag", "1");
        fragments.add(billboardFragment);

        CollectionFragment collectionFragment = new CollectionFragment();
        bundle = new Bundle();
        bundle.putString("fragment_tag", "2");
        fragments.add(collectionFragment);

        // 初始化Tab菜单
        tabTexts = Arrays.asList(
                (GradientColorTextView) findView(R.id.gct_music_distinguish),
                (GradientColorTextView) findView(R.id.gct_music_rank),
                (GradientColorTextView) findView(R.id.gct_music_collection));

        tabIcons = Arrays.asList(
                (ImageView) findView(R.id.iv_music_distinguish),
                (ImageView) findView(R.id.iv_music_rank),
                (ImageView) findView(R.id.iv_music_collection)
        );

        viewPager = (ViewPager) findView(R.id.vp_music_container);
        viewPager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }

            @Override
            public void onPageScrolled(int position,float positionOffset, int positionOffsetPixels) {
                updateTabTransition(position,positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Page 0 is already current, so ViewPager does not fire onPageSelected here. The explicit
        // updateTabs(0) applies the first highlight, and the MAX_VALUE call hides all three icons.
        viewPager.setCurrentItem(0,false);
        updateTabs(0);
        updateTabTransition(Integer.MAX_VALUE,0);

        // The settings button and the three tab containers share one listener that dispatches on
        // view id.
        findView(R.id.tv_main_setting).setOnClickListener(tabClickListener);
        findView(R.id.ll_main_shibie).setOnClickListener(tabClickListener);
        findView(R.id.ll_main_bangdan).setOnClickListener(tabClickListener);
        findView(R.id.ll_main_shouchuang).setOnClickListener(tabClickListener);
    }

    /**
     * Tab clicks only move the pager, and the resulting onPageSelected does the highlighting and
     * logging. Settings is not a page, so its event is logged here before SettingActivity is
     * opened with null extras.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_main_shibie:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.ll_main_bangdan:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.ll_main_shouchuang:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.tv_main_setting:
                    TCAgent.onEvent(context,tabNames[3]);
                    PageNavigator.startProxyActivity(context, SettingActivity.class.getName(), null);
                break;
            }
        }
    };

    @Override
    public Presenter createViewModel() {
        return new Presenter();
    }

    /**
     * This reads viewPager directly, so it is valid only after initView has assigned it.
     */
    public int getCurrentPageIndex() {
        return viewPager.getCurrentItem();
    }

    // 处理back健回到桌面而不是退出应用
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // super.onBackPressed is not called, so the activity is not finished and is only covered
        // by the launcher.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(home);
    }
}
