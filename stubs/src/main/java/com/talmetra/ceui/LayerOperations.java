// Stand-in of the host application: layer operations, applied at once.
package com.talmetra.ceui;

import com.talmetra.cemodel.CELayer;
import com.talmetra.cemodel.CEModel;

import org.corebounce.operations.OperationManager;

public class LayerOperations {

	public static void addLayer(OperationManager.OP op, CEModel model, NewState state) {
		model.addLayer(state.layer);
	}

	/** A layer new in a model. */
	public static class NewState {
		final CELayer layer;

		public NewState(CEModel model, CELayer layer) {
			this.layer = layer;
		}
	}
}
