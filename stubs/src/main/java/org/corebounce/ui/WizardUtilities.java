// Stand-in of the host application: layout data for wizard pages.
package org.corebounce.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;

public class WizardUtilities {

	/** A whole row of a page's GridLayout (of up to three columns). */
	public static GridData rowLayoutData() {
		return new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
	}
}
