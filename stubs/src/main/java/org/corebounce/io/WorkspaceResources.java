// Stand-in of the host application: workspace utilities on the Eclipse resources API.
package org.corebounce.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.corebounce.threads.Exec;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ICoreRunnable;
import org.eclipse.core.runtime.jobs.Job;

public class WorkspaceResources {

	public static void copy(File file, IFile target) throws IOException, CoreException {
		target.write(Files.readAllBytes(file.toPath()), true, false, false, null);
	}

	public static File toFile(IContainer container) {
		return container.getLocation().toFile();
	}

	/** Creates the folder and its missing parents. */
	public static void createFolder(IFolder folder) throws CoreException {
		if (folder.exists()) return;
		if (folder.getParent() instanceof IFolder parent) createFolder(parent);
		folder.create(true, true, null);
	}

	public static void refresh(IContainer container, Exec exec) throws CoreException {
		ICoreRunnable refresh = monitor -> container.refreshLocal(IResource.DEPTH_INFINITE, monitor);
		if (exec == Exec.SYNC) refresh.run(null);
		else Job.create("Refresh " + container.getFullPath(), refresh).schedule();
	}

	public static IWorkspaceRoot getWorkspaceRoot() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}
}
