// Stand-in of the host application: the 3D view. It has no renderer: it draws nothing and
// records the camera it was reset to and how often it was framed.
package com.talmetra.ceui.views;

import org.corebounce.lib3d2.state.C3DCameras;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

public class CE3DView extends ViewPart {

	public C3DCameras.Defaults camera;
	public int framed;

	@Override
	public void createPartControl(Composite parent) {
		new Label(parent, SWT.NONE).setText("3D view (stand-in: it draws nothing)");
	}

	@Override
	public void setFocus() {
	}

	public void resetView(C3DCameras.Defaults camera) {
		this.camera = camera;
	}

	/** The stand-in is its own onscreen renderer, render mode actions and frame actions. */
	public CE3DView getOnscreen() {
		return this;
	}

	public CE3DView getRenderModeActions() {
		return this;
	}

	public CE3DView getFrameActions() {
		return this;
	}

	public void frameAll() {
		framed++;
	}
}
