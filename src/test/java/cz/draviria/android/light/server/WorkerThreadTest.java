/*
 * Checks that WorkerThread.fileInRoot accepts only paths strictly below the root directory.
 */
package cz.draviria.android.light.server;

import org.junit.Assert;
import org.junit.Test;

import java.io.File;
import java.io.IOException;

public class WorkerThreadTest {
    @Test
    public void testFileInRoot() throws HTTPException, IOException {
        File root = new File("/root");
        // The first constructor argument is null because fileInRoot needs only the root.
        WorkerThread worker = new WorkerThread(null, root);

        Assert.assertTrue(worker.fileInRoot(new File("/root/some/in")));
        Assert.assertTrue(worker.fileInRoot(new File("/root/x/o/p")));
        Assert.assertTrue(worker.fileInRoot(new File("/root/some")));
        Assert.assertFalse(worker.fileInRoot(new File("")));
        // The root itself counts as outside, as does an empty path.
        Assert.assertFalse(worker.fileInRoot(new File("/root")));
        // "/roots/some" and "/rootings" begin with the text "/root", so a plain string-prefix test
        // would wrongly accept them.
        Assert.assertFalse(worker.fileInRoot(new File("/roots/some")));
        Assert.assertFalse(worker.fileInRoot(new File("/rootings")));
        Assert.assertFalse(worker.fileInRoot(new File("/some/bad/path")));
        // Parent-directory segments cannot climb out of the root.
        Assert.assertFalse(worker.fileInRoot(new File("/root/some/../../etc/passwd")));

    }
}
