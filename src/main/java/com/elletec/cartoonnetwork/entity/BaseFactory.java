package com.elletec.cartoonnetwork.entity;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Common state for the singleton factories. create() supplies the physics world and vertex buffer
 * manager. The last list index and height produced are kept here so subclasses can space the next
 * object from them.
 */
public abstract class BaseFactory {

    protected PhysicsWorld physicsWorld;

    protected VertexBufferObjectManager vbom;
    private int lastPosition = 0;


    private float lastY = 0;

    /**
     * Specifies the physicsWorld and VertexBufferObjectManager instances used during the creation
     * of objects.
     * 
     * @param physicsWorld
     *            a {@link PhysicsWorld} instance used to create physics objects
     * @param vbom
     *            a {@link VertexBufferObjectManager} instance needed to create entities (sprites, etc.)
     */
    public void create(final PhysicsWorld physicsWorld, final VertexBufferObjectManager vbom) {

        this.physicsWorld = physicsWorld;
        this.vbom = vbom;

    }

    public int getlastPosition() {
        return lastPosition;
    }

    public void setlastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }


    public float getLastY() {
        return lastY;
    }

    public void setLastY(final float lastY) {
        this.lastY = lastY;
    }

}
