package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.exception.PathConflictException;

import java.io.File;
import java.io.IOException;

@SuppressLint("StaticFieldLeak")
public class FileDownloadHelper {

    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    public interface StreamOpener {
        FileOutputSink create(String path)throws IOException;
    }
    public interface FileAllocator {
        int onResult(int id, String url, String path, long totalLength);
    }
    public interface FileOperator {
        StreamConnection open(File file) throws IOException;
        boolean isReady();
    }
    public interface DownloadStatusChecker {
        int check(String path, String name, boolean flag);
        int checkById(int id, String path, String name, boolean flag);
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static boolean checkCompleted(int id, DownloadModel model, com.liulishuo.filedownloader.f pathChecker, boolean flag) {
        if (pathChecker.a(model)) {
            com.liulishuo.filedownloader.message.d.a()
                    .b(com.liulishuo.filedownloader.message.e.c(id, model.getPath(), model.getTotal(), flag));
            return true;
        }else
            return false;
    }

    public static boolean checkPathConflict(int id, long downloadBytes, String existFilePath, String targetFilePath, com.liulishuo.filedownloader.f pathChecker) {
        if (targetFilePath != null && existFilePath != null) {
            int conflictCode;
            if ((conflictCode = pathChecker.b(existFilePath, id)) != 0) {
                PathConflictException exception = new PathConflictException(conflictCode, existFilePath, targetFilePath);
                com.liulishuo.filedownloader.message.d.a()
                        .b(com.liulishuo.filedownloader.message.e.b(id, downloadBytes, exception));
                return true;
            }
        }
        return false;
    }

    public static boolean checkFileExists(int id, String path, boolean skip, boolean flag) {
        if(skip)
            return false;
        if(path!=null){
            File file=new File(path);
            if(file.exists()){
                com.liulishuo.filedownloader.message.d.a()
                        .b(com.liulishuo.filedownloader.message.e.a(id, file, flag));
                return true;
            }
        }
        return false;
    }
}
