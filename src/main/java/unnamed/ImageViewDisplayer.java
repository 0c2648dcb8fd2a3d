package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

final public class ImageViewDisplayer implements BitmapDisplayer {

	@Override
	public void displayImage(Bitmap bitmap, ImageTarget imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(bitmap);
	}
	
}
