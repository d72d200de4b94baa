/*
 * Holds the weekly power timers in memory, sorted by their offset in the week, and mirrors them to
 * an app-private file. add and clear change both the set and the file, load fills the set from the
 * file, and getNext picks the timer that follows a given time. All non-private methods are
 * synchronized on the class.
 */
package cz.draviria.android.light.impl.base;

import android.annotation.SuppressLint;
import android.content.Context;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.bridge.PowerTimer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeSet;

@SuppressWarnings("JavaDoc")
class TimerSet {


	static synchronized void clear() {

		KiwiApp.ctx.deleteFile(SAVE_FILENAME);

		mSet.clear();
	}


	static synchronized boolean add(PowerTimer[] timers) throws IOException {

		// Collections.addAll returns true when at least one timer was new; the file is rewritten
		// only then.
		if (!Collections.addAll(mSet, timers)) {

			return false;
		}


		save();

		return true;
	}


	@SuppressLint("NewApi")
	private static void save() throws IOException {

		// Rewrites the whole file from the set, one five-byte record per timer in time order.
		try (FileOutputStream fos = KiwiApp.ctx.openFileOutput(SAVE_FILENAME, Context.MODE_PRIVATE)) {


			// One record: command byte followed by the week-relative time
			ByteBuffer bb = ByteBuffer.allocate(1 + 4);


			for (PowerTimer t : mSet) {

				((Buffer) bb).clear();

				// ByteBuffer writes big-endian, so On at 3,600,000 ms is stored as 01 00 36 EE 80.
				bb.put(t.command == PowerTimer.Command.On ? (byte) 1 : 0);
				bb.putInt(t.millis);

				fos.write(bb.array());
			}
		}
	}


	static synchronized void load() throws IOException {

		FileInputStream fis;

		try {

			fis = KiwiApp.ctx.openFileInput(SAVE_FILENAME);
		} catch (FileNotFoundException ex) {

			return;
		}


		try {
			byte[] array = new byte[1 + 4];

			for (;;) {

				int read = fis.read(array);

				// End of file ends loading. A short record raises an IOException, while records
				// read before it stay in the set.
				if (read <= 0) {

					return;
				}

				if (read != array.length) {

					throw new IOException("Could not load saved timers");
				}


				ByteBuffer bb = ByteBuffer.wrap(array);

				// Any command byte other than 1 loads as Off.
				PowerTimer timer = new PowerTimer(bb.get() == 1 ? PowerTimer.Command.On : PowerTimer.Command.Off, bb.getInt());

				mSet.add(timer);
			}
		} finally {

			try {

				fis.close();
			} catch (IOException ignored) {
			}
		}
	}


	static synchronized PowerTimer getNext(int now) {

		if (mSet.isEmpty()) {

			return null;
		}


		// Probe timer for the lookup; only millis matters to the comparator.
		PowerTimer timer = new PowerTimer(PowerTimer.Command.Off, now);

		// higher returns a timer strictly after now; when nothing is later, it wraps to the
		// earliest timer. For example, timers at 1000 and 5000 with now 5000 yield 1000.
		PowerTimer next = mSet.higher(timer);

		return next != null ? next : mSet.first();
	}


	private static final String SAVE_FILENAME = "_timers.dat";

	/**
	 * Ordered and deduplicated by millis alone, so two timers at the same time count as one and
	 * the first added is kept.
	 */
	private static final TreeSet<PowerTimer> mSet = new TreeSet<>(new Comparator<PowerTimer>() {

		@Override
		public int compare(PowerTimer l, PowerTimer r) {

			return l.millis - r.millis;
		}
	});

}
