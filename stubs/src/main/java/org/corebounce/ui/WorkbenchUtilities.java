// Stand-in of the host application: workbench utilities.
package org.corebounce.ui;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class WorkbenchUtilities {

	/** The open views of that class in all windows; restore brings up views not yet created. */
	@SuppressWarnings("unchecked")
	public static <T> T[] getViews(Class<T> cls, boolean restore) {
		List<T> views = new ArrayList<>();
		for (IWorkbenchWindow window : PlatformUI.getWorkbench().getWorkbenchWindows()) {
			for (IWorkbenchPage page : window.getPages()) {
				for (IViewReference ref : page.getViewReferences()) {
					IWorkbenchPart part = ref.getPart(restore);
					if (cls.isInstance(part)) views.add(cls.cast(part));
				}
			}
		}
		return views.toArray((T[]) Array.newInstance(cls, views.size()));
	}
}
