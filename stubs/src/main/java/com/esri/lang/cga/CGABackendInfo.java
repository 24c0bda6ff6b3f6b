// Stand-in of the host application: CGA attribute types.
package com.esri.lang.cga;

public class CGABackendInfo {

	public enum Type { FLOAT, BOOL }
}
