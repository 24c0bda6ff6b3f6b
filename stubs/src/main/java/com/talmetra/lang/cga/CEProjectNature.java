// Stand-in of the host application: creates a project with its folders.
package com.talmetra.lang.cga;

import com.talmetra.cityengine.version.CEFolder;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubMonitor;

public class CEProjectNature {

	/** location is the project's folder, or the workspace's folder for the default location. */
	public static IProject createProject(IProgressMonitor monitor, IPath location, String name) throws CoreException {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IProject project = workspace.getRoot().getProject(name);
		IProjectDescription description = workspace.newProjectDescription(name);
		if (location != null && !location.equals(Platform.getLocation())) description.setLocation(location);
		SubMonitor sub = SubMonitor.convert(monitor, 2);
		project.create(description, sub.split(1));
		project.open(sub.split(1));
		for (CEFolder folder : CEFolder.values()) folder.getFolder(project, true);
		return project;
	}
}
