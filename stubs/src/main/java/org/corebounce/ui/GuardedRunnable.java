// Stand-in of the host application: a runnable that logs what it throws.
package org.corebounce.ui;

import org.corebounce.rcp.Log;

public abstract class GuardedRunnable implements Runnable {

	@Override
	public void run() {
		try {
			runGuarded();
		} catch (Throwable t) {
			Log.get(this).warning(t);
		}
	}

	protected abstract void runGuarded() throws Throwable;
}
