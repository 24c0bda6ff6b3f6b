// Stand-in of the host application: hands runnables over to the SWT display thread.
package org.corebounce.threads;

import org.eclipse.swt.widgets.Display;

public enum ExecDomain {
	SWT;

	public void schedule(Runnable runnable, Exec exec) {
		if (exec == Exec.SYNC) Display.getDefault().syncExec(runnable);
		else Display.getDefault().asyncExec(runnable);
	}
}
