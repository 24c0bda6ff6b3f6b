// Stand-in of the host application: text utilities.
package org.corebounce.util;

import java.util.regex.Pattern;

public class TextUtilities {

	public static String ensureExtension(String name, String extension) {
		return name.endsWith(extension) ? name : name + extension;
	}

	public static String[] split(String text, char separator) {
		return text.split(Pattern.quote(String.valueOf(separator)), -1);
	}
}
