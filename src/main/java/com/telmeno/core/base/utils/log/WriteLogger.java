/*
 * Appends text lines to a named file under the app's external files directory. The write runs on
 * an IO worker thread, so the caller does not wait for it. Instances come from LogUtils.saveLocal.
 */
package com.telmeno.core.base.utils.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.FileUtil;

import java.io.File;

import unnamed.TextResources;

public class WriteLogger {

    private static final String emptyName = TextResources.getText("");

    private final String fileName;

    WriteLogger(@Nullable String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = TextResources.getText("");
        } else {
            this.fileName = fileName;
        }
    }

    /**
     * The Application comes from the module service, and if it is null the message is dropped.
     * Errors thrown during the write reach onFail, which does nothing.
     */
    public void writeContent(String msg) {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {

            @Override
            public Object doInBackground() throws Throwable {
                Context context = ModuleService.getService(IModuleSceneAdService.class).getApplication();
                if (context == null) {
                    return null;
                }
                File file = new File(context.getExternalFilesDir(TextResources.getText("")), fileName);
                long fileSize = FileUtil.getFileSize(file);
                // Once the file exceeds 256 MiB (268,435,456 bytes) it is deleted before writing,
                // so the append below starts a fresh file.
                if (file.exists() && fileSize > (long) 256 * 1024 * 1024) {
                    FileUtil.deleteFile(file.getPath());
                }
                // Append mode adds msg plus a newline to the end of the file.
                FileIOUtils.writeFileFromString(file, msg + "\n", true);
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }

}
