// Stand-in of the host application: defines a layer's elevation from a heightmap image.
package com.talmetra.ceattribute.wizards;

import com.esri.lang.cga.CGABackendInfo;
import com.talmetra.ceattribute.CEFunctionAttributeLayer;
import com.talmetra.lang.cga.FunctionEvaluation;

public class HeightmapWizardPage {

	public static String createAttribute(CEFunctionAttributeLayer layer, String heightmap, String texture, FunctionEvaluation.Channel channel, float min, float max, double[] extent) {
		PixmapWizardPage.createAttribute(layer, texture, extent);
		return layer.define("elevation", CGABackendInfo.Type.FLOAT, "map_01(" + channel + "(\"" + heightmap + "\"), " + min + ", " + max + ")", extent);
	}
}
