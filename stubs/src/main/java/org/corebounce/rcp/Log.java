// Stand-in of the host application: logs into the platform log of the owner's bundle.
package org.corebounce.rcp;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.FrameworkUtil;

public class Log {

	private final ILog log;

	private Log(ILog log) {
		this.log = log;
	}

	public static Log get(Object owner) {
		return new Log(Platform.getLog(FrameworkUtil.getBundle(owner.getClass())));
	}

	public void warning(Throwable t) {
		log.warn(String.valueOf(t), t);
	}
}
