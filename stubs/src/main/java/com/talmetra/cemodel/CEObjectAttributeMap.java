// Stand-in of the host application: the attributes of a model's objects.
package com.talmetra.cemodel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class CEObjectAttributeMap {

	/** Where a value comes from; the bytes of each id spell it. */
	public static final UUID USER_UUID = uuid("src:user-defined");
	public static final UUID OBJECT_UUID = uuid("src:object-rules");
	public static final UUID SHAPE_UUID = uuid("src:shape-params");

	private final Map<Object, Map<String, Object>> values = new IdentityHashMap<>();

	private static UUID uuid(String bytes) {
		ByteBuffer b = ByteBuffer.wrap(bytes.getBytes(StandardCharsets.US_ASCII));
		return new UUID(b.getLong(), b.getLong());
	}

	public Map<String, Object> get(Object object) {
		return values.getOrDefault(object, Map.of());
	}

	/** The stand-in generates no models, so there is nothing to update after a put. */
	public void put(Object object, String key, Object value) {
		putNoUpdate(object, key, value);
	}

	public void putNoUpdate(Object object, String key, Object value) {
		values.computeIfAbsent(object, o -> new TreeMap<>()).put(key, value);
	}
}
