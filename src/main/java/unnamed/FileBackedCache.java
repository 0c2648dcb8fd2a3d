package unnamed;

import java.io.File;

public class FileBackedCache extends BaseFileCache {
    public FileBackedCache(File cacheDir, File reserveCacheDir, StringGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
