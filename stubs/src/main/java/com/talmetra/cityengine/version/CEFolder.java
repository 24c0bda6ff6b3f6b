// Stand-in of the host application: the folders of a project.
package com.talmetra.cityengine.version;

import com.talmetra.cemodel.CEModelProvider;

import java.util.Locale;

import org.corebounce.io.WorkspaceResources;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public enum CEFolder {
	RULES, ASSETS, DATA, MAPS, SCENES;

	@Override
	public String toString() {
		return name().toLowerCase(Locale.ROOT);
	}

	public IFolder getFolder(IProject project, boolean create) {
		IFolder folder = project.getFolder(toString());
		try {
			if (create) WorkspaceResources.createFolder(folder);
		} catch (CoreException e) {
			throw new IllegalStateException(e);
		}
		return folder;
	}

	/** The project of the current scene. */
	public static IProject getCurrentProject() {
		return CEModelProvider.getDefault().getCurrentModel().getFile().getProject();
	}
}
