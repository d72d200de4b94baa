package cz.draviria.android.light;

import cz.draviria.android.light.jobs.Job;
import cz.draviria.android.light.jobs.JobArrays;

/**
 * StartupWorker executes startup jobs synchronously. When the thread ends, all startup jobs are done.
 */

public class StartupWorker extends Thread {
	@Override
	public void run() {
		Implementation.ImplementationInterface impl = Implementation.getInstance();
		// Jobs run one after another on this thread. A job that throws is logged and skipped, and
		// the rest still run.
		for (Job j: JobArrays.getStartupJobs()) {
			try {
				if (j.shouldRun(impl)) {
					j.run();
					Logger.i("Jobs", j.getClass().getSimpleName() + " executed");
				}

			} catch (Throwable t) {
				Logger.e(t);
			}
		}
	}
}
