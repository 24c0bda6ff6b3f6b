// Stand-in of the host application: the settings of street growing.
package com.talmetra.cestreet.algos;

import org.corebounce.caf.AdaptableField;

public class StreetCreatorAttributes {

	@AdaptableField(name = "Blocks per side")
	int blocksPerSide = 3;

	/** The labels of the layers that streets follow and avoid. */
	private String heightmap = "";
	private String obstaclemap = "";

	public int getBlocksPerSide() {
		return blocksPerSide;
	}

	public void setHeightmap(String heightmap) {
		this.heightmap = heightmap;
	}

	public void setObstaclemap(String obstaclemap) {
		this.obstaclemap = obstaclemap;
	}
}
