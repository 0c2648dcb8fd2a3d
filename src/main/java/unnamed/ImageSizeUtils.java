package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * This is utility class. Provide methods to calculate image size parameter
 */
public final class ImageSizeUtils {
    private static ImageSize maxBitmapSize;

    static {

        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int maxBitmapDimension = Math.max(maxTextureSize[0], 2048);
        maxBitmapSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
    }

    /**
     * Computes scale of image relatively <b>target size</b>.
     * The image will fit into target size by smaller side.
     *
     * @param imageSize        {@link ImageSize Measures} of image which need to scale
     * @param targetSize       Target size
     * @param viewScaleType    the value of {@link com.nostra13.universalimageloader.core.assist.ViewScaleType}
     * @param powerOf2Scale    Pass <b>true</b> if need to adjust sample size to the nearest power of 2 or <b>false</b> otherwise
     * @return Computed scale value
     */
    public static int computeSampleSize(ImageSize imageSize, ImageSize targetSize,
                                        ViewScaleType viewScaleType, boolean powerOf2Scale) {
        final int srcWidth = imageSize.getWidth();
        final int srcHeight = imageSize.getHeight();
        final int destWidth = targetSize.getWidth();
        final int destHeight = targetSize.getHeight();

        int scale = 1;

        switch (viewScaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    while ((halfWidth / scale) > destWidth || (halfHeight / scale) > destHeight) { // ||
                        scale *= 2;
                    }
                } else {
                    scale = Math.max(srcWidth / destWidth, srcHeight / destHeight); // max
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    while ((halfWidth / scale) > destWidth && (halfHeight / scale) > destHeight) { // &&
                        scale *= 2;
                    }
                } else {
                    scale = Math.min(srcWidth / destWidth, srcHeight / destHeight); // min
                }
                break;
        }

        if (scale < 1) {
            scale = 1;
        }
        scale = ImageSizeUtils.adjustSampleSize(srcWidth,srcHeight,scale,powerOf2Scale);

        return scale;
    }

    /**
     * Computes minimal sample size for downscaling image so result image size won't exceed max acceptable OpenGL
     * texture size.
     */
    public static int computeMaxSampleSize(ImageSize imageSize) {
        final int srcWidth = imageSize.getWidth();
        final int srcHeight = imageSize.getHeight();
        final int destWidth = ImageSizeUtils.maxBitmapSize.getWidth();
        final int destHeight = ImageSizeUtils.maxBitmapSize.getHeight();

        final int widthScale = (int) Math.ceil((float) srcWidth / destWidth);
        final int heightScale = (int) Math.ceil((float) srcHeight / destHeight);

        return Math.max(widthScale,heightScale); // max
    }

    public static float computeImageScale(ImageSize imageSize, ImageSize targetSize,
                                        ViewScaleType viewScaleType, boolean powerOf2Scale) {
        final int srcWidth = imageSize.getWidth();
        final int srcHeight = imageSize.getHeight();
        final int destWidth = targetSize.getWidth();
        final int destHeight = targetSize.getHeight();

        final float widthScale = (float) srcWidth / destWidth;
        final float heightScale = (float) srcHeight / destHeight;

        int newWidth = srcWidth;
        int newHeight = srcHeight;
        if((viewScaleType ==ViewScaleType.FIT_INSIDE && widthScale >= heightScale)
                || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)){
            newWidth = destWidth;
            newHeight = (int) (srcHeight / widthScale);
        }else{
            newWidth = (int) (srcWidth / heightScale);
            newHeight = destHeight;
        }

        float scale = 1.0f;
        if(!powerOf2Scale && newWidth < srcWidth && newHeight < srcHeight){
            scale = newWidth / (float)srcWidth;
        }else if(powerOf2Scale && newWidth != srcWidth && newHeight != srcHeight){
            scale =newWidth / (float)srcWidth;
        }

        return scale;
    }

    private static int adjustSampleSize(int width,int height,int initSampleSize,boolean powerOf2Scale){
        final int MAX_WIDTH = ImageSizeUtils.maxBitmapSize.getWidth();
        final int MAX_HEIGHT = ImageSizeUtils.maxBitmapSize.getHeight();
        int sampleSize = initSampleSize;
        while((width/sampleSize) > MAX_WIDTH || (height/sampleSize)>MAX_HEIGHT){
            if(powerOf2Scale){
                sampleSize *= 2;
            }else{
                sampleSize +=1;
            }
        }
        return sampleSize;
    }

    /**
     * Computes image dimensions value from the measures of <b>imageAware</b>. Where a measure isn't known
     * (zero or negative), the matching measure of <b>targetImageSize</b> is used instead.
     */
    public static ImageSize computeImageSize(ImageAware imageAware, ImageSize targetImageSize) {
        int width = imageAware.getWidth();
        if (width <= 0)
            width = targetImageSize.getWidth();

        int height = imageAware.getHeight();
        if (height <= 0) height = targetImageSize.getHeight();


        return new ImageSize(width, height);
    }

}
