// Stand-in of the host application: a street network, the root that CGA rules derive on.
package com.talmetra.cestreet;

import com.esri.prt.clients.ce.IDerivable;
import com.talmetra.cemodel.CELayer;
import com.talmetra.cemodel.ICELayerObject;

import java.util.ArrayList;
import java.util.List;

public class CEStreetLayer extends CELayer implements IDerivable {

	private final List<ICELayerObject> objects = new ArrayList<>();
	private String ruleBase;
	private boolean deriveAutomatically;

	public List<CEStreetBlock> getAllBlocks() {
		return objects.stream().filter(CEStreetBlock.class::isInstance).map(CEStreetBlock.class::cast).toList();
	}

	@Override
	public List<ICELayerObject> getLayerObjects() {
		return objects;
	}

	@Override
	public void setRuleBase(String ruleFile) {
		ruleBase = ruleFile;
	}

	@Override
	public void setDeriveAutomatically(boolean derive) {
		deriveAutomatically = derive;
	}

	@Override
	public String toString() {
		return super.toString() + " objects=" + objects.size() + " rule=" + ruleBase + " derive=" + deriveAutomatically;
	}
}
