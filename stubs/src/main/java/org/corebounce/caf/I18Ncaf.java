// Stand-in of the host application: marks a text that has no translation.
package org.corebounce.caf;

public class I18Ncaf {

	public static String flagText(String key) {
		return "!" + key + "!";
	}
}
