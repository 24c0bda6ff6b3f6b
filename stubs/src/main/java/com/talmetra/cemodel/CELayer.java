// Stand-in of the host application: a layer of the scene model.
package com.talmetra.cemodel;

import java.util.List;

import org.corebounce.adapters.AdaptableHelper;
import org.corebounce.adapters.AdaptableHelper.FieldInfo;

public class CELayer {

	private String label;
	private boolean visible = true;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public List<? extends ICELayerObject> getLayerObjects() {
		return List.of();
	}

	public List<FieldInfo> getFieldInfos() {
		return AdaptableHelper.getFieldInfos(this);
	}

	public FieldInfo getFieldInfo(String name) {
		return new FieldInfo(this, name);
	}

	/** The layer's line in the scene file. */
	@Override
	public String toString() {
		return getClass().getSimpleName() + " \"" + label + "\" visible=" + visible;
	}
}
