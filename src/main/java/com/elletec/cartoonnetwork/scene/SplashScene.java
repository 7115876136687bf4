/*
 * Builds a static splash screen with its own camera: a logo with a spinning fire sprite, a splash
 * image and an engine logo. Detaching the scene triggers destroy, which unloads the splash
 * graphics.
 */
package com.elletec.cartoonnetwork.scene;

import com.elletec.cartoonnetwork.GameActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;

public class SplashScene extends AbstractScene {

    @Override
    public void populate(){
        // A fresh camera at the origin, sized from GameActivity's constants, rather than the
        // shared camera that the other scenes reset.
        Camera camera = new Camera(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
        CameraScene cameraScene = new CameraScene(camera);
        cameraScene.getBackground().setColor(0.09f, 0.35f, 0.53f);
        cameraScene.setBackgroundEnabled(true);

        // Logo
        Sprite logo = new Sprite(240, 600, res.logo0TextureRegion, vbom);
        cameraScene.attachChild(logo);

        // Fire
        Sprite fire = new Sprite(logo.getX() + 35 - logo.getWidth() / 2, logo.getY() + 40 - logo.getHeight() / 2, res.fire0TextureRegion, vbom);
        fire.setScale(1.8f);
        cameraScene.attachChild(fire);
        // One full turn every 1.3 s, repeated for as long as the scene exists.
        fire.registerEntityModifier(new LoopEntityModifier(
                new RotationModifier(1.30f, 0, -360)));

        // Splash image
        Sprite splash = new Sprite(240, 350, res.splashTextureRegion, vbom);
        splash.setScale(1.2f);
        cameraScene.attachChild(splash);

        Sprite andEngineLogo = new Sprite(430, 50, res.andEngineTextureRegion, vbom);
        andEngineLogo.setScale(1.2f);
        cameraScene.attachChild(andEngineLogo);

        setChildScene(cameraScene);
    }

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    public void onDetached() {
        // destroy runs before the base detach, so the splash textures are released whenever the
        // scene is detached.
        destroy();
        super.onDetached();
    }

    @Override
    public void destroy() {
        res.unloadSplashGraphics();
        super.destroy();
    }
}
