// Stand-in of the host application: a selection listener that does nothing unless overridden.
package org.corebounce.ui;

import org.eclipse.swt.events.SelectionAdapter;

public class DefaultSelectionListener extends SelectionAdapter {
}
