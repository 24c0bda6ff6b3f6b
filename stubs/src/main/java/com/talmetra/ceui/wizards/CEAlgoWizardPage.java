// Stand-in of the host application: a page with a spinner per whole-number setting of an algorithm.
package com.talmetra.ceui.wizards;

import org.corebounce.adapters.AdaptableHelper;
import org.corebounce.adapters.AdaptableHelper.FieldInfo;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

public class CEAlgoWizardPage extends WizardPage {

	private final Object attributes;

	public CEAlgoWizardPage(String title, Object attributes) {
		super(title, title, null);
		this.attributes = attributes;
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		for (FieldInfo field : AdaptableHelper.getFieldInfos(attributes)) {
			try {
				new Label(composite, SWT.NONE).setText(field.getName());
				Spinner spinner = new Spinner(composite, SWT.BORDER);
				spinner.setMinimum(1);
				spinner.setSelection((Integer) field.get());
				spinner.addModifyListener(e -> field.trySet(spinner.getSelection()));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		setControl(composite);
	}
}
