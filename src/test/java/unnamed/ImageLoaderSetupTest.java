/*
 * Robolectric tests for the image loader set up by TestSdk.start. The default display options
 * cache in memory and on disk, and the disk cache is a FileBackedCache. Its file names are the
 * hash name plus the URL's file name when that name has an extension. Further tests cover the
 * fallback image size, the ImageViewDisplayer, the LineReader's line endings, end of stream and
 * rejected charset, and the Logger's warn and debug output.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.telmeno.core.TestSdk;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderSetupTest {

    @Test
    public void diskCacheNamesKeepTheExtension() {
        TestSdk.start();
        assertTrue(ImageOptionUtils.getDefaultOption().isCacheInMemory());
        assertTrue(ImageOptionUtils.getDefaultOption().isCacheOnDisk());
        // The loader's disk cache must be a FileBackedCache, which the naming checks below rely
        // on.
        assertTrue(ImageLoader.getInstance().getDiskCache() instanceof FileBackedCache);

        String hash = new HashCodeFileNameGenerator().generate("http://img.example/a/pic.png");
        // With an extension, the last path segment is appended to the hash: the hash of the URL
        // followed by "pic.png".
        assertEquals(hash + "pic.png",
                ImageLoader.getInstance().getDiskCache().get("http://img.example/a/pic.png").getName());
        String plain = new HashCodeFileNameGenerator().generate("http://img.example/a/pic");
        // Without an extension, the name is just the hash.
        assertEquals(plain, ImageLoader.getInstance().getDiskCache().get("http://img.example/a/pic").getName());
    }

    @Test
    public void sizesAndDisplay() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageViewAware aware = new ImageViewAware(view, false);
        // A new ImageView has no size yet, so the result comes from the 320×240 fallback.
        ImageSize size = ImageSizeUtils.computeImageSize(aware, new ImageSize(320, 240));
        assertEquals(320, size.getWidth());
        assertEquals(240, size.getHeight());

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The displayer wraps the bitmap in a BitmapDrawable on the view, so the same bitmap
        // object can be read back.
        new ImageViewDisplayer().display(bitmap, aware, LoadedFrom.NETWORK);
        assertSame(bitmap, ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void lineReaderAndLogger() throws Exception {
        // CRLF and bare LF both end a line, and neither is kept in the text returned.
        LineReader reader = new LineReader(new ByteArrayInputStream("one\r\ntwo\n".getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        assertEquals("one", reader.readLine());
        assertEquals("two", reader.readLine());
        // Once the stream is used up, readLine throws EOFException rather than returning null.
        assertThrows(EOFException.class, reader::readLine);
        reader.close();
        // Construction with ISO_8859_1 is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> new LineReader(new ByteArrayInputStream(new byte[0]), StandardCharsets.ISO_8859_1));

        ShadowLog.clear();
        Logger.warnLog("size %d", 3);
        // The format arguments are applied before the message is logged under the loader's tag at
        // WARN level.
        assertEquals("size 3", ShadowLog.getLogsForTag(ImageLoader.TAG).get(0).msg);
        assertEquals(Log.WARN, ShadowLog.getLogsForTag(ImageLoader.TAG).get(0).type);
        Logger.debugLog("hidden");
        // The debug call adds nothing under the tag, so the count stays at the single warning.
        assertEquals(1, ShadowLog.getLogsForTag(ImageLoader.TAG).size());
    }
}
