// Stand-in of the host application: a UUID as a string of its 16 bytes.
package org.corebounce.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UUIDGen {

	public static String asBinaryString(UUID uuid) {
		ByteBuffer bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
		return new String(bytes.array(), StandardCharsets.ISO_8859_1);
	}
}
