/*
 * Shows a list of items as an endless carousel by reporting Integer.MAX_VALUE pages to the
 * ViewPager and mapping each page position to an item by taking it modulo the real item count.
 * instantiateItem inflates one layout per page, gives its Fresco image a grey placeholder and
 * failure drawable, and passes the item to three abstract bind methods that subclasses implement.
 * attach installs the adapter and page listener on an AutoViewPager, jumps to a page near 1000 so
 * the user can swipe both ways, and starts the pager's timer when there are at least two items.
 * selectItem and getCurrentPosition use the same 1000-based offset.
 */
package net.duohuo.magapp.binyangba.wedgit.autoviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;

/**
 * 支持自动切换的适配器
 */
public abstract class AutoPagerAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {

	/**
	 * 适配器的适配数据
	 */
	public List<T> items = new ArrayList<T>();

	/**
	 * Used to inflate each page layout and to read resources for the drawee hierarchy.
	 */
	public Context context;

	/**
	 * 关联的AutoViewPager
	 */
	public AutoViewPager pager;
	/**
	 * Receives the real item index, not the page index; clicks are ignored while it is null.
	 */
	public OnItemClickListener itemClickListener;
	/**
	 * One drawable shared by every page as both its placeholder and its failure image.
	 */
	public ColorDrawable placeholderDrawable;

	/**
	 * 项目点击监听器
	 */
	public static interface OnItemClickListener<T> {

		/**
		 * 当项目点击时进行调用
		 * 
		 * @param position
		 *            项目的位置
		 * @param item
		 *            项目的数据
		 */
		public void onItemClick(int position, T item);
	}

	/**
	 * 构造函数
	 */
	public AutoPagerAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
		placeholderDrawable = new ColorDrawable(Color.parseColor("#D9D5D5"));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// With no data, no page view is created or added to the container.
		if (items == null || items.size() == 0) {
			return null;
		}

		// attachToRoot is false because the view is added to the container explicitly further
		// down.
		View coverView = LayoutInflater.from(context).inflate(R.layout.item_pai_recommend_ad_img, container, false);
		final SimpleDraweeView ad_image = (SimpleDraweeView) coverView.findViewById(R.id.ad_image);

		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
		builder.setFadeDuration(300);
		builder.setPlaceholderImage(placeholderDrawable);
		builder.setFailureImage(placeholderDrawable);
		ad_image.setHierarchy(builder.build());

		ad_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the page index; with 3 items, page 1001 gives 1001 % 3 = 2, so item
				// 2 is reported.
				if (itemClickListener != null)
					itemClickListener.onItemClick(position % getRealCount(), items.get(position % getRealCount()));
			}
		});

		ImageView imv_ad = (ImageView) coverView.findViewById(R.id.imv_ad);
		ImageView image_close_ad = (ImageView) coverView.findViewById(R.id.image_close_ad);

		// All three bind calls receive the same item, chosen by page index modulo the item count.
		bindImage(imv_ad, items.get(position % getRealCount()));
		bindCloseImage(image_close_ad, items.get(position % getRealCount()));
		bindAdImage(ad_image, position, items.get(position % getRealCount()));

		container.addView(coverView);
		return coverView;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem returned for this page.
		container.removeView((RelativeLayout) object);
	}

	public abstract void bindImage(ImageView imageView, T item);

	public abstract void bindAdImage(SimpleDraweeView adImageiew, int position, T item);

	public abstract void bindCloseImage(ImageView imageView, T item);

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The inflated view itself serves as the page key, so a view matches only its own object.
		return view == object;
	}

	/**
	 * 关联到指定的AutoViewPager
	 * 
	 * @param pager
	 *            指定的AutoViewPager
	 */
	public void attach(AutoViewPager pager, AutoPagerAdapter autoAdapter) {
		this.pager = pager;
		if (pager.getAutoAdapter() != null) {
			// Unhooks the previously installed adapter so it stops receiving this pager's page
			// events.
			pager.removeOnPageChangeListener(pager.getAutoAdapter());
		}
		pager.setAdapter(this);
		pager.addOnPageChangeListener(this);

		if (items == null || items.size() == 0) {
			return;
		}

		// Rounds 1000 down to a multiple of the item count so the start page shows item 0; with 3
		// items it gives 999, and 999 % 3 = 0.
		int startPosition = 1000 - 1000 % getRealCount();

		pager.setCurrentItem(startPosition);

		// A single item is shown without auto-scrolling.
		if (items.size() > 1) {
			pager.startTimer();
		}

	}

	/**
	 * 获取当前选择的位置
	 * 
	 * @return 选择位置
	 */
	public int getCurrentPosition() {
		// Converts the page index back to a real index in 0..count-1.
		return pager.getCurrentItem() % getRealCount();
	}

	/**
	 * 选择指定位置的项目
	 * 
	 * @param position
	 *            指定位置
	 */
	public void selectItem(int position) {
		// Positions at or past the item count are ignored; with 3 items, position 2 selects page
		// 999 + 2 = 1001.
		if (position < items.size()) {
			int startPosition = 1000 - 1000 % getRealCount();
			pager.setCurrentItem(startPosition + position);
			if (items.size() > 1) {
				pager.startTimer();
			}

		}
	}

	@Override
	public int getCount() {
		// Any non-null list, even an empty one, reports Integer.MAX_VALUE pages, which makes
		// paging effectively endless.
		return items == null ? 0 : Integer.MAX_VALUE;
	}

	/**
	 * The page-change callbacks are empty; they exist only to satisfy OnPageChangeListener.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 获取当前数据集中项目的个数
	 * 
	 * @return 项目个数
	 */
	public int getRealCount() {
		return items == null ? 0 : items.size();
	}

}
