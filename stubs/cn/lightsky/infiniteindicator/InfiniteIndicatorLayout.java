// Stand-in for InfiniteIndicator's InfiniteIndicatorLayout: a banner that pages through its
// sliders (a ViewPager), with a row of page dots, and turns to the next page every interval while
// auto-scroll runs, going back to the first after the last.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

public class InfiniteIndicatorLayout extends RelativeLayout {

	private final List<BaseSliderView> sliders = new ArrayList<BaseSliderView>();
	private final ViewPager pager;
	private final SliderAdapter adapter = new SliderAdapter();
	private final LinearLayout dots;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable nextPage = new NextPage();
	private long interval = 2500;

	public InfiniteIndicatorLayout(Context context) {
		this(context, null);
	}

	public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new DotsListener());
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setIndicatorPosition(IndicatorPosition.Center_Bottom);
	}

	/** Adds a slider as the last page. */
	public void addSlider(BaseSliderView slider) {
		sliders.add(slider);
		adapter.notifyDataSetChanged();
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(0xffffffff);
		View dotView = new View(getContext());
		dotView.setBackground(dot);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(size / 2, size, size / 2, size);
		dots.addView(dotView, params);
		showDot(pager.getCurrentItem());
	}

	/** Milliseconds between pages while auto-scroll runs. */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setIndicatorPosition(IndicatorPosition position) {
		// The position argument is not read, so the dots always sit at the bottom centre, the only
		// value this enum has; the library places them by the position given.
		LayoutParams params = (LayoutParams) dots.getLayoutParams();
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(CENTER_HORIZONTAL);
		dots.setLayoutParams(params);
	}

	/** Starts auto-scroll. */
	public void startAutoScroll() {
		handler.removeCallbacks(nextPage);
		handler.postDelayed(nextPage, interval);
	}

	/** Stops auto-scroll. */
	public void stopAutoScroll() {
		handler.removeCallbacks(nextPage);
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			dots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
		}
	}

	private class NextPage implements Runnable {
		@Override
		public void run() {
			if (!sliders.isEmpty()) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % sliders.size(), true);
			}
			handler.postDelayed(this, interval);
		}
	}

	private class DotsListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			showDot(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	private class SliderAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return sliders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = sliders.get(position).getView();
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
