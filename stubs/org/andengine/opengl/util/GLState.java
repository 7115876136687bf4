/* Stand-in for AndEngine's GLState: does nothing, as nothing is drawn. */
package org.andengine.opengl.util;

public class GLState {

	public void pushModelViewGLMatrix() {
	}

	public void popModelViewGLMatrix() {
	}

	public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
	}
}
