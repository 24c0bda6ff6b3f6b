// Stand-in of the host application: the scene model, its layers and their attributes.
package com.talmetra.cemodel;

import com.esri.lang.cga.CGABackendInfo;
import com.talmetra.ceattribute.CEFunctionAttributeLayer;
import com.talmetra.cemodel.environment.CELightLayer;
import com.talmetra.cemodel.environment.CEPanoramaLayer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;

public class CEModel {

	private final IFile file;
	final List<CELayer> layers = new ArrayList<>();
	private final CEObjectAttributeMap attributes = new CEObjectAttributeMap();

	/** A new scene holds one light and one panorama layer. */
	public CEModel(IFile file) {
		this.file = file;
		addLayer(new CELightLayer());
		addLayer(new CEPanoramaLayer());
	}

	public IFile getFile() {
		return file;
	}

	public void addLayer(CELayer layer) {
		layers.add(layer);
	}

	public <T> List<T> findLayers(Class<T> cls) {
		return layers.stream().filter(cls::isInstance).map(cls::cast).toList();
	}

	/** The layers that define an attribute of that name and type. */
	public List<CELayer> findAttributeLayers(CGABackendInfo.Type type, String name) {
		return findLayers(CEFunctionAttributeLayer.class).stream().filter(l -> l.getAttributeType(name) == type).map(CELayer.class::cast).toList();
	}

	public CEObjectAttributeMap getAttributeMap() {
		return attributes;
	}

	public SelectionProvider getSelectionProvider() {
		return new SelectionProvider();
	}

	/** The stand-in has no viewport that would relocate the scene. */
	public void preventRelocate() {
	}

	public void allowRelocate(boolean relocate) {
	}

	/** The stand-in shows no selection. */
	public static class SelectionProvider {
		public void clearSelection() {
		}
	}
}
