package net.duohuo.magapp.binyangba.easemob.video;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.base.lib.util.image.bitmap.LocationFetcher;
import app.base.lib.util.image.bitmap.RecyclingBitmapDrawable;

/**
 * Memory cache of bitmaps. Use
 * {@link ImageCache#getInstance(androidx.fragment.app.FragmentManager, ImageCache.ImageCacheConfig)}
 * to get an instance that is retained across configuration changes.
 */
public class ImageCache {
	public LruCache<String, BitmapDrawable> memCache;
	public ImageCacheConfig config;
	public Set<SoftReference<Bitmap>> softBitmaps;

	public ImageCache(ImageCacheConfig cfg) {
		configure(cfg);
	}

	public final void configure(ImageCacheConfig cfg) {
		config = cfg;
		// Memory cache
		if (cfg.memoryCacheEnabled) {
			if (LocationFetcher.hasHoneycomb()) {
				// Created only on Honeycomb and later, so entryRemoved must use the same version
				// check before touching this set.
				softBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
			}
			// maxSize is in kilobytes because sizeOf below counts each entry in kilobytes; the
			// default 5120 allows about 5 MB of bitmaps.
			memCache = new LruCache<String, BitmapDrawable>(config.maxSize) {
				@Override
				public void entryRemoved(boolean evicted, String key,
						BitmapDrawable oldValue, BitmapDrawable newValue) {
					// Runs on eviction, on explicit removal and when a put replaces an entry, so
					// oldValue is the drawable leaving the cache in every case.
					if (RecyclingBitmapDrawable.class.isInstance(oldValue)) {
						// Notify the removed entry that it is no longer being
						// cached
						((RecyclingBitmapDrawable) oldValue).setCached(false);
					} else {
						// The removed entry is a standard BitmapDrawable
						if (LocationFetcher.hasHoneycomb()) {
							// Keep the bitmap in a SoftReference set
							softBitmaps.add(new SoftReference<Bitmap>(oldValue
									.getBitmap()));
						}
					}
				}

				/*
				 * Size in kilobytes, never less than 1.
				 */
				@Override
				public int sizeOf(String key, BitmapDrawable bitmap) {
					// Integer division floors, so a 700-byte bitmap would weigh 0; it is counted
					// as 1 so small entries still count toward maxSize.
					final int bitmapSize = ImageCache.getBitmapSize(bitmap) / 1024;
					return bitmapSize == 0 ? 1 : bitmapSize;
				}
			};
		}
	}

	/**
	 * 使用FragmentManager得到默认情况下的实例对象
	 * 
	 * @param fragmentManager
	 * @param config
	 * @return
	 */
	public static ImageCache getInstance(FragmentManager fragmentManager,
			ImageCacheConfig config) {
		// The fragment is found by the tag "ImageCache", so every caller that passes the same
		// FragmentManager shares one cache.
		final RetainFragment mRetainFragment = getRetainFragment(fragmentManager);

		ImageCache imageCache = (ImageCache) mRetainFragment
				.getRetainedObject();
		// The config is used only on the first call; later calls return the retained cache and
		// ignore the config they pass in.
		if (imageCache == null) {
			imageCache = new ImageCache(config);
			mRetainFragment.setRetainedObject(imageCache);
		}
		return imageCache;
	}

	/**
	 * Clear the memory cache.
	 */
	public void clearCache() {
		if (memCache != null) {
			// Clearing goes through evictAll, so entryRemoved runs for each entry just as it does
			// on a normal eviction.
			memCache.evictAll();
		}
	}

	@TargetApi(19)
	public static int getBitmapSize(BitmapDrawable value) {
		Bitmap bitmap = value.getBitmap();
		// Before KitKat the byte size is row stride times height, which includes any padding at
		// the end of each row.
		return LocationFetcher.hasKitKat() ? bitmap.getByteCount()
				: (bitmap.getRowBytes() * bitmap.getHeight());
	}

	/**
	 * A simple non-UI fragment that stores a single Object and is retained over
	 * configuration changes. It will be used to retain the {@link ImageCache}
	 * object.
	 */
	public static class RetainFragment extends Fragment {
		public Object object;

		/**
		 * Store a single object in this Fragment.
		 * 
		 * @param object
		 *            The object to store
		 */
		public void setRetainedObject(Object object) {
			this.object = object;
		}

		/**
		 * Get the stored object from this Fragment.
		 * 
		 * @return The stored object
		 */
		public Object getRetainedObject() {
			return object;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Retain this fragment across configuration changes
			setRetainInstance(true);
		}
	}

	public static RetainFragment getRetainFragment(
			FragmentManager fragmentManager) {
		RetainFragment mRetainFragment = (RetainFragment) fragmentManager
				.findFragmentByTag("ImageCache");

		if (mRetainFragment == null) {
			mRetainFragment = new RetainFragment();
			// State loss is allowed so this works after onSaveInstanceState; the commit is
			// asynchronous, so a second lookup right away may not find the fragment yet.
			fragmentManager.beginTransaction()
					.add(mRetainFragment, "ImageCache").commitAllowingStateLoss();
		}
		return mRetainFragment;
	}

	/**
	 * A holder class that contains cache parameters.
	 */
	public static class ImageCacheConfig {
		public int maxSize = 1024 * 5;
		public boolean memoryCacheEnabled = true;

		/**
		 * Sets the memory cache size based on a percentage of the max available
		 * VM memory. Eg. setting percent to 0.2 would set the memory cache to
		 * one fifth of the available memory. Throws {@link IllegalArgumentException}
		 * if percent is < 0.01 or > .8. memCacheSize is stored in
		 * {@link ImageCacheConfig#maxSize} in kB.
		 * 
		 * @param percent
		 *            Percent of available app memory to use to size memory
		 *            cache
		 */
		public void setMemCacheSizePercent(float percent) {
			// Both ends are inclusive: 0.01 and 0.8 are accepted.
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException(
						"setMemCacheSizePercent - percent must be "
								+ "between 0.01 and 0.8 (inclusive)");
			}
			// With a 256 MB heap and 0.2, this gives 0.2 * 268435456 / 1024 = 52429 kB.
			maxSize = Math.round(percent * Runtime.getRuntime().maxMemory()
					/ 1024);
		}

	}
}
