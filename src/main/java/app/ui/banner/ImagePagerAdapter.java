/*
 * Shows one full-size, center-cropped image per resource id as ViewPager pages, building a fresh
 * ImageView for each page and removing it when the pager discards that page.
 */
package app.ui.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter   extends PagerAdapter {
	
	public List<Integer> imageResIds = null;

	public Activity activity = null;
	
	public ImagePagerAdapter(Activity activity, List<Integer> imageResIds, int count) {
		this.imageResIds = imageResIds;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The page count follows the list size, so imageResIds must not be null.
		return imageResIds.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Every page is recreated after a data change.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}



	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ImageView view =  new ImageView(activity);
		view.setId(position);

		view.setScaleType(ImageView.ScaleType.CENTER_CROP); //居中、等比缩放、多余部分剪裁
		view.setLayoutParams(mParams);

		view.setImageResource(imageResIds.get(position));
		view.setBackgroundColor(Color.RED);

		container.addView(view);
		// The ImageView itself is the page key: isViewFromObject matches it by identity, and
		// destroyItem removes it from the container.
		return view;
	}



	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	
	

}
