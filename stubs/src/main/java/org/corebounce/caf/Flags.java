// Stand-in of the host application: field flags.
package org.corebounce.caf;

public class Flags {

	public enum Flag { FS_FILE_OPEN }
}
