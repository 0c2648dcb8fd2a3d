/*
 * Holds a static application Context, a few callback interfaces for FileDownloader, and three
 * checks. When its condition holds, each check pushes a message snapshot into MessageSnapshotFlow
 * and returns true so the caller can stop. Otherwise it returns false and sends nothing.
 * getContext returns null until setContext has been called.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.IThreadPoolMonitor;
import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.exception.PathConflictException;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.stream.FileDownloadOutputStream;

import java.io.File;
import java.io.IOException;

@SuppressLint("StaticFieldLeak")
public class FileDownloadHelper {

    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    public interface StreamOpener {
        FileDownloadOutputStream create(String path)throws IOException;
    }
    public interface FileAllocator {
        int onResult(int id, String url, String path, long totalLength);
    }
    public interface FileOperator {
        FileDownloadConnection open(File file) throws IOException;
        boolean isReady();
    }
    public interface DownloadStatusChecker {
        int check(String path, String name, boolean flag);
        int checkById(int id, String path, String name, boolean flag);
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Returns true when pathChecker reports the model as downloading, after sending a warning
     * snapshot with the model's bytes so far and total; flag is passed through unchanged.
     */
    public static boolean checkCompleted(int id, FileDownloadModel model, IThreadPoolMonitor pathChecker, boolean flag) {
        if (pathChecker.isDownloading(model)) {
            MessageSnapshotFlow.getImpl()
                    .inflow(MessageSnapshotTaker.catchWarn(id, model.getSoFar(), model.getTotal(), flag));
            return true;
        }else
            return false;
    }

    /**
     * Both paths must be non-null. A result of 0 from findRunningTaskIdBySameTempPath means no
     * conflict. Any other value goes into a PathConflictException, which is sent with the bytes
     * downloaded so far.
     */
    public static boolean checkPathConflict(int id, long downloadBytes, String existFilePath, String targetFilePath, IThreadPoolMonitor pathChecker) {
        if (targetFilePath != null && existFilePath != null) {
            int conflictCode;
            if ((conflictCode = pathChecker.findRunningTaskIdBySameTempPath(existFilePath, id)) != 0) {
                PathConflictException exception = new PathConflictException(conflictCode, existFilePath, targetFilePath);
                MessageSnapshotFlow.getImpl()
                        .inflow(MessageSnapshotTaker.catchException(id, downloadBytes, exception));
                return true;
            }
        }
        return false;
    }

    /**
     * skip short-circuits to false without touching the file system; otherwise an existing file at
     * path is reported as reusable, while a null path or a missing file gives false.
     */
    public static boolean checkFileExists(int id, String path, boolean skip, boolean flag) {
        if(skip)
            return false;
        if(path!=null){
            File file=new File(path);
            if(file.exists()){
                MessageSnapshotFlow.getImpl()
                        .inflow(MessageSnapshotTaker.catchCanReusedOldFile(id, file, flag));
                return true;
            }
        }
        return false;
    }
}
