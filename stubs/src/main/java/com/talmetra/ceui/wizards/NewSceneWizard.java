// Stand-in of the host application: creates a scene file and opens its model as the current one.
package com.talmetra.ceui.wizards;

import com.talmetra.cemodel.CEModel;
import com.talmetra.cemodel.CEModelProvider;

import org.corebounce.io.WorkspaceResources;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

public class NewSceneWizard {

	public static IFile doFinish(Shell shell, String containerName, String fileName, Object template, IProgressMonitor monitor) throws CoreException {
		if (!(WorkspaceResources.getWorkspaceRoot().findMember(new Path(containerName)) instanceof IContainer container)) {
			throw new CoreException(Status.error("Container \"" + containerName + "\" does not exist."));
		}
		IFile file = container.getFile(new Path(fileName));
		CEModel model = new CEModel(file);
		CEModelProvider.getDefault().storeDocument(file, model);
		CEModelProvider.getDefault().setCurrentModel(model);
		return file;
	}
}
