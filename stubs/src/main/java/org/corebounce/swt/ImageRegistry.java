// Stand-in of the host application: images of bundles, created once.
package org.corebounce.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ResourceLocator;
import org.eclipse.swt.graphics.Image;

public class ImageRegistry {

	private static final Map<String, Image> images = new HashMap<>();

	public static Image getPluginImage(String pluginId, String path) {
		return images.computeIfAbsent(pluginId + '/' + path,
				k -> ResourceLocator.imageDescriptorFromBundle(pluginId, path).map(ImageDescriptor::createImage).orElse(null));
	}
}
