// Stand-in of the host application: the id of the bundle that holds a class.
package org.corebounce.rcp;

import org.osgi.framework.FrameworkUtil;

public class IDUtilities {

	public static String id(Class<?> cls) {
		return FrameworkUtil.getBundle(cls).getSymbolicName();
	}
}
