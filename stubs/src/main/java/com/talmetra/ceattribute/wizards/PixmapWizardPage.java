// Stand-in of the host application: defines a layer's texture from an image.
package com.talmetra.ceattribute.wizards;

import com.talmetra.ceattribute.CEFunctionAttributeLayer;

public class PixmapWizardPage {

	public static String createAttribute(CEFunctionAttributeLayer layer, String texture, double[] extent) {
		return layer.define("texture", null, "\"" + texture + "\"", extent);
	}
}
