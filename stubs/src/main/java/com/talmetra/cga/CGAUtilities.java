// Stand-in of the host application: CGA derivation. The stand-in has no CGA engine: it
// generates no models.
package com.talmetra.cga;

import com.esri.prt.clients.ce.IDerivable;

import java.util.Arrays;

import org.corebounce.threads.Exec;

public class CGAUtilities {

	public static IDerivable[] findDerivables(Object[] objects) {
		return Arrays.stream(objects).filter(IDerivable.class::isInstance).toArray(IDerivable[]::new);
	}

	public static void deriveMultiple(Exec exec, IDerivable[] derivables) {
	}
}
