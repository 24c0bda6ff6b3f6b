// Stand-in of the host application: thread utilities.
package org.corebounce.threads;

public class ThreadUtilities {

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
