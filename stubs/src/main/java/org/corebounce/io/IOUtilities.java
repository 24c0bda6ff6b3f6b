// Stand-in of the host application: file utilities on the JDK.
package org.corebounce.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class IOUtilities {

	public static File getTempDir() {
		return new File(System.getProperty("java.io.tmpdir"));
	}

	public static void copy(InputStream in, File file) throws IOException {
		Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Unpacks zip into dir; existing files are replaced only when overwrite is set. */
	public static void unzip(File zip, File dir, boolean overwrite) throws IOException {
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				File target = new File(dir, e.getName());
				if (e.isDirectory()) target.mkdirs();
				else if (overwrite || !target.exists()) {
					target.getParentFile().mkdirs();
					copy(in, target);
				}
			}
		}
	}

	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) for (File child : children) delete(child);
		file.delete();
	}
}
