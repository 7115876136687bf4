/*
 * Builds the main menu as a MenuScene child scene. It layers a static backdrop, drifting cloud
 * particles, a jumping goat, three level items, six side buttons, a hidden pulsing "more games"
 * button and a cycling bottom message. Level items route through onMenuItemClicked, which sets the
 * level and switches to the game scene; each button calls a private helper that toggles a setting
 * or opens another screen. The bottom text gets its content from getPermuteMessage, which advances
 * a shared index and lazily loaded array each time the fade listener asks. populate must run
 * before animateGoat, because the goat sprite is only created there.
 */
package com.elletec.cartoonnetwork.scene;

import com.elletec.cartoonnetwork.R;
import com.elletec.cartoonnetwork.ResourceManager;
import com.elletec.cartoonnetwork.SceneManager;
import com.elletec.cartoonnetwork.helper.AppRater;
import com.elletec.cartoonnetwork.helper.DebugHelper;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseElasticInOut;
import org.andengine.util.modifier.ease.EaseExponentialIn;
import org.andengine.util.modifier.ease.EaseExponentialOut;

public class CustomMenuScene extends AbstractScene implements MenuScene.IOnMenuItemClickListener {

	private final String TAG = CustomMenuScene.class.getSimpleName();

	/**
	 * Item IDs 0 to 2; onMenuItemClicked adds one to reach levels 1 to 3. They are
	 * constant-initialised finals, which lets them serve as switch case labels.
	 */
	private final int LEVEL1_ID = 0;
	private final int LEVEL2_ID = LEVEL1_ID + 1;
	private final int LEVEL3_ID = LEVEL1_ID + 2;

	private TiledSprite goat;

	private ButtonSprite mSoundButton;
	private ButtonSprite mMusicButton;
	private ButtonSprite mRateButton;
	private ButtonSprite mScoreButton;
	private ButtonSprite mInfoButton;
	private ButtonSprite mShareButton;

	Text bottomMessage;
	/**
	 * Starts at -1 so the first getPermuteMessage call advances it to 0 and shows the name and
	 * version line.
	 */
	private int permuteMessage_index = -1;
	/**
	 * Used as the start timers' delay, the hold time between message fades, and the base unit of
	 * the more-games pulse (6 × 6 = 36 s, 6 × 10 = 60 s).
	 */
	private int permuteMessageDelay = 6; // in seconds
	/**
	 * Filled on the first getPermuteMessage call, and again if it is still empty.
	 */
	private String[] messages = null;

