// Stand-in of the host application: holds objects under ids and gives field infos bound to
// their members marked @AdaptableField.
package org.corebounce.adapters;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.corebounce.caf.AdaptableField;
import org.corebounce.caf.Flags;

public class AdaptableHelper {

	private final Map<String, Object> objects = new LinkedHashMap<>();
	private final Map<String, FieldInfo> fieldInfos = new HashMap<>();

	public void add(String id, Object object) {
		objects.put(id, object);
	}

	/** key is id + '.' + field name. */
	public FieldInfo getFieldInfo(String key) {
		for (Map.Entry<String, Object> e : objects.entrySet()) {
			if (key.startsWith(e.getKey() + '.')) {
				return fieldInfos.computeIfAbsent(key, k -> new FieldInfo(e.getValue(), k.substring(e.getKey().length() + 1)));
			}
		}
		throw new IllegalArgumentException(key);
	}

	/** The field infos of all members of object marked @AdaptableField, one per name. */
	public static List<FieldInfo> getFieldInfos(Object object) {
		Map<String, FieldInfo> infos = new LinkedHashMap<>();
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			for (AccessibleObject m : members(c)) {
				AdaptableField a = m.getAnnotation(AdaptableField.class);
				if (a != null) infos.putIfAbsent(a.name(), new FieldInfo(object, a.name()));
			}
		}
		return new ArrayList<>(infos.values());
	}

	private static List<AccessibleObject> members(Class<?> c) {
		List<AccessibleObject> result = new ArrayList<>(List.of(c.getDeclaredFields()));
		result.addAll(List.of(c.getDeclaredMethods()));
		return result;
	}

	/** One named field of an object: a field, or a setter/getter pair. */
	public static class FieldInfo {
		private final Object object;
		private final String name;
		private final Map<Flags.Flag, Object> flags = new EnumMap<>(Flags.Flag.class);

		public FieldInfo(Object object, String name) {
			this.object = object;
			this.name = name;
		}

		private AccessibleObject member(int parameters) {
			for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
				for (AccessibleObject m : members(c)) {
					AdaptableField a = m.getAnnotation(AdaptableField.class);
					if (a != null && a.name().equals(name) && (m instanceof Field || ((Method) m).getParameterCount() == parameters)) {
						m.setAccessible(true);
						return m;
					}
				}
			}
			throw new IllegalArgumentException(name);
		}

		public String getName() {
			return name;
		}

		public void set(Flags.Flag flag, Object value) {
			flags.put(flag, value);
		}

		public Object getFlag(Flags.Flag flag) {
			return flags.get(flag);
		}

		public Object get() throws ReflectiveOperationException {
			AccessibleObject m = member(0);
			return m instanceof Field f ? f.get(object) : ((Method) m).invoke(object);
		}

		/** Sets the value; false when the member does not take it. */
		public boolean trySet(Object value) {
			try {
				AccessibleObject m = member(1);
				if (m instanceof Field f) f.set(object, value);
				else ((Method) m).invoke(object, value);
				return true;
			} catch (RuntimeException | ReflectiveOperationException e) {
				return false;
			}
		}
	}
}
