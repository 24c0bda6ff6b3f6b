/*
 * Shows the rule files contributed to the plug-in's "ruleFile" extension point as radio buttons in
 * a three-column grid, so the user can pick one. The static createRuleButtons does the work and
 * takes any IRuleFileSetter, so it can be reused outside this page. It fills the passed list and
 * hands the setter the first usable entry, then each one the user clicks. The page keeps the
 * current choice in ruleFile, which getRuleFile reads back.
 */
package com.talmetra.cityengine.citywizard;

import java.util.LinkedList;
import java.util.List;

import org.corebounce.swt.ImageRegistry;
import org.corebounce.ui.DefaultSelectionListener;
import org.corebounce.ui.Managed;
import org.corebounce.ui.WizardUtilities;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ChooseRulesWizardPage extends WizardPage implements IRuleFileSetter
{
	List<WizardRuleFile> rules = new LinkedList<>();
	WizardRuleFile ruleFile = null;

	
	
	protected ChooseRulesWizardPage()
	{
		super(I18N.CHOOSE_RULES.value(), I18N.CHOOSE_RULES.value(), null);
	}

	@Override
	public void createControl(Composite parent)
	{
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, true));
		// The list is refilled from the extension registry on every call, so clearing it first
		// keeps entries from being listed twice.
		rules.clear();
		createRuleButtons(composite, rules, this);
		setControl(composite);
	}

	public static void createRuleButtons(Composite composite, List<WizardRuleFile> rules, final IRuleFileSetter setter) {
		IExtensionRegistry xreg = Platform.getExtensionRegistry();
		if (xreg != null) {
			IConfigurationElement[] elements = xreg.getConfigurationElementsFor(Activator.ID, "ruleFile");
			// Marks whether a default has been chosen yet, so only the first element that builds
			// without an exception starts out selected.
			boolean  setDefault = false;
			// An element whose WizardRuleFile or button throws while being built is skipped by the
			// catch below. If every element fails, or the registry is null, the setter is never
			// called and this page's choice stays null.
			for(IConfigurationElement element:elements) {
				try {
					final WizardRuleFile rf = new WizardRuleFile(element);
					rules.add(rf);
					
					final Managed<Button> button = new Managed<>(new Button(composite, SWT.RADIO));
					button.get().setLayoutData(WizardUtilities.rowLayoutData());
					button.get().setText(rf.description);
					button.get().setBackground(composite.getBackground());
					button.get().setImage(ImageRegistry.getPluginImage(Activator.ID, rf.icon));
					button.addSelectionListener(new DefaultSelectionListener() {
										@Override
										public void widgetSelected(SelectionEvent e) {
											// A click replaces the setter's choice with this
											// button's rule file. Radio styling makes SWT clear
											// the other buttons in the same composite.
											setter.setRuleFile(rf);
										}
									});	
					if (!setDefault) {
						button.get().setSelection(true);
						setter.setRuleFile(rf);
						setDefault = true;
					}
				} catch (Exception e) {
					// ignore rule files that can't be added
				}
			}
		}
	}

	@Override
	public void setVisible(boolean visible)
	{
		// Casts the wizard to NewCityWizard and calls setCanFinish whenever the page is shown or
		// hidden, so this page only works inside that wizard.
		super.setVisible(visible);
		((NewCityWizard)getWizard()).setCanFinish();
	}

	WizardRuleFile getRuleFile() {
		return ruleFile;
	}
	@Override
	public void setRuleFile(WizardRuleFile ruleFile) {
		this.ruleFile = ruleFile;		
	}
}
