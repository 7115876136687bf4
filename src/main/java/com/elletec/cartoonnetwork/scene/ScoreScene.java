/*
 * Shows the score list of one level on a panel over cloud particles, with previous, close and next
 * buttons. populate starts on the activity's current level. Each arrow click moves the shared
 * level field with wrap-around between GameActivity.MIN_LEVEL and MAX_LEVEL, detaches the panel
 * and builds a new one with getContent. Leaving by the close button or the back key calls
 * activity.cleanScores before returning to the menu. destroy unloads the misc graphics and stops
 * the music.
 */
package com.elletec.cartoonnetwork.scene;

import com.elletec.cartoonnetwork.GameActivity;
import com.elletec.cartoonnetwork.MusicPlayer;
import com.elletec.cartoonnetwork.R;
import com.elletec.cartoonnetwork.SceneManager;
import com.elletec.cartoonnetwork.helper.LocaleHelper;
import com.elletec.cartoonnetwork.model.Score;

import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class ScoreScene extends AbstractScene {

    /**
     * Kept as a field because the click handlers attach replacement panels to it after populate
     * returns.
     */
    CameraScene cameraScene;
    Entity panel;
    /**
     * The level whose scores are shown; after populate only the arrow handlers change it.
     */
    int level = 1;

    @Override
    public void populate() {

        camera.reset();

        cameraScene = new CameraScene(camera);
        cameraScene.getBackground().setColor(0.35f, 0.59f, 0.64f);
        cameraScene.setBackgroundEnabled(true);

        // Clouds effect
        BatchedSpriteParticleSystem particleSystem = CustomMenuScene.getCloudSpriteParticleSystem(400, 700);
        cameraScene.attachChild(particleSystem);

        // Panel
        level = activity.getCurrentLevel();
        panel = getContent(level);
        panel.setZIndex(1);
        cameraScene.attachChild(panel);

        // Previous button
        final ButtonSprite mPrevButton = new ButtonSprite(100, 700, res.prevTextureRegion, vbom,
                new ButtonSprite.OnClickListener() {
                    @Override
                    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        // From the lowest level it wraps to the highest, otherwise it steps down
                        // by one.
                        level = level > GameActivity.MIN_LEVEL ? level - 1 : GameActivity.MAX_LEVEL;

                        // Detaching first keeps a single panel on screen.
                        panel.detachSelf();
                        panel = getContent(level);
                        panel.setZIndex(1);
                        cameraScene.attachChild(panel);
                    }
                });
        mPrevButton.setZIndex(3);
        cameraScene.registerTouchArea(mPrevButton);
        cameraScene.attachChild(mPrevButton);

        // Close button
        final ButtonSprite mCloseButton = new ButtonSprite(240, 700, res.menuTextureRegion, res.vbom, new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                onBackKeyPressed();
            }
        });
        mCloseButton.setZIndex(3);
        cameraScene.registerTouchArea(mCloseButton);
        cameraScene.attachChild(mCloseButton);

        // Next button
        final ButtonSprite mNextButton = new ButtonSprite(380, 700, res.nextTextureRegion, vbom,
                new ButtonSprite.OnClickListener() {
                    @Override
                    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        // From the highest level it wraps to the lowest, otherwise it steps up by
                        // one.
                        level = level < GameActivity.MAX_LEVEL ? level + 1 : GameActivity.MIN_LEVEL;

                        panel.detachSelf();
                        panel = getContent(level);
                        panel.setZIndex(1);
                        cameraScene.attachChild(panel);
                    }
                });
        mNextButton.setZIndex(3);
        cameraScene.registerTouchArea(mNextButton);
        cameraScene.attachChild(mNextButton);

        setChildScene(cameraScene);
        MusicPlayer.getInstance().play(2);
    }

    /**
     * Builds a fresh panel for the level: title and icon at the top, a three-column header, then
     * one row per score in the order getListScores returns them.
     */
    public Entity getContent(int level){
        // Only 1 and 2 have their own title strings; every other level, including 0 or anything
        // above 3, shows the level3 title.
        String txtLevel = activity.getResources().getString(
                level == 1 ? R.string.level1 : (level == 2 ? R.string.level2 : R.string.level3));

        Sprite blue_panel = new Sprite(240, 350, res.panelTextureRegion, vbom);

        Text label = new Text(blue_panel.getWidth() / 2, blue_panel.getHeight() - 50, res.fontMedium, txtLevel, vbom);
        blue_panel.attachChild(label);

        Sprite logo = new Sprite(50, blue_panel.getHeight() - 50, res.scoresTextureRegion, vbom);
        logo.setScale(0.5f);
        blue_panel.attachChild(logo);

        // Headers
        Text nume_header = new Text(35, label.getY() - 50, res.fontSmall, activity.getResources().getString(R.string.headers_num), vbom);
        nume_header.setAnchorCenterX(0);
        blue_panel.attachChild(nume_header);

        Text date_header = new Text(95, label.getY() - 50, res.fontSmall, activity.getResources().getString(R.string.headers_date), vbom);
        date_header.setAnchorCenterX(0);
        blue_panel.attachChild(date_header);

        // Right-aligned at the panel's right margin with anchor x 1, so the score numbers line up
        // on their last digit.
        Text score_header = new Text(blue_panel.getWidth() - 35, label.getY() - 50, res.fontSmall, activity.getResources().getString(R.string.headers_score), vbom);
        score_header.setAnchorCenterX(1);
        blue_panel.attachChild(score_header);

        List<Score> scores = activity.getListScores(level);

        // The counter is both the displayed rank and the row index, so ranks follow the list order
        // starting at 1.
        int counter = 1;
        for(Score mScore : scores){

            // Rows are 38 units apart: with the title at y=T, row 1 is at T-88 and row 3 at T-164.
            // An empty list leaves only the headers.
            Text num_col = new Text(35, label.getY() - (38 * counter + 50), res.fontSmall, String.valueOf(counter), vbom);
            num_col.setAnchorCenterX(0);
            blue_panel.attachChild(num_col);

            Text date_col = new Text(95, label.getY() - (38 * counter + 50), res.fontSmall,
                    LocaleHelper.getStringDate(mScore.getCreated(), 2), vbom);
            date_col.setAnchorCenterX(0);
            blue_panel.attachChild(date_col);

            Text score_col = new Text(blue_panel.getWidth() - 35, label.getY() - (38 * counter + 50), res.fontSmall, String.valueOf(mScore.getScore()), vbom);
            score_col.setAnchorCenterX(1);
            blue_panel.attachChild(score_col);

            counter++;
        }

        return blue_panel;
    }

    @Override
    public void onPause() {
        MusicPlayer.getInstance().pause();
    }

    @Override
    public void onResume() {
        MusicPlayer.getInstance().play(2);
    }

    @Override
    public void onBackKeyPressed(){
        // Runs before the scene switch, for both the close button and the device back key.
        activity.cleanScores();
        SceneManager.getInstance().showMenuScene();
    }

    @Override
    public void destroy() {
        res.unloadMiscGraphics();
        MusicPlayer.getInstance().stop();
        super.destroy();
    }
}