	@Override
	public void populate() {

		// Reset before the MenuScene is built on this camera, so the menu lays out against an
		// unscrolled view.
		camera.reset();
		MenuScene menuScene = new MenuScene(camera);
		menuScene.getBackground().setColor(1f, 1f, 1f);

		Sprite bgGrad = new Sprite(-16, 800, res.menuBgGradImageTextureRegion, vbom);
		// Anchored by its left and top edges at x -16, y 800, so the 32× horizontal stretch grows
		// rightward from the top-left corner.
		bgGrad.setAnchorCenter(0, 1f);
		bgGrad.setScaleX(32);
		menuScene.attachChild(bgGrad);

		// clouds
		BatchedSpriteParticleSystem particleSystem = getCloudSpriteParticleSystem();
		menuScene.attachChild(particleSystem);

		// menu
		Sprite logo = new Sprite(240f, 710f, res.logoTextureRegion, vbom);
		logo.setScale(0.6f);
		menuScene.attachChild(logo);

		// Starts invisible at alpha 0.2; the pulse registered further down fades it in and out and
		// switches its visibility through listeners.
		final ButtonSprite logoRPS = new ButtonSprite(240f, 300, res.moreTextureRegion, vbom, new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The touch area stays registered while the button is hidden, so this check is
				// what ignores taps on it when invisible.
				if (pButtonSprite.isVisible()) {
					DebugHelper.log(TAG, "More games clicked");
					activity.showMoreGames();
				}
			}
		});
		logoRPS.setScale(0.7f);
		logoRPS.setAlpha(0.2f);
		logoRPS.setVisible(false);
		menuScene.registerTouchArea(logoRPS);
		menuScene.attachChild(logoRPS);

		// Sits on the ground: -10 offset, plus ground height, plus half the 0.85-scaled tilt
		// height, since the sprite is placed by its centre.
		Sprite tilt = new Sprite(62f, -10 + res.groundTextureRegion.getHeight() + (res.tiltTextureRegion.getHeight() * 0.85f) / 2, res.tiltTextureRegion, vbom);
		tilt.setScale(0.85f);
		Sprite ground = new Sprite(240f, res.groundTextureRegion.getHeight() / 2, res.groundTextureRegion, vbom);
		Sprite tree = new Sprite(405, res.groundTextureRegion.getHeight() + res.treeTextureRegion.getHeight() / 2, res.treeTextureRegion, vbom);
		Sprite tree2 = new Sprite(430, res.groundTextureRegion.getHeight() + (res.treeTextureRegion.getHeight() * 0.8f) / 2, res.treeTextureRegion, vbom);
		tree2.setScale(0.8f);
		// Uses the full unscaled height, not half; with the 2× scale the mountain extends both
		// above and below this centre point.
		Sprite mountain = new Sprite(400, -10 + res.groundTextureRegion.getHeight() + res.mountainTextureRegion.getHeight(), res.mountainTextureRegion, vbom);
		mountain.setScale(2f);

		// Must be assigned before animateGoat, which reads this field.
		goat = new TiledSprite(240f, -10 + res.groundTextureRegion.getHeight() + res.goatTextureRegion.getHeight() / 2, res.goatTextureRegion, vbom);
		animateGoat();
		// Attach order is draw order: mountain behind ground, goat in front of everything else.
		menuScene.attachChild(mountain);
		menuScene.attachChild(ground);
		menuScene.attachChild(tilt);
		menuScene.attachChild(tree);
		menuScene.attachChild(tree2);
		menuScene.attachChild(goat);

		// Each item grows to 1.1 when selected and returns to 1.0 otherwise; the IDs let the click
		// listener tell them apart.
		IMenuItem level1MenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(LEVEL1_ID, res.menuItemTextureRegion, vbom), 1.1f, 1f);
		IMenuItem level2MenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(LEVEL2_ID, res.menuItemTextureRegion, vbom), 1.1f, 1f);
		IMenuItem level3MenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(LEVEL3_ID, res.menuItemTextureRegion, vbom), 1.1f, 1f);

		Text textLevel1 = new Text(level1MenuItem.getWidth() / 2, level1MenuItem.getHeight() / 2, res.fontMedium, activity.getText(R.string.level1), vbom);
		level1MenuItem.attachChild(textLevel1);

		Text textLevel2 = new Text(level2MenuItem.getWidth() / 2, level2MenuItem.getHeight() / 2, res.fontMedium, activity.getText(R.string.level2), vbom);
		level2MenuItem.attachChild(textLevel2);

		Text textLevel3 = new Text(level3MenuItem.getWidth() / 2, level3MenuItem.getHeight() / 2, res.fontMedium, activity.getText(R.string.level3), vbom);
		level3MenuItem.attachChild(textLevel3);

		menuScene.addMenuItem(level1MenuItem);
		menuScene.addMenuItem(level2MenuItem);
		menuScene.addMenuItem(level3MenuItem);

		// Buttons
		mSoundButton = new ButtonSprite(70f, 600f, res.toggleSoundTextureRegion, res.vbom, new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				toggleSound();
			}
		});
		// Tile 0 shows the on state and tile 1 the off state; toggleSound keeps this mapping.
		mSoundButton.setCurrentTileIndex(activity.isSound() ? 0 : 1);
		menuScene.registerTouchArea(mSoundButton);
		menuScene.attachChild(mSoundButton);

		mMusicButton = new ButtonSprite(70f, 500f, res.toggleMusicTextureRegion, res.vbom, new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				toggleMusic();
			}
		});
		mMusicButton.setCurrentTileIndex(activity.isMusic() ? 0 : 1);
		menuScene.registerTouchArea(mMusicButton);
		menuScene.attachChild(mMusicButton);

		mInfoButton = new ButtonSprite(70f, 400f, res.infoTextureRegion, res.vbom, new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				showInfo();
			}
		});
		menuScene.registerTouchArea(mInfoButton);
		menuScene.attachChild(mInfoButton);

		mRateButton = new ButtonSprite(410f, 600f, res.rateTextureRegion, res.vbom, new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				showRate();
			}
		});
		menuScene.registerTouchArea(mRateButton);
		menuScene.attachChild(mRateButton);

		mScoreButton = new ButtonSprite(410f, 500f, res.scoresTextureRegion, res.vbom, new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				showScores();
			}
		});
		menuScene.registerTouchArea(mScoreButton);
		menuScene.attachChild(mScoreButton);

		mShareButton = new ButtonSprite(410f, 400f, res.shareTextureRegion, res.vbom, new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				showShare();
			}
		});
		menuScene.registerTouchArea(mShareButton);
		menuScene.attachChild(mShareButton);

		// The setPosition calls come after this, so the fixed coordinates below are what the items
		// keep.
		menuScene.buildAnimations();

		level1MenuItem.setPosition(240f, 600f);
		level2MenuItem.setPosition(240f, 500f);
		level3MenuItem.setPosition(240f, 400f);

		menuScene.setOnMenuItemClickListener(this);

		float fromX = -800f;
		float toX = 240f;

		// Capacity of the Text buffer; later setText calls reuse it, so each message must fit
		// within 80 characters.
		final int MAX_LENGTH_MESSAGE = 80;
		bottomMessage = new Text(fromX, 20, res.fontSmall, getPermuteMessage(), MAX_LENGTH_MESSAGE, vbom);
		menuScene.attachChild(bottomMessage);
		// Slides in from x -800 to 240 over 2 s with elastic easing while growing to 1.3, then
		// shrinks back to 1.0 over 1 s.
		bottomMessage.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new MoveXModifier(2f, fromX, toX, EaseElasticInOut.getInstance()), new ScaleModifier(2f,
				1.0f, 1.3f)), new ScaleModifier(1f, 1.3f, 1.0f)));

		// Runs when the fade-out ends, so the text changes while it is fully transparent and the
		// next fade-in reveals the new one.
		final IEntityModifier.IEntityModifierListener msgChangerListener = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				bottomMessage.setText(getPermuteMessage());
			}
		};

		// Alpha shifting
		registerUpdateHandler(new TimerHandler(permuteMessageDelay, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				getChildScene().unregisterUpdateHandler(pTimerHandler);

				// Each 8 s cycle holds for 6 s, fades out over 1 s (swapping the message), then
				// fades back in over 1 s.
				bottomMessage.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(permuteMessageDelay), new AlphaModifier(1f, 1f, 0f, msgChangerListener),
						new AlphaModifier(1f, 0f, 1f))));
			}
		}));
		// Makes the button visible as its fade-in starts, so it becomes tappable while
		// brightening.
		final IEntityModifier.IEntityModifierListener moreGamesOnListener = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(true);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			}
		};
		// Hides the button once it has faded back to 0.2, so the click check in its listener
		// ignores taps again.
		final IEntityModifier.IEntityModifierListener moreGamesOffListener = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(false);
			}
		};

		// Alpha shifting
		registerUpdateHandler(new TimerHandler(permuteMessageDelay, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				getChildScene().unregisterUpdateHandler(pTimerHandler);
				// One loop lasts 136 s: wait 36 s, fade 0.2 to 1 over 2 s, stay 36 s, fade back
				// over 2 s, wait 60 s.
				logoRPS.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(permuteMessageDelay * 6), new AlphaModifier(2f, 0.2f, 1f, moreGamesOnListener),
						new DelayModifier(permuteMessageDelay * 6), new AlphaModifier(2f, 1f, 0.2f, moreGamesOffListener), new DelayModifier(permuteMessageDelay * 10))));
			}
		}));
		// Only the child scene's touch areas and menu listener receive input, so all items and
		// buttons were attached to menuScene rather than to this scene.
		setChildScene(menuScene);

	}

	public static BatchedSpriteParticleSystem getCloudSpriteParticleSystem() {
		// Default band: emitter centred at y 550 with a height of 400.
		return getCloudSpriteParticleSystem(550.0f, 400.f);
	}

	/**
	 * Static and built from the ResourceManager singleton, so any scene can reuse it. The emitter
	 * sits at x -125, left of the screen, and spawns 0.2 to 0.5 clouds per second, at most 5
	 * alive. Each moves right at 28 to 30 px/s for 22 s, about 660 px, and fades out over its
	 * final second.
	 */
	public static BatchedSpriteParticleSystem getCloudSpriteParticleSystem(float y_pos, float Yindent) {
		float timeToLive = 22f;

		BatchedSpriteParticleSystem particleSystem = new BatchedSpriteParticleSystem(new RectangleParticleEmitter(-125f, y_pos, 0, Yindent), 0.2f, 0.5f, 5,
				ResourceManager.getInstance().cloudTextureRegion, ResourceManager.getInstance().vbom);

		particleSystem.addParticleInitializer(new VelocityParticleInitializer<>(28f, 30f, 0f, 0f));
		particleSystem.addParticleInitializer(new ColorParticleInitializer<>(Color.WHITE, new Color(0.9f, 0.9f, 0.9f)));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<>(timeToLive));
		particleSystem.addParticleModifier(new AlphaParticleModifier<>(timeToLive - 1, timeToLive, 1.0f, 0.0f));
		return particleSystem;
	}

	/**
	 * Loops forever: 2 s rest on tile 0, a 0.3 s ease-out jump of 80 px (tile 1, then tile 0 at
	 * the peak), and a 0.3 s ease-in fall on tile 2. Tile 4 shows only until the first delay
	 * starts.
	 */
	public void animateGoat() {
		goat.setCurrentTileIndex(4);
		// Same formula as the goat's creation Y in populate, so the loop starts from its resting
		// height without a jump.
		float goatY = -10 + res.groundTextureRegion.getHeight() + res.goatTextureRegion.getHeight() / 2;

		IEntityModifier.IEntityModifierListener myListener_up = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				((TiledSprite) pItem).setCurrentTileIndex(1);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				((TiledSprite) pItem).setCurrentTileIndex(0);
			}
		};
		IEntityModifier.IEntityModifierListener myListener_down = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				((TiledSprite) pItem).setCurrentTileIndex(2);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				((TiledSprite) pItem).setCurrentTileIndex(2);
			}
		};
		IEntityModifier.IEntityModifierListener myListener_delay = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				((TiledSprite) pItem).setCurrentTileIndex(0);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				((TiledSprite) pItem).setCurrentTileIndex(0);
			}
		};
		goat.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(2, myListener_delay),
				new MoveYModifier(0.3f, goatY, 80.0f + goatY, myListener_up, EaseExponentialOut.getInstance()), new MoveYModifier(0.3f, goatY + 80.0f, goatY, myListener_down,
						EaseExponentialIn.getInstance()))));
	}

	/**
	 * Each call advances the index over messages.length + 2 slots: 0 is name and version, 1 is the
	 * experience score, and n ≥ 2 is messages[n - 2]. With three tutorial items, the sequence is
	 * 0, 1, 2, 3, 4, then 0 again.
	 */
	public String getPermuteMessage() {
		String permuteMessage;

		if (messages == null || messages.length == 0)
			messages = activity.getResources().getStringArray(R.array.TUTORIAL_ITEMS);

		// index 0 and 1 are the version and experience lines, the rest are tutorial items
		permuteMessage_index++;
		if (permuteMessage_index >= (messages.length + 2))
			permuteMessage_index = 0;
		switch (permuteMessage_index) {
		case 0:
			permuteMessage = (activity.getString(R.string.app_name) + " " + activity.getString(R.string.app_version));
			break;
		case 1:
			permuteMessage = (activity.getText(R.string.experience_short) + " " + activity.getXPScore());
			break;
		default:
			permuteMessage = messages[permuteMessage_index - 2];
			break;
		}
		return permuteMessage;
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		DebugHelper.log(TAG, "Menu clicked : " + pMenuItem.getID());
		boolean result = true;
		switch (pMenuItem.getID()) {
		case LEVEL1_ID:
		case LEVEL2_ID:
		case LEVEL3_ID:
			// ID 0 becomes level 1. Scores are initialised and the minimum score is fetched before
			// the game scene is shown.
			activity.setCurrentLevel(pMenuItem.getID() + 1);
			activity.initScores();
			activity.getMinimumScore(true);
			SceneManager.getInstance().showGameScene();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	private void toggleSound() {
		activity.toggleSound();
		// The tile is refreshed from the activity after the toggle rather than flipped locally, so
		// it always reflects the stored setting.
		mSoundButton.setCurrentTileIndex(activity.isSound() ? 0 : 1);
		DebugHelper.log(TAG, "Sound  toggled : " + (activity.isSound() ? "ON" : "OFF"));
		// The confirmation sound plays only when sound was just turned on.
		if (activity.isSound())
			activity.playSound(res.soundHiScore);
	}

	private void toggleMusic() {
		activity.toggleMusic();
		mMusicButton.setCurrentTileIndex(activity.isMusic() ? 0 : 1);
		DebugHelper.log(TAG, "Music  toggled : " + (activity.isMusic() ? "ON" : "OFF"));
		// The sound effect serves as audible confirmation here too, played only when music ends up
		// on.
		if (activity.isMusic())
			activity.playSound(res.soundHiScore);
	}

	private void showRate() {
		DebugHelper.log(TAG, "Rate clicked");
		AppRater.goRateNow(activity);
	}

	private void showScores() {
		DebugHelper.log(TAG, "Score clicked");
		SceneManager.getInstance().showScoreScene();
	}

	private void showInfo() {
		DebugHelper.log(TAG, "Info clicked");
		SceneManager.getInstance().showInfoScene();
	}

	private void showShare() {
		DebugHelper.log(TAG, "Share clicked");
		activity.showShare();
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public void onBackKeyPressed() {
		// The back key on the menu exits the app instead of navigating to another scene.
		this.destroy();
		this.activity.finish();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

}
