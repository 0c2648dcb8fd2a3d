/*
 * Sets up image loading with a shared display options object that caches in memory and on disk,
 * and configures the process-wide ImageLoader. The disk cache names each file from a hash of its
 * URL, and adds the URL's last path segment when that segment has an extension. The downloader
 * returns no stream for an unreadable local file instead of failing. initImageLoaderConfig has to
 * run before images are loaded through ImageLoader, and it ends by passing the cache directory to
 * FileUtil.hideMedia.
 */
package com.telmeno.core.base.net.imageLoader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telmeno.core.base.common.BaseConstants;
import com.telmeno.core.base.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.FileBackedCache;
import unnamed.TextResources;

public class ImageOptionUtils {

	private static final DisplayImageOptions defaultOption = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	public static DisplayImageOptions getDefaultOption(){
		return defaultOption;
	}

	public static  void initImageLoaderConfig(Context context){
		final String path = BaseConstants.Path.IMAGE_CACHE_PATH;
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new FileBackedCache(new File(path), null, new HashCodeFileNameGenerator() {
					@Override
					public String generate(String url) {
                        // A null or empty URL returns the resource text alone, without a hash, so
                        // every such URL maps to the same cache file name.
                        if(url==null||TextUtils.isEmpty(url)){
                            return TextResources.getText("");
                        }

						String raw = Uri.parse(url).getLastPathSegment();
						if(raw!=null){
							String ext = FileUtil.getExtensionName(raw);
							// When the helper finds no extension, or hands back the whole segment
							// unchanged, only the hash and suffix are used. For a URL ending in
							// "pic.jpg" with a distinct extension, the name becomes the hash, then
							// the suffix, then "pic.jpg".
							if(ext==null||ext.equals(raw)){
								return super.generate(url)+TextResources.getText("");
							}
							else{
								return super.generate(url)+TextResources.getText("")+raw;
							}
						}
						else{
							// Uri.parse gives a null last segment for a URL without a path, and
							// that case gets the same name form as an extensionless file.
							return super.generate(url)+TextResources.getText("");
						}

					}
				}))
				.imageDownloader(new BaseImageDownloader(context) {
					@Override
					protected InputStream getStreamFromFile(String imageUri, Object extra) throws IOException {
						try{
							return super.getStreamFromFile(imageUri, extra);
						}catch (IOException e){
							// an unreadable file yields no stream
							return null;
						}
					}
				})
				.build();
		// This installs the configuration on the shared singleton, so every later
		// ImageLoader.getInstance() call uses this disk cache and downloader.
		ImageLoader.getInstance().init(configuration);

		FileUtil.hideMedia(path);
	}
}
