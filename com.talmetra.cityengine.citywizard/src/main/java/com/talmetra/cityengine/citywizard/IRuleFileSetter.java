/*
 * Receives the rule file chosen among the wizard's rule buttons.
 */
package com.talmetra.cityengine.citywizard;

public interface IRuleFileSetter {

	void setRuleFile(WizardRuleFile ruleFile);
}
