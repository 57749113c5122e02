/*
 * Pages through the home top ads in a ViewPager. Each page inflates an image view, shows an ad
 * badge when is_ad is 1, loads the ad image and opens the ad's target on tap. getItemPosition
 * returns POSITION_NONE, so each notifyDataSetChanged rebuilds every page instead of keeping
 * cached ones. Nothing sets the public fields inflater, context and ads, so the owner assigns them
 * before the pager asks for pages.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.Logger;

import java.util.List;

import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.home.HomeMainEntity;

public class HomeAdPagerAdapter extends PagerAdapter {

	  public LayoutInflater inflater;  
	  public Context context;
	  public List<HomeMainEntity.HomeDataEntity.TopAdEntity> ads;
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		 container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		 // Inflating with a null parent skips the root's XML layout params. The page is then added
		 // to the container by hand and returned as its key.
		 View contentView = inflater.inflate(R.layout.item_home_viewpager_adapter, null);  
		 SimpleDraweeView imageView= (SimpleDraweeView)contentView.findViewById(R.id.image_ad);
		 ImageView imv_ad = (ImageView) contentView.findViewById(R.id.imv_ad);
		 HomeMainEntity.HomeDataEntity.TopAdEntity topAdEntity = ads.get(position);
		 if (topAdEntity.getIs_ad()==1) {
			 imv_ad.setVisibility(View.VISIBLE);
		 }else {
			 imv_ad.setVisibility(View.GONE);

		 }
		 // Concatenating with "" turns a null image into the string "null" before parsing.
		 imageView.setImageURI(Uri.parse(topAdEntity.getImg()+""));

		 contentView.setOnClickListener(new TopAdClickListener(position));
		 container.addView(contentView);  
		 return contentView;  
	}

	  @Override  
      public boolean isViewFromObject(View view, Object object) {  
          // The page view itself is the key that instantiateItem returns.
          return view == object ;
      }  
	  
	  @Override  
      public int getItemPosition(Object object) {  
          return POSITION_NONE;  
      }  
	  
	  // 首頁廣告點擊
	  public class TopAdClickListener implements View.OnClickListener{
		  /**
		   * The ad is read when the listener is built, so a tap uses the entry that was at this
		   * position when the page was created.
		   */
		  public HomeMainEntity.HomeDataEntity.TopAdEntity ad;
		  public int position = -1;
		  

		public TopAdClickListener(int position) {
			ad = ads.get(position);
			this.position = position;
		}

		@Override
		public void onClick(View v) {
				// The jump type is read at tap time. The target id goes through Integer.parseInt,
				// which throws on a non-numeric value.
				int type = ad.getTo_type();
				Logger.d("homeadpagerAdapter", "onClick===type ===>"+type);
				//跳转统一逻辑
				AppUtils.jumpByTypeWithId(context, type, Integer.parseInt(ad.getTo_id()), ad.getName(), ad.getUrl(),position,ad.getIs_skip(),ad.getDirect_url());
				// Counts the tap under category "4_1", using the ad's id.
				UmengEventTracker.trackAdvertCount(context, 0, "4_1", String.valueOf(ad.getId()));
			}
	  }
	  
  }
