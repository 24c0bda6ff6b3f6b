// Stand-in of the host application: camera presets of the renderer.
package org.corebounce.lib3d2.state;

public class C3DCameras {

	public enum Defaults { Perspective }
}
