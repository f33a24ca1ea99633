/*
 * Shows a two-image intro pager with a button to continue, and the pager's scroll offsets drive
 * the button's opacity through updateButtonAlpha. Tapping the button opens WelcomeActivity and
 * closes this screen.
 */
package com.obmezo.app.tgsq.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qb.ad.sdk.R;

import app.ui.banner.ImagePagerAdapter;

import java.util.Arrays;
import java.util.List;

public class GuideActivity extends Activity {

    public TextView toMainText;

    /**
     * With two pages, a drag from page 0 reports position 0 and an offset rising from 0 to 1, so
     * the button fades in (halfway gives alpha 0.5). Resting on page 1 reports position 1 and
     * offset 0, so the button is visible at full alpha, and any higher position hides it.
     */
    public void updateButtonAlpha(int position, float positionOffset) {
        if (position == 0) {
            toMainText.setAlpha(positionOffset);
        } else if (position == 1) {
            toMainText.setVisibility(View.VISIBLE);
            toMainText.setAlpha(1-positionOffset);
        } else {
            toMainText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        List<Integer> imgs = Arrays.asList(R.mipmap.bg_guide_img1,R.mipmap.bg_guide_img2);
        ViewPager viewPager = findViewById(R.id.vp_guide);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, imgs, 0);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position,float positionOffset, int positionOffsetPixels) {
                updateButtonAlpha(position,positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        toMainText = findViewById(R.id.tv_guide_toMain);
        toMainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, WelcomeActivity.class));
                // Finishing removes the guide from the back stack, so Back from WelcomeActivity
                // does not return here.
                finish();
            }
        });
    }
}
