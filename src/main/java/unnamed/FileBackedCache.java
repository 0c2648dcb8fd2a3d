/*
 * Disk cache that adds nothing to BaseDiskCache: files go under cacheDir, or reserveCacheDir as
 * fallback, named by fileNameGenerator.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class FileBackedCache extends BaseDiskCache {
    public FileBackedCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
