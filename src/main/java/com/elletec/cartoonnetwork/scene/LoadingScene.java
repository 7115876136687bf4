/*
 * Shows a loading label with two hidden sprites that setShowInstructions can reveal and animate.
 * populate must run first: until then the sprite fields are null and setShowInstructions does
 * nothing. The animation is driven by the phone sprite's looped rotation, whose start callbacks
 * flip and move the goat sprite.
 */
package com.elletec.cartoonnetwork.scene;

import com.elletec.cartoonnetwork.R;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

public class LoadingScene extends AbstractScene {

    Sprite whiteGoat = null, whitePhone = null;

    @Override
    public void populate() {
        CameraScene cameraScene = new CameraScene(camera);
        Text text = new Text(240, 400, res.fontLarge,
                res.activity.getResources().getString(R.string.loading), vbom);
        cameraScene.attachChild(text);

        whiteGoat = new Sprite(240, 240, res.whiteGoatTextureRegion, vbom);
        whiteGoat.setScale(0.8f);
        whiteGoat.setVisible(false);
        cameraScene.attachChild(whiteGoat);

        whitePhone = new Sprite(240, 100, res.whitePhoneItemTextureRegion, vbom);
        whitePhone.setScale(0.5f);
        whitePhone.setVisible(false);
        cameraScene.attachChild(whitePhone);

        setChildScene(cameraScene);
    }

    /**
     * Always resets both sprites to hidden, still and at their start positions, so repeated calls
     * never stack animations; passing true then shows them and starts the loop.
     */
    public void setShowInstructions(boolean b){
        if(whiteGoat == null || whitePhone == null) return;
        whiteGoat.setVisible(false);
        whiteGoat.clearEntityModifiers();
        // Clearing modifiers stops any move in progress, and resetting x here makes each new loop
        // start from 240.
        whiteGoat.setPosition(240, 250);

        whitePhone.setVisible(false);
        whitePhone.clearEntityModifiers();
        whitePhone.setPosition(240, 100);

        if(b){
            whiteGoat.setVisible(true);
            whitePhone.setVisible(true);

            // Runs as each rightward segment starts: it shows the goat unflipped and slides it 50
            // units right over the same 0.4 s that the rotation takes.
            IEntityModifier.IEntityModifierListener mRotateRightListener = new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    whiteGoat.setFlippedHorizontal(false);
                    whiteGoat.registerEntityModifier(new SequenceEntityModifier(
                            new MoveXModifier(0.4f, whiteGoat.getX(), whiteGoat.getX() + 50)));
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                }
            };

            IEntityModifier.IEntityModifierListener mRotateLeftListener = new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    whiteGoat.setFlippedHorizontal(true);
                    whiteGoat.registerEntityModifier(new SequenceEntityModifier(
                            new MoveXModifier(0.4f, whiteGoat.getX(), whiteGoat.getX() - 50)));
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                }
            };

            // Register animation
            whitePhone.registerEntityModifier(
                    new LoopEntityModifier(new SequenceEntityModifier(
                            new RotationModifier(0.4f, 0, 28, mRotateRightListener),
                            new RotationModifier(0.4f, 28, 0, mRotateLeftListener),
                            new RotationModifier(0.4f, 0, -28, mRotateLeftListener),
                            new RotationModifier(0.4f, -28, 0, mRotateRightListener)
                    ))
            );
        }
    }

    /**
     * No music plays in this scene, so there is nothing to pause or resume.
     */
    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

}
