// Stand-in of the host application: anchors of an extent.
package org.corebounce.ui;

public class WidgetFactory {

	public enum Location { CENTER }
}
