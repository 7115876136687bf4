/* Stand-in for AndEngine's VertexBufferObjectManager: a plain holder, as nothing is drawn. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
