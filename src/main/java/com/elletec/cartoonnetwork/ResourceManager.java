/*
 * Loads and releases the game's fonts, textures and audio in groups, and keeps them in public
 * fields of one shared instance that the rest of the program reads. create() must run first,
 * because every loader reaches textures, assets and sound managers through the stored activity.
 * Each graphics group follows the same cycle: a new buildable atlas is made, images under gfx/ are
 * registered into it, the atlas is packed and sent to the GPU, and the matching unload call frees
 * the atlas and nulls the region fields that pointed into it. Fonts and game audio follow the same
 * load-then-unload pairing, and each unload assumes its load already ran.
 */
package com.elletec.cartoonnetwork;

import android.graphics.Typeface;

import com.elletec.cartoonnetwork.helper.DebugHelper;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class ResourceManager {
    /**
     * Created eagerly when the class is initialised, so getInstance never returns null, but the
     * context fields below stay null until create() has been called.
     */
    private static final ResourceManager INSTANCE = new ResourceManager();

    public Engine engine;
    /**
     * Set by create(); every load method reads textures, assets or managers through this activity,
     * so calling any loader before create() fails on a null reference.
     */
    public GameActivity activity;
    public Camera camera;
    /**
     * Stored for callers that build sprites and text from the regions and fonts here; no method in
     * this class reads it.
     */
    public VertexBufferObjectManager vbom;

    // Fonts
    public Font fontLarge;
    public Font fontMedium;
    public Font fontSmall;

    /**
     * Each region field is filled by the load method of its group and set back to null by that
     * group's unload method, so it is only usable while that group's atlas is loaded.
     */
    public ITextureRegion logo0TextureRegion;
    public ITextureRegion logoTextureRegion;
    public ITextureRegion menuTextureRegion;
    public ITextureRegion menuItemTextureRegion;
    public ITextureRegion prevTextureRegion;
    public ITextureRegion nextTextureRegion;
    public ITextureRegion panelTextureRegion;
    /**
     * Tiled regions cut one image into a grid of equal frames; the column and row counts are
     * passed where each one is created.
     */
    public ITiledTextureRegion goatTextureRegion;
    public ITiledTextureRegion playerTextureRegion;
    public ITiledTextureRegion enemyTextureRegion;
    public ITextureRegion whiteGoatTextureRegion;
    public ITextureRegion whitePhoneItemTextureRegion;
    public ITextureRegion splashTextureRegion;
    public ITextureRegion treeTextureRegion;
    public ITextureRegion mountainTextureRegion;
    public ITextureRegion groundTextureRegion;
    public ITextureRegion cloudTextureRegion;
    public ITextureRegion cloud1TextureRegion;
    public ITextureRegion tiltTextureRegion;

    /**
     * Filled only by loadGameGraphics, several of them with images that depend on the level number
     * passed in.
     */
    public ITextureRegion damageTextureRegion;
    public ITextureRegion featherTextureRegion;
    public ITextureRegion shurikenTextureRegion;
    public ITextureRegion shuriken_w_TextureRegion;
    public ITextureRegion stopwatch_w_TextureRegion;
    public ITextureRegion giftTextureRegion;
    public ITextureRegion bubbleTextureRegion;
    public ITextureRegion fireTextureRegion;
    public ITextureRegion fire0TextureRegion;
    public ITextureRegion andEngineTextureRegion;

    /**
     * Menu button images, filled by loadMenuGraphics and cleared by unloadMenuGraphics.
     */
    public ITextureRegion infoTextureRegion;
    public ITextureRegion scoresTextureRegion;
    public ITextureRegion rateTextureRegion;
    public ITextureRegion shareTextureRegion;
    public ITextureRegion moreTextureRegion;

    public ITiledTextureRegion toggleSoundTextureRegion;
    public ITiledTextureRegion toggleMusicTextureRegion;
    public ITiledTextureRegion pauseTextureRegion;

    // Audio
    public Sound soundJump;
    public Sound soundFail;
    public Sound soundHiScore;
    public Sound soundPrize;
    public Sound soundDamage;
    public Sound soundShoot;
    /**
     * Both tracks are set to loop when loaded; unloadGameAudio stops each one before releasing it.
     */
    public Music music;
    public Music music2;

    public ITextureRegion platform0TextureRegion;
    public ITextureRegion platform1TextureRegion;
    public ITextureRegion decorativeTextureRegion;

    public ITextureRegion parallaxImageTextureRegion;
    public ITextureRegion bgGradImageTextureRegion;

    public ITextureRegion cityImageTextureRegion;
    public ITextureRegion moonImageTextureRegion;
    public ITextureRegion menuBgGradImageTextureRegion;

    /**
     * One atlas per group, replaced by a new instance on every load and nulled on unload, so a
     * group's unload method only works after its own load method has run.
     */
    private BuildableBitmapTextureAtlas splashTextureAtlas;
    private BuildableBitmapTextureAtlas loadingTextureAtlas;
    private BuildableBitmapTextureAtlas menuTextureAtlas;
    private BuildableBitmapTextureAtlas miscTextureAtlas;
    private BuildableBitmapTextureAtlas gameTextureAtlas;

    /**
     * Private so that the single eager instance is the only one.
     */
    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores the shared context and loads nothing; calling it again swaps in new references,
     * and later loads use them.
     */
    public void create(final GameActivity activity, final Engine engine, final Camera camera, final VertexBufferObjectManager vbom) {
        this.activity = activity;
        this.engine = engine;
        this.camera = camera;
        this.vbom = vbom;
    }

    /**
     * createStroke takes the font and texture managers, the glyph texture's pixel size, the
     * typeface, text size, antialiasing flag, fill colour, outline width and outline colour.
     * load() must follow each one so the glyph texture is on the GPU before any text is drawn.
     */
    public void loadFonts() {
        fontLarge = FontFactory.createStroke(this.activity.getFontManager(), this.activity.getTextureManager(), 256, 256,
                Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 44,
                true, Color.WHITE_ARGB_PACKED_INT, 2, Color.BLACK_ARGB_PACKED_INT);
        fontLarge.load();

        // Medium text has a cyan fill with a 2-pixel white outline, where the large font is white
        // with a black outline.
        fontMedium = FontFactory.createStroke(this.activity.getFontManager(), this.activity.getTextureManager(), 256, 256,
                Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 32,
                true, Color.CYAN_ARGB_PACKED_INT, 2, Color.WHITE_ARGB_PACKED_INT);
        fontMedium.load();

        // Small text gets a wider 512x256 glyph texture and an outline width of 0, so glyphs are
        // drawn with fill only and the white outline colour shows nothing.
        fontSmall = FontFactory.createStroke(this.activity.getFontManager(), this.activity.getTextureManager(), 512, 256,
                Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL), 18,
                true, Color.WHITE_ARGB_PACKED_INT, 0, Color.WHITE_ARGB_PACKED_INT);
        fontSmall.load();
    }

    /**
     * Unloads all three fonts and only then nulls them; it relies on loadFonts having run, since a
     * null font here throws, and any text still using these fonts loses its glyph texture.
     */
    public void unloadFonts() {
        fontLarge.unload();
        fontMedium.unload();
        fontSmall.unload();
        fontLarge = null;
        fontMedium = null;
        fontSmall = null;
        DebugHelper.log("unloading fonts");
    }

    public void loadSplashGraphics() {//-------------------------------- Splash
        // The asset base path is a static setting shared by every user of the factory, so each
        // loader sets it again rather than relying on an earlier call; the file names below are
        // relative to gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // A 512x512 RGBA_8888 atlas with bilinear filtering and premultiplied alpha; all four
        // splash images plus their padding must fit inside it or the build below throws.
        splashTextureAtlas = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(), 512, 512,
                BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        // createFromAsset only registers the image as a source of this atlas; the region gets its
        // place in the texture when build() packs the sources.
        this.logo0TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.splashTextureAtlas,
                this.activity.getAssets(), "ic_launcher_base.png");

        this.fire0TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.splashTextureAtlas,
                this.activity.getAssets(), "fire.png");

        this.splashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.splashTextureAtlas,
                this.activity.getAssets(), "splash.png");

        this.andEngineTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.splashTextureAtlas,
                this.activity.getAssets(), "badge.png");

        // Build
        try {
            // The BlackPawn builder packs all registered sources with a border spacing of 2, no
            // extra spacing between sources and 2 pixels of padding around each one, which keeps
            // bilinear sampling from pulling neighbouring images into a region's edges. load()
            // then uploads the packed atlas.
            this.splashTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 0, 2));
            this.splashTextureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            DebugHelper.log("Error while loading Splash  textures");
            throw new RuntimeException("Error while loading Splash textures", e);
        }
    }

    /**
     * Frees the splash atlas and drops every region that pointed into it; sprites still using
     * these regions lose their texture. Calling it without a prior loadSplashGraphics, or calling
     * it twice, throws on the null atlas.
     */
    public void unloadSplashGraphics() {
        this.splashTextureAtlas.unload();
        splashTextureAtlas = null;
        this.logo0TextureRegion = null;
        this.fire0TextureRegion = null;
        this.splashTextureRegion = null;
        this.andEngineTextureRegion = null;
        DebugHelper.log("unloading splash textures");
    }

    public void loadLoadingGraphics() {//-------------------------------- Loading
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // A small 256x256 atlas that holds only the two images of this group; images too large for
        // it would make build() throw.
        loadingTextureAtlas = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(), 256, 256,
                BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        this.whiteGoatTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.loadingTextureAtlas,
                this.activity.getAssets(), "goat_white.png");

        this.whitePhoneItemTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.loadingTextureAtlas,
                this.activity.getAssets(), "tilt_white.png");

        try {
            // Same packing settings as every other atlas here: border spacing 2, no source
            // spacing, padding 2.
            this.loadingTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 0, 2));
            this.loadingTextureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            DebugHelper.log("Error while loading loading textures");
            throw new RuntimeException("Error while loading loading textures", e);
        }
    }

    /**
     * Must follow loadLoadingGraphics; the atlas field is null otherwise.
     */
    public void unloadLoadingGraphics() {
        this.loadingTextureAtlas.unload();
        loadingTextureAtlas = null;
        this.whiteGoatTextureRegion = null;
        this.whitePhoneItemTextureRegion = null;
        DebugHelper.log("unloading loading textures");
    }

    public void loadMenuGraphics() {//-------------------------------- Menu
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // A 1024x1024 atlas shared by every menu image registered below, including the tiled
        // sheets.
        menuTextureAtlas = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(), 1024, 1024,
                BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        this.logoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "ic_launcher.png");

        this.menuItemTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "menu_item.png");

        // goats.png is cut into 5 columns and 1 row, giving five equal frames. The same file is
        // registered again in the game atlas, so the menu and game copies are separate textures
        // and unloading one leaves the other intact.
        this.goatTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "goats.png", 5, 1);

        this.treeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "tree_orange.png");

        this.mountainTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "mountain_brown1.png");

        this.groundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "ground1.png");

        this.tiltTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "tilt.png");

        this.menuBgGradImageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "bg_orang_grad.png");

        this.cloudTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "cloud.png");

        // sound.png and music.png are each split into 2 frames side by side, giving a toggle
        // button two states to switch between by tile index.
        this.toggleSoundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "sound.png", 2, 1);
        this.toggleMusicTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "music.png", 2, 1);
        this.rateTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "rate.png");
        this.scoresTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "scores.png");
        this.infoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "info.png");
        this.shareTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "share.png");
        this.moreTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas,
                this.activity.getAssets(), "rps.png");

        try {
            // Packing and upload happen only after all fifteen menu sources are registered; a
            // region registered after this call would not be placed in the built atlas.
            this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 0, 2));
            this.menuTextureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            DebugHelper.log("Error while loading menu textures");
            throw new RuntimeException("Error while loading menu textures", e);
        }
    }

    /**
     * Nulls every menu region, the tiled goat and toggle regions included; playerTextureRegion,
     * cut from the same goats.png, lives in the game atlas and is not touched.
     */
    public void unloadMenuGraphics() {
        this.menuTextureAtlas.unload();
        menuTextureAtlas = null;
        this.logoTextureRegion = null;
        this.menuItemTextureRegion = null;
        this.goatTextureRegion = null;
        this.treeTextureRegion = null;
        this.mountainTextureRegion = null;
        this.groundTextureRegion = null;
        this.tiltTextureRegion = null;
        this.menuBgGradImageTextureRegion = null;
        this.cloudTextureRegion = null;
        this.toggleSoundTextureRegion = null;
        this.toggleMusicTextureRegion = null;
        this.rateTextureRegion = null;
        this.scoresTextureRegion = null;
        this.infoTextureRegion = null;
        this.shareTextureRegion = null;
        this.moreTextureRegion = null;
        DebugHelper.log("unloading menu textures");
    }

    public void loadMiscGraphics() {//-------------------------------- Misc
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // A 512x1024 atlas for the navigation buttons and panel image, kept apart from the menu
        // atlas so it can be loaded and unloaded on its own.
        miscTextureAtlas = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(), 512, 1024,
                BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        this.prevTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miscTextureAtlas,
                this.activity.getAssets(), "previous.png");
        this.nextTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miscTextureAtlas,
                this.activity.getAssets(), "next.png");
        this.menuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miscTextureAtlas,
                this.activity.getAssets(), "menu.png");
        this.panelTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miscTextureAtlas,
                this.activity.getAssets(), "panel.png");

        try {
            // Same packing and upload steps as the other groups; a failure is logged and rethrown
            // unchecked.
            this.miscTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 0, 2));
            this.miscTextureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            DebugHelper.log("Error while loading menu textures");
            throw new RuntimeException("Error while loading menu textures", e);
        }
    }

    public void unloadMiscGraphics() {
        // Must follow loadMiscGraphics; only the four regions registered there are cleared.
        this.miscTextureAtlas.unload();
        miscTextureAtlas = null;
        this.prevTextureRegion = null;
        this.nextTextureRegion = null;
        this.menuTextureRegion = null;
        this.panelTextureRegion = null;
        DebugHelper.log("unloading menu textures");
    }

    /**
     * lvl picks the asset set: 1 and 2 have their own cases, and every other value, including 0,
     * negatives and numbers above 2, takes the default case. For example, lvl 2 loads eagles.png,
     * feather32.png, box32.png, platform2.png, ground2.png and bg2.png.
     */
    public void loadGameGraphics(final int lvl) {//-------------------------------- Game
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // A 512x2048 atlas that must hold the images used on every level plus whichever level set
        // the switch adds; the default case registers seven files against four for each other
        // case.
        gameTextureAtlas = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(), 512, 2048,
                BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        this.playerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.gameTextureAtlas,
                this.activity.getAssets(), "goats.png", 5, 1);

        // Only level 1 uses the alternate eagle sheet; either sheet is split into 4 frames in one
        // row.
        this.enemyTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.gameTextureAtlas,
                this.activity.getAssets(), (lvl == 1) ? "eagles2.png" : "eagles.png", 4, 1);

        this.damageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                this.activity.getAssets(), "damage32.png");

        // Level 1 also swaps the feather image, following the same test as the enemy sheet above.
        this.featherTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                this.activity.getAssets(), (lvl == 1) ? "feather32d.png" : "feather32.png");

        this.giftTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                this.activity.getAssets(), "gift.png");

        this.bubbleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                this.activity.getAssets(), "bubble_trans.png");

        this.fireTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                this.activity.getAssets(), "fire.png");

        this.shurikenTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                this.activity.getAssets(), "shuriken64.png");

        // cloud.png is registered again here under its own field, so the game atlas does not
        // depend on the menu atlas being loaded.
        this.cloud1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                this.activity.getAssets(), "cloud.png");
        // Cleared before the switch because only the default case sets the city and moon regions;
        // for levels 1 and 2 they stay null instead of keeping regions from an earlier game's
        // atlas.
        this.decorativeTextureRegion = null;
        this.cityImageTextureRegion = null;
        this.moonImageTextureRegion = null;

        // Every case assigns the decorative, both platform and the parallax regions, so those four
        // are set whatever lvl is.
        switch (lvl) {
            case 1:
                this.decorativeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "flower32.png");

                this.platform1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "platform1.png");

                this.platform0TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "ground1.png");

                this.parallaxImageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "bg1.png");
                break;
            case 2:
                this.decorativeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "box32.png");

                this.platform1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "platform2.png");

                this.platform0TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "ground2.png");

                this.parallaxImageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "bg2.png");
                break;
            // Besides its own platform and background images, the default case adds the gradient,
            // city and moon images that levels 1 and 2 do not load.
            default:
                this.decorativeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "box.png");

                this.platform1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "platform3.png");

                this.platform0TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "ground3.png");

                this.parallaxImageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "bg3.png");

                this.bgGradImageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "bg_blue_grad.png");

                this.cityImageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "city_half.png");

                this.moonImageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                        this.activity.getAssets(), "moon.png");
                break;
        }

        // These three, like the sheets above the switch, are loaded on every level, so they sit
        // outside it.
        this.shuriken_w_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                this.activity.getAssets(), "shuriken64w.png");

        this.stopwatch_w_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas,
                this.activity.getAssets(), "stopwatch64w.png");

        // pause_resume.png is split into 3 frames in one row.
        this.pauseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.gameTextureAtlas,
                this.activity.getAssets(), "pause_resume.png", 3, 1);

        // If the chosen level set does not fit into 512x2048, packing throws here and the game
        // atlas is never uploaded.
        try {
            this.gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 0, 2));
            this.gameTextureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            DebugHelper.log("Error while loading game textures");
            throw new RuntimeException("Error while loading game textures", e);
        }

    }

    /**
     * Frees the game atlas and nulls its regions, the level-only ones included; it must follow
     * loadGameGraphics because the atlas field is null otherwise.
     */
    public void unloadGameGraphics() {
        this.gameTextureAtlas.unload();
        gameTextureAtlas = null;
        this.playerTextureRegion = null;
        this.enemyTextureRegion = null;
        this.platform0TextureRegion = null;
        this.platform1TextureRegion = null;
        this.cloud1TextureRegion = null;
        this.damageTextureRegion = null;
        this.featherTextureRegion = null;
        this.shurikenTextureRegion = null;
        this.shuriken_w_TextureRegion = null;
        this.stopwatch_w_TextureRegion = null;
        this.giftTextureRegion = null;
        this.bubbleTextureRegion = null;
        this.fireTextureRegion = null;
        this.parallaxImageTextureRegion = null;
        this.bgGradImageTextureRegion = null;
        this.cityImageTextureRegion = null;
        this.moonImageTextureRegion = null;
        this.pauseTextureRegion = null;
        DebugHelper.log("unloading game textures");
    }

    /**
     * Sounds are read from sfx/ and music from mfx/; each factory keeps its own static base path,
     * so these settings do not touch the gfx/ path used for textures. Sounds go to the engine's
     * sound manager and music to its music manager, both reached through the activity.
     */
    public void loadGameAudio() {
        try {
            SoundFactory.setAssetBasePath("sfx/");
            this.soundJump = SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "jump.ogg");
            this.soundFail = SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "gameover.ogg");
            this.soundHiScore = SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "score.ogg");
            this.soundPrize = SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "prize.wav");
            this.soundDamage = SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "munch.ogg");
            this.soundShoot = SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "shoot.wav");
            MusicFactory.setAssetBasePath("mfx/");
            // Both tracks loop, so once started they play until stopped; starting one is left to
            // callers.
            this.music = MusicFactory.createMusicFromAsset(this.activity.getEngine().getMusicManager(), this.activity, "ryl.ogg");
            this.music.setLooping(true);
            this.music2 = MusicFactory.createMusicFromAsset(this.activity.getEngine().getMusicManager(), this.activity, "POL-clear-mind-short.wav");
            this.music2.setLooping(true);
        } catch (final Exception e) {
            throw new RuntimeException("Error while loading sounds", e);
        }
    }

    /**
     * Releases each sound and nulls its field, and stops each music track before releasing it. It
     * must follow loadGameAudio, since a null field throws, and a failure partway leaves the
     * fields after it still set before the exception is wrapped as unchecked.
     */
    public void unloadGameAudio() {
        try {
            this.soundJump.release();
            this.soundJump = null;
            this.soundFail.release();
            this.soundFail = null;
            this.soundHiScore.release();
            this.soundHiScore = null;
            this.soundPrize.release();
            this.soundPrize = null;
            this.soundDamage.release();
            this.soundDamage = null;
            this.soundShoot.release();
            this.soundShoot = null;
            this.music.stop();
            this.music.release();
            this.music = null;
            this.music2.stop();
            this.music2.release();
            this.music2 = null;
        } catch (final Exception e) {
            throw new RuntimeException("Error unloading sounds", e);
        }
    }
}
