/*
 * Full-screen pager of the theme preview images, opened at the page given by the "index" extra, or
 * 0 if it is absent. Tapping any image closes it.
 */
package com.bz.solo.theme.gray.circle.forsolo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bz.solo.theme.gray.circle.R;

public class ThemePreviewActivity extends Activity {

	private PreviewAdapter mPreviewAdapter;
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag is set before the content view, so the status bar is hidden from the
		// first layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_theme_preview);
		mViewPager = (ViewPager) findViewById(R.id.theme_pager);
		mPreviewAdapter = new PreviewAdapter();
		
		mViewPager.setAdapter(mPreviewAdapter);
		// The page is set after the adapter exists; ViewPager clamps an out-of-range index to the
		// valid pages.
		mViewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
	}

	private class PreviewAdapter extends PagerAdapter {

		/**
		 * Same order as MainActivity's adapter, so the index received there maps to the same
		 * image.
		 */
		private final int[] PREVIEWS = { R.drawable.theme_preview1,
				R.drawable.theme_preview2 };

		@Override
		public int getCount() {
			return PREVIEWS.length;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View rootView = LayoutInflater.from(ThemePreviewActivity.this)
					.inflate(R.layout.theme_preview, null);
			ImageView image = (ImageView) rootView
					.findViewById(R.id.page_preview_item_img);
			image.setImageResource(PREVIEWS[position]);
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			((ViewPager) container).addView(rootView);
			return rootView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the object returned by instantiateItem, which is the page view itself, as
			// isViewFromObject expects.
			container.removeView((View) object);
		}

	}
}
