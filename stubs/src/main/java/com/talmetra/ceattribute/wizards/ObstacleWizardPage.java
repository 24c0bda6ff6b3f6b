// Stand-in of the host application: defines a layer's obstacles from an image.
package com.talmetra.ceattribute.wizards;

import com.esri.lang.cga.CGABackendInfo;
import com.talmetra.ceattribute.CEFunctionAttributeLayer;
import com.talmetra.lang.cga.FunctionEvaluation;

public class ObstacleWizardPage {

	public static String createAttribute(CEFunctionAttributeLayer layer, FunctionEvaluation.Channel channel, float threshold, String obstaclemap, double[] extent) {
		return layer.define("obstacle", CGABackendInfo.Type.BOOL, channel + "(\"" + obstaclemap + "\") > " + threshold, extent);
	}
}
