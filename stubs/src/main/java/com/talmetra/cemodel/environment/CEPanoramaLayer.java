// Stand-in of the host application: the scene's panorama.
package com.talmetra.cemodel.environment;

import com.talmetra.cemodel.CELayer;

import org.corebounce.caf.AdaptableField;

public class CEPanoramaLayer extends CELayer {

	@AdaptableField(name = "Environment Map")
	String environmentMap = "";

	public CEPanoramaLayer() {
		setLabel("Panorama");
	}
}
