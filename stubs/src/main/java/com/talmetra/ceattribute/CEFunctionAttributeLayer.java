// Stand-in of the host application: a layer whose attributes are functions of images.
package com.talmetra.ceattribute;

import com.esri.lang.cga.CGABackendInfo;
import com.talmetra.cemodel.CELayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CEFunctionAttributeLayer extends CELayer {

	private final Map<String, CGABackendInfo.Type> types = new HashMap<>();
	private final StringBuilder definitions = new StringBuilder();
	private float yOffset;

	/** Defines an attribute over the extent {x, z, width, depth, anchor}; the texture has no type. */
	public String define(String name, CGABackendInfo.Type type, String function, double[] extent) {
		if (type != null) types.put(name, type);
		String definition = "attr " + name + " = " + function + " over " + Arrays.toString(extent);
		definitions.append("\n  ").append(definition);
		return definition;
	}

	public CGABackendInfo.Type getAttributeType(String name) {
		return types.get(name);
	}

	public void setYOffset(float yOffset) {
		this.yOffset = yOffset;
	}

	@Override
	public String toString() {
		return super.toString() + " yOffset=" + yOffset + definitions;
	}
}
