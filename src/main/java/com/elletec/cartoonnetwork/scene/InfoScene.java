/*
 * Shows a three-page information panel over a cloud particle background, with previous, close and
 * next buttons along the bottom. populate builds the scene once and shows page 0. Each arrow click
 * advances the shared page index with wrap-around, detaches the current panel and attaches a fresh
 * one from getContent. getContent reads page_titles and page_headers, so populate must load them
 * before the first call, and each array needs at least three entries. Closing goes through
 * onBackKeyPressed to the menu, and destroy unloads the misc graphics and stops the music.
 */
package com.elletec.cartoonnetwork.scene;

import com.elletec.cartoonnetwork.MusicPlayer;
import com.elletec.cartoonnetwork.R;
import com.elletec.cartoonnetwork.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;

public class InfoScene extends AbstractScene {

    /**
     * Holds the background, panel and buttons; the click handlers attach replacement panels to it
     * after populate returns, so it is kept as a field.
     */
    CameraScene cameraScene;
    /**
     * The panel currently on screen; it is replaced, never updated, on every page change.
     */
    Entity panel;
    /**
     * Only 0, 1 and 2 are reached, because both arrow handlers wrap within that range.
     */
    int page = 0;
    /**
     * Overwritten by every getContent call with the rows of the page being built.
     */
    String[] items;
    String[] page_titles;
    String[] page_headers;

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
        page_titles = activity.getResources().getStringArray(R.array.OPTIONS_TITLES);
        page_headers = activity.getResources().getStringArray(R.array.OPTIONS_HEADERS);

        // Reset so that populating the scene again always opens on the first page.
        page = 0;
        panel = getContent(page);
        panel.setZIndex(1);
        cameraScene.attachChild(panel);

        // Previous button
        final ButtonSprite mPrevButton = new ButtonSprite(100, 700, res.prevTextureRegion, vbom,
                new ButtonSprite.OnClickListener() {
                    @Override
                    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        // Wraps backwards: from 0 it goes to 2, otherwise it goes down by one.
                        page = page > 0 ? page - 1 : 2;

                        // The old panel is detached before the new one is built and attached, so
                        // only one panel is on screen at a time.
                        panel.detachSelf();
                        panel = getContent(page);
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
                        page = page < 2 ? page + 1 : 0;

                        panel.detachSelf();
                        panel = getContent(page);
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
     * Builds a new panel sprite for the given page: title and icon across the top, the page header
     * 50 units below the title, then one wrapped text row per item.
     */
    public Entity getContent(int page){
        // Items
        items = new String[]{};
        switch(page){
            case 0: items = activity.getResources().getStringArray(R.array.TUTORIAL_ITEMS); break;
            case 1: items = activity.getResources().getStringArray(R.array.URL_ITEMS); break;
            case 2: items = activity.getResources().getStringArray(R.array.ABOUT_ITEMS); break;
        }

        Sprite blue_panel = new Sprite(240, 350, res.panelTextureRegion, vbom);

        Text label = new Text(blue_panel.getWidth() / 2, blue_panel.getHeight() - 50, res.fontMedium, page_titles[page], vbom);
        blue_panel.attachChild(label);

        Sprite logo = new Sprite(50, blue_panel.getHeight() - 50, res.infoTextureRegion, vbom);
        logo.setScale(0.5f);
        blue_panel.attachChild(logo);

        // Header
        Text url_header = new Text(35, label.getY() - 50, res.fontSmall, page_headers[page], vbom);
        url_header.setAnchorCenterX(0);
        blue_panel.attachChild(url_header);

        int counter = 1;
        for(String item : items){
            // Rows are 42 units apart below the title: with the title at y=T, the first item sits
            // at T-92 and the second at T-134.
            Text left_col = new Text(35, label.getY() - (42 * counter + 50), res.fontSmall, item, vbom);
            left_col.setAnchorCenterX(0);
            // Page 1 wraps at letter boundaries, so lines without spaces still break; the other
            // pages wrap at words.
            left_col.setAutoWrap(page == 1 ? AutoWrap.LETTERS : AutoWrap.WORDS);
            // The wrap width leaves a 35-unit margin on each side of the panel, matching the rows'
            // left x of 35.
            left_col.setAutoWrapWidth(blue_panel.getWidth() - 70);
            blue_panel.attachChild(left_col);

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
        SceneManager.getInstance().showMenuScene();
    }

    @Override
    public void destroy() {
        res.unloadMiscGraphics();
        MusicPlayer.getInstance().stop();
        super.destroy();
    }
}
