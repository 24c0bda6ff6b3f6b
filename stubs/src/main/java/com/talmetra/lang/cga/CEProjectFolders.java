// Stand-in of the host application: the folders of a project.
package com.talmetra.lang.cga;

import com.talmetra.cityengine.version.CEFolder;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;

public class CEProjectFolders {

	public static IContainer getContainer(CEFolder folder, IProject project, boolean create) {
		return folder.getFolder(project, create);
	}
}
