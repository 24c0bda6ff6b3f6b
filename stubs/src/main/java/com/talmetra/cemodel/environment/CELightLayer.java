// Stand-in of the host application: the scene's light.
package com.talmetra.cemodel.environment;

import com.talmetra.cemodel.CELayer;

import org.corebounce.caf.AdaptableField;

public class CELightLayer extends CELayer {

	@AdaptableField(name = "Light Intensity")
	float intensity = 1;

	@AdaptableField(name = "Ambient Intensity")
	float ambientIntensity = 0.5f;

	public CELightLayer() {
		setLabel("Scene Light");
	}
}
