// Stand-in of the host application: workspace file naming.
package org.corebounce.io;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;

public class IOUtilitiesWorkspace {

	/** The first free name that counts up the number at the end of the base name: a.cga, a1.cga, a2.cga. */
	public static IFile incrementFileName(IFile file) {
		String ext = file.getFileExtension() == null ? "" : "." + file.getFileExtension();
		Matcher m = Pattern.compile("(.*?)(\\d*)").matcher(file.getFullPath().removeFileExtension().lastSegment());
		m.matches();
		long n = m.group(2).isEmpty() ? 0 : Long.parseLong(m.group(2));
		IFile result;
		do result = file.getParent().getFile(new Path(m.group(1) + ++n + ext)); while (result.exists());
		return result;
	}
}
