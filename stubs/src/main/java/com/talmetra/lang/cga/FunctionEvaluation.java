// Stand-in of the host application: the image channels that map functions read.
package com.talmetra.lang.cga;

public class FunctionEvaluation {

	public enum Channel { BRIGHTNESS }
}
