// Stand-in of the host application: creates layers.
package com.talmetra.cemodel;

public class CELayerFactory {

	public static <T extends CELayer> T createLayer(Class<T> cls) {
		try {
			return cls.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(cls.getName(), e);
		}
	}
}
