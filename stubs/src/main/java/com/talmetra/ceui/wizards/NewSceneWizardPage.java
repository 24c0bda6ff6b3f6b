// Stand-in of the host application: the page with the container and the file name of a new scene.
package com.talmetra.ceui.wizards;

import org.corebounce.io.IOUtilitiesWorkspace;
import org.corebounce.script.IScriptableNewWizard;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NewSceneWizardPage extends WizardPage {

	private Text container;
	private Text fileName;

	public NewSceneWizardPage(boolean newProject) {
		super("NewSceneWizardPage", "New Scene", null);
		setDescription("The folder and the file name of the new scene.");
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		new Label(composite, SWT.NONE).setText("Container:");
		container = new Text(composite, SWT.BORDER);
		container.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(composite, SWT.NONE).setText("File name:");
		fileName = new Text(composite, SWT.BORDER);
		fileName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		setControl(composite);
		initialize();
	}

	/** Takes the container from the wizard's selection and proposes a file name that is free there. */
	public void initialize() {
		if (((IScriptableNewWizard) getWizard()).getSelection() instanceof IStructuredSelection s && s.getFirstElement() instanceof IResource r) {
			IContainer folder = r instanceof IContainer c ? c : r.getParent();
			IFile file = folder.getFile(new Path("newCity.cej"));
			container.setText(folder.getFullPath().toString());
			fileName.setText((file.exists() ? IOUtilitiesWorkspace.incrementFileName(file) : file).getName());
		}
	}

	public String getContainerName() {
		return container.getText();
	}

	public String getFileName() {
		return fileName.getText();
	}
}
