// Stand-in of the host application: a new-wizard that scripts can drive.
package org.corebounce.script;

import java.util.Collection;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.INewWizard;

public interface IScriptableNewWizard extends INewWizard {

	boolean canFinish();

	boolean needsProgressMonitor();

	void setCanFinish();

	boolean canHandle(String path);

	ISelection getSelection();

	IFile getSelectedFile();

	Collection<?> getResult();
}
