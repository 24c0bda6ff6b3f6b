// Stand-in of the host application: changes are applied at once here, so nothing is pending.
package org.corebounce.adapters;

public class ChangeCore {

	public static void flushAllCores() {
	}
}
