package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages are fixed, caller-owned views; a page's object key is its own view.
 */
public class ExpressionPagerAdapter extends PagerAdapter {
	public List<View> views;
	public ExpressionPagerAdapter(List<View> views){
		this.views = views;
	}
	/**
	 * get the number of container class
	 */
	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * whether the key equals a container
	 */
	@Override
	public boolean isViewFromObject(View view, Object key) {
		return view == key;
	}

	/**
	 * destroy a container
	 */
	@Override
	public void destroyItem(ViewGroup container, int position,
							Object object) {
		// Detaches the same view instance so it can be added again when the page is rebuilt.
		container.removeView(views.get(position));

	}

	/**
	 * create a container
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}


}
