/*
 * Base class for game scenes. Each instance copies the engine, activity, vertex buffer manager and
 * camera from the ResourceManager singleton when it is constructed, and subclasses supply
 * populate, onResume and onPause. destroy tears a scene down by unregistering its touch areas,
 * clearing entity modifiers and any child scene, then detaching all children.
 */
package com.elletec.cartoonnetwork.scene;

import com.elletec.cartoonnetwork.GameActivity;
import com.elletec.cartoonnetwork.ResourceManager;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class AbstractScene extends Scene {

	/**
	 * These fields are filled once, at construction, from whatever ResourceManager holds at that
	 * moment, so it must be set up before any scene is created.
	 */
	protected ResourceManager res = ResourceManager.getInstance();
	protected Engine engine = res.engine;
	protected GameActivity activity = res.activity;
	protected VertexBufferObjectManager vbom = res.vbom;
	protected Camera camera = res.camera;
	
	public abstract void populate();
	
	public abstract void onResume();

	public abstract void onPause();	
	
    public void onBackKeyPressed() {

    }
    
    public void unregisterTouchAreas() {
        ArrayList<ITouchArea> list = getTouchAreas();
        // Walks from the last index down, so that if unregistering removes the item from this same
        // list, the indices still to visit stay valid.
        for (int i=list.size() - 1; i >= 0; i--) {
            ITouchArea item = list.get(i);
            unregisterTouchArea(item);            
        }
    }
    
    public void destroy () {
    	unregisterTouchAreas();
    	clearEntityModifiers();
    	clearChildScene();
        detachChildren();
    }
}
