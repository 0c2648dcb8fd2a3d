/*
 * Robolectric tests for FileDownloadHelper's pre-start checks. A stub IThreadPoolMonitor gives
 * fixed answers for whether a model is downloading and which task uses a temp path. A
 * checkCompleted, checkFileExists or checkPathConflict call that returns true must also send one
 * snapshot. The test's receiver on MessageSnapshotFlow collects these snapshots in order, so it
 * can check their status and bytes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.liulishuo.filedownloader.IThreadPoolMonitor;
import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The stub answers every model the same way and returns otherTask for any path, so each call's
     * result follows only from these two values.
     */
    private static IThreadPoolMonitor monitor(boolean downloading, int otherTask) {
        return new IThreadPoolMonitor() {
            @Override
            public boolean isDownloading(FileDownloadModel model) {
                return downloading;
            }

            @Override
            public int findRunningTaskIdBySameTempPath(String tempFilePath, int excludeId) {
                return otherTask;
            }
        };
    }

    @Test
    public void inflowsWhatItFinds() throws Exception {
        List<MessageSnapshot> flow = new ArrayList<>();
        // Each check that returns true sends one snapshot, which arrives here in order.
        MessageSnapshotFlow.getImpl().setReceiver(flow::add);

        FileDownloadModel model = new FileDownloadModel();
        model.setId(1);
        model.setPath(folder.getRoot().getPath() + "/game.apk", false);
        model.setSoFar(300);
        model.setTotal(1000);
        // Progress stands at 300 of 1000 bytes while the monitor reports the task as downloading.
        // checkCompleted returns true and sends a warn snapshot carrying those 300 bytes.
        assertTrue(FileDownloadHelper.checkCompleted(1, model, monitor(true, 0), true));
        assertEquals(FileDownloadStatus.warn, flow.get(0).getStatus());
        assertEquals(300, flow.get(0).getLargeSofarBytes());
        // A monitor that reports no download makes the same model return false and send nothing.
        assertFalse(FileDownloadHelper.checkCompleted(1, model, monitor(false, 0), true));

        File done = folder.newFile("done.apk");
        // For a file that exists, with the third argument false, the check succeeds and sends a
        // completed snapshot.
        assertTrue(FileDownloadHelper.checkFileExists(2, done.getPath(), false, true));
        assertEquals(FileDownloadStatus.completed, flow.get(1).getStatus());
        // With the third argument true the same existing file is not reported, and no snapshot is
        // added.
        assertFalse(FileDownloadHelper.checkFileExists(2, done.getPath(), true, true));
        // A path with no file behind it returns false.
        assertFalse(FileDownloadHelper.checkFileExists(2, done.getPath() + ".x", false, true));

        // Another running task (id 9) on the same temp path is a conflict; a monitor answer of 0
        // means there is none.
        assertTrue(FileDownloadHelper.checkPathConflict(3, 10, "tmp", "target", monitor(false, 9)));
        assertFalse(FileDownloadHelper.checkPathConflict(3, 10, "tmp", "target", monitor(false, 0)));
    }
}
