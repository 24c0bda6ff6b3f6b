// Stand-in of the host application: an object that CGA rules generate models on.
package com.esri.prt.clients.ce;

public interface IDerivable {

	void setRuleBase(String ruleFile);

	void setDeriveAutomatically(boolean derive);
}
