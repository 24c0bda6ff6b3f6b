// Stand-in of the host application: the image file types that can be read.
package org.corebounce.video;

public class StillFrameSource {

	public static String[] getPixmapExtensions() {
		return new String[] { "*.png", "*.jpg", "*.jpeg", "*.tif", "*.tiff", "*.bmp" };
	}
}
