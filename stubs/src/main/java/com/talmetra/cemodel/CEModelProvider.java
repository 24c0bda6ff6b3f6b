// Stand-in of the host application: holds the current model and writes scene files.
package com.talmetra.cemodel;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

public class CEModelProvider {

	private static final CEModelProvider DEFAULT = new CEModelProvider();
	private CEModel current;

	public static CEModelProvider getDefault() {
		return DEFAULT;
	}

	public CEModel getCurrentModel() {
		return current;
	}

	public void setCurrentModel(CEModel model) {
		current = model;
	}

	/** Writes the model as text: a line per layer, then a line per attribute of its objects. */
	public void storeDocument(IFile file, CEModel model) throws CoreException {
		StringBuilder text = new StringBuilder();
		for (CELayer layer : model.layers) {
			text.append(layer).append('\n');
			List<? extends ICELayerObject> objects = layer.getLayerObjects();
			for (int i = 0; i < objects.size(); i++) {
				for (Map.Entry<String, Object> e : model.getAttributeMap().get(objects.get(i)).entrySet()) {
					text.append("  ").append(objects.get(i).getClass().getSimpleName()).append(' ').append(i).append(' ')
							.append(e.getKey()).append('=').append(e.getValue()).append('\n');
				}
			}
		}
		file.write(text.toString().getBytes(StandardCharsets.UTF_8), true, false, false, null);
	}
}
