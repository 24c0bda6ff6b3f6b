// Stand-in of the host application: an algorithm on the model with its settings page.
package com.talmetra.ceui.commands;

import com.talmetra.cemodel.CEModel;
import com.talmetra.ceui.wizards.CEAlgoWizardPage;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class CEAlgoCommand<A, R> {

	private final A attributes;

	protected CEAlgoCommand(A attributes) {
		this.attributes = attributes;
	}

	public A getInitialAttributes() {
		return attributes;
	}

	public CEAlgoWizardPage createPage(String title) {
		return new CEAlgoWizardPage(title, attributes);
	}

	public abstract R execute(CEModel model, IProgressMonitor monitor, Object context, Object options) throws Exception;
}
