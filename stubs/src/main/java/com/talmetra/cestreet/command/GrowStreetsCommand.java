// Stand-in of the host application: grows a grid of streets, with no geometry.
package com.talmetra.cestreet.command;

import com.talmetra.cemodel.CEModel;
import com.talmetra.cestreet.CEStreetBlock;
import com.talmetra.cestreet.CEStreetLayer;
import com.talmetra.cestreet.CEStreetSegment;
import com.talmetra.cestreet.algos.StreetCreatorAttributes;
import com.talmetra.ceui.commands.CEAlgoCommand;

import org.eclipse.core.runtime.IProgressMonitor;

public class GrowStreetsCommand extends CEAlgoCommand<StreetCreatorAttributes, CEStreetLayer> {

	public GrowStreetsCommand() {
		super(new StreetCreatorAttributes());
	}

	/** n blocks per side: n * n blocks between n + 1 streets each way of n segments each. */
	@Override
	public CEStreetLayer execute(CEModel model, IProgressMonitor monitor, Object context, Object options) {
		int n = getInitialAttributes().getBlocksPerSide();
		CEStreetLayer layer = new CEStreetLayer();
		layer.setLabel("Streets");
		for (int i = 0; i < 2 * n * (n + 1); i++) layer.getLayerObjects().add(new CEStreetSegment());
		for (int i = 0; i < n * n; i++) layer.getLayerObjects().add(new CEStreetBlock());
		model.addLayer(layer);
		return layer;
	}
}
