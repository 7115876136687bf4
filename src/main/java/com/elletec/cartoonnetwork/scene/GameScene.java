/*
 * Runs one round of a vertical jumping game: it builds a Box2D world with platforms, enemies, one
 * reusable gift, power-ups, thrown shurikens, particle effects, a parallax background and a HUD,
 * then drives them every frame. The constructor binds the shared entity factories to this scene's
 * physics world. populate() builds a round and must run before play, because it registers the
 * physics world as an update handler, installs the contact listener and enables the accelerometer.
 * Each unpaused onManagedUpdate pass recycles whatever drops below the camera's lower edge, turns
 * gift pickups into powers, refreshes score and HUD, caps upward speed and detects game over.
 * resetGame() tears all of this down so restartGame() can call populate() again on the same scene.
 */
package com.elletec.cartoonnetwork.scene;

import static com.elletec.cartoonnetwork.GameActivity.*;

import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.elletec.cartoonnetwork.MusicPlayer;
import com.elletec.cartoonnetwork.R;
import com.elletec.cartoonnetwork.ResourceManager;
import com.elletec.cartoonnetwork.SceneManager;
import com.elletec.cartoonnetwork.entity.CustomParallaxEntity;
import com.elletec.cartoonnetwork.entity.DecorationFactory;
import com.elletec.cartoonnetwork.entity.Enemy;
import com.elletec.cartoonnetwork.entity.EnemyFactory;
import com.elletec.cartoonnetwork.entity.Gift;
import com.elletec.cartoonnetwork.entity.GiftFactory;
import com.elletec.cartoonnetwork.entity.ICollidableEntity;
import com.elletec.cartoonnetwork.entity.Platform;
import com.elletec.cartoonnetwork.entity.PlatformFactory;
import com.elletec.cartoonnetwork.entity.Player;
import com.elletec.cartoonnetwork.entity.PlayerFactory;
import com.elletec.cartoonnetwork.entity.Power;
import com.elletec.cartoonnetwork.entity.PowerFactory;
import com.elletec.cartoonnetwork.entity.Shuriken;
import com.elletec.cartoonnetwork.entity.ShurikenFactory;
import com.elletec.cartoonnetwork.helper.DebugHelper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.align.HorizontalAlign;

public class GameScene extends AbstractScene implements IAccelerationListener, IOnSceneTouchListener
{
	static final String TAG = "GameScene";
	/* Other variables | Constantes */
	public static final float GRAVITY_Y = -39.2266f;
	/**
	 * Solver iteration counts for each fixed physics step; higher values give more accurate
	 * contacts at more cost per step.
	 */
	public static final int 
		VELOCITY_ITERATIONS = 8,
		POSITION_ITERATIONS = 3;
	/**
	 * Only one decoration and one gift are tracked at a time; addPlatform and addGift overwrite
	 * these references.
	 */
	Player player;
	Sprite decoration;
	Gift gift;
	/**
	 * Scales the camera's lower edge into score points; populate sets it to 1.05 when online and
	 * 1.0 otherwise.
	 */
	private float 
		multiplier = 1.0f;
	private boolean 
		isOnline = false;
	/**
	 * score only ever rises within a round; minimumScore is the threshold a final score must beat
	 * to be saved.
	 */
	private long
		score = 0,
		minimumScore = 0;
	/**
	 * The *Last values hold what the HUD currently shows, so text is rebuilt only on change;
	 * createHUD sets them to -1 to force the first refresh.
	 */
	private int
		powerCount = 0,
		powerCountLast = 0,
		shurikenCount = 0,
		shurikenCountLast = 0;
	/**
	 * Static, so it is shared by every instance. It makes the game-over block run once per round
	 * and gates tap-to-restart in onSceneTouchEvent.
	 */
	static boolean
		isGameOverHandled = false;
	private boolean 
		paused = false;
	/**
	 * Accelerometer X reading at the last facing change; the player turns again only when X moves
	 * more than 0.5 away from it.
	 */
	float 
		lastX = 0;
	Random 
		rand = new Random();
	/**
	 * Shurikens currently in flight; cleanShurikens prunes the ones that are flagged or off
	 * screen.
	 */
	private LinkedList<Shuriken> 
		shurikens = new LinkedList<Shuriken>();
	/* Physics world */
	private FixedStepPhysicsWorld 
		physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0,GRAVITY_Y), false,VELOCITY_ITERATIONS,POSITION_ITERATIONS);
	/* Particle Effects */
	BatchedSpriteParticleSystem 
		featherParticleSystem = null, damageParticleSystem = null;
	/**
	 * Kept in fields so each timer callback can unregister its own handler once the effect window
	 * ends.
	 */
	TimerHandler 
		stompFXHandler, damageFXHandler;
	/* Entities | Entidades */
	private ParallaxBackground 
		parallaxBackground;
	/**
	 * Tile 0 is shown during play; tile 1 is shown while paused or after game over.
	 */
	AnimatedSprite
		pauseButton;
	/* Text | Texto */
	private Text 
		scoreText,
		levelText,
		powerText,
		shurikenText,
		endGameText,
		fpsText,
		pauseText;
	/* Difficulty | Dificultad */
	private float
		oscillating_enemy_probability = 0,
		moving_platform_probability = 0;
	/**
	 * gift_separation is the climb height between gift activations; gift_counter counts gifts
	 * placed or reactivated this round.
	 */
	private int
		gift_separation = 2500, 
		gift_counter = 0;

	/* Constructor | Constructor */
	public GameScene() {
		super();
		// Each factory is bound to this scene's physics world and vertex buffer manager before
		// populate asks it to create anything.
		PlayerFactory.getInstance().create(physicsWorld, vbom);
		PlatformFactory.getInstance().create(physicsWorld, vbom);
	    EnemyFactory.getInstance().create(physicsWorld, vbom);
	    GiftFactory.getInstance().create(physicsWorld, vbom);
	    PowerFactory.getInstance().create(physicsWorld, vbom);
	    DecorationFactory.getInstance().create(physicsWorld, vbom);
	    ShurikenFactory.getInstance().create(physicsWorld, vbom);
		// Music starts here rather than in populate, so restartGame, which calls only resetGame
		// and populate, does not restart it.
		MusicPlayer.getInstance().play(1);
	}

	/* 
	 * Populate Scene | Populando la Escena
	 */
	@Override
	public void populate()
	{
		setIgnoreUpdate(true);
		camera.reset();
		paused = false;
		isGameOverHandled = false;
		minimumScore = activity.getMinimumScore();
		isOnline = activity.isOnline();
		// Example: online gives 1.05, so a camera lower edge at 1000 is worth 1050 points before
		// bonuses.
		multiplier = 1f+(isOnline? 0.05f:0f);
		DebugHelper.log(TAG, "The Network -> "+(isOnline? "ON":"OFF"));
		DebugHelper.log(TAG, "The Multiplier -> "+String.valueOf(multiplier));
		/* Levels | Niveles */
		switch (activity.getCurrentLevel()) {
		case 1:
			oscillating_enemy_probability = 0.20f;
			moving_platform_probability = 0.30f;
			gift_separation = 2500;
			break;
		case 2:
			oscillating_enemy_probability = 0.30f;
			moving_platform_probability = 0.45f;
			gift_separation = 3000;
			break;
		case 3:
			oscillating_enemy_probability = 0.40f;
			moving_platform_probability = 0.60f;
			gift_separation = 3500;
			break;
		}
		// Reset before generatePlatforms, because addGift increments it while the first gift is
		// placed.
		gift_counter = 0;
		createParallaxBackground();
		// The player must exist before the camera can chase it and before the contact listener is
		// built around it.
		createPlayer();
		/* camera follows player | la cámara sigue al jugador */
		camera.setChaseEntity(player);
		/* Interface */
		createHUD();
		generatePlatforms();
		generateEnemies();
		// Both particle systems are created off screen with spawning disabled; the reposition*FX
		// methods later move their emitters and switch spawning on.
		createDamagePlayerFX(-10,-10);
		createStompEnemyFX(-10,-10);
		// An ad reward gives a pending fire power and five shurikens. The flag is cleared right
		// away so the reward is granted only once.
		if (activity.AD_RESULT == 1) {
			/* Got fire power and shurikens as reward */
			player.setPowerPending(Player.POWER_FIRE);
			activity.addShurikens(5);
			activity.AD_RESULT = 0;
			DebugHelper.log(TAG, "Got reward!");
		}
		DebugHelper.log(TAG, "Ads / AD_STATUS: "+activity.AD_STATUS);
		DebugHelper.log(TAG, "Ads / AD_RESULT: "+activity.AD_RESULT);
		// Must follow createHUD, which zeroes shurikenCount, and the reward grant, so the stored
		// total includes any reward.
		shurikenCount = activity.getShurikens();
		DebugHelper.log(TAG, "# shurikens: "+shurikenCount);
		/* Enable accelerometer | accelerometer activado */
		engine.enableAccelerationSensor(activity, this);
		// Registering the world makes it step with each scene update; resetGame unregisters it
		// before tearing bodies down.
		registerUpdateHandler(physicsWorld);
		/* Collision Detector  */
		physicsWorld.setContactListener(new CustomContactListener(player));
		setOnSceneTouchListener(this);
		setIgnoreUpdate(false);
	}

	/**
	 * Reuses the single existing gift rather than creating one: it gets new content, is marked
	 * unused and drawn just above the platform. It does nothing when no gift exists.
	 */
	private void activateGift(Platform platform) {
		if(gift != null){
			gift.generateContent();
			gift.setUsed(false);
			gift.setZIndex(platform.getZIndex()+1);
			gift_counter++;
			DebugHelper.log(TAG, "Gift activated");
		}
	}

	/**
	 * Creates the round's gift on the given platform and replaces the gift reference.
	 */
	private void addGift(Platform platform) {
		gift = GiftFactory.getInstance().createGift(platform);
		this.attachChild(gift);
		gift_counter++;
		DebugHelper.log(TAG, "Gift added");
	}

	/**
	 * A decorated platform is always static; a moving platform is created only when it is
	 * undecorated and is_moving is true.
	 */
	private Platform addPlatform(float x, float y, boolean is_moving, boolean has_decoration){
		Platform platform = null;
		if(!has_decoration && is_moving){
			platform = PlatformFactory.getInstance().createMovingPlatform(x, y);
		}else{
			platform = PlatformFactory.getInstance().createPlatform(x, y);
		}
		this.attachChild(platform);
		if(has_decoration){
			decoration = DecorationFactory.getInstance().createSprite(platform);
			this.attachChild(decoration);
			DebugHelper.log(TAG, "Decoration added");
		}
		return platform;
	}
	private Platform addPlatform(float x, float y, boolean is_moving){
		return addPlatform(x, y, is_moving, false);
	}
	/**
	 * The wide starting platform, drawn with the platform0 texture; repositionPlatforms destroys
	 * it instead of recycling it.
	 */
	private void addPlatformLarge(float x, float y){
		Platform platform = PlatformFactory.getInstance().createPlatformLarge(
				x, 
				y,
				ResourceManager.getInstance().platform0TextureRegion
				); 
		this.attachChild(platform);
	}

	/**
	 * Generate initial platforms 
	 */
	private void generatePlatforms() {
		// The fixed platforms are added first, then random ones are added until the factory list
		// holds more than MAX_PLATFORMS entries.
		boolean moving,last;
		Platform platform;
		float x;
		/* First platform: large platform | primera plataforma: plataforma grande */
		addPlatformLarge(240, res.groundTextureRegion.getHeight()/2f);
		/* Second platform | segunda plataforma: */
		addPlatform(360, 200, false);
		/* Tercer platform: decorative | tercera plataforma: decorativa */
		addPlatform(120, 400, false, true);
		/* Other platforms | Plataformas regulares */
		while (PlatformFactory.getInstance().platforms.size() <= PlatformFactory.MAX_PLATFORMS) {
			x = rand.nextFloat() * CAMERA_WIDTH;
			moving = rand.nextFloat() < moving_platform_probability;
			// The platform created while the list holds exactly MAX_PLATFORMS entries is forced
			// static and made the gift holder. Example: with a maximum of 10, the 11th platform
			// carries the gift and the loop then stops.
			last = PlatformFactory.getInstance().platforms.size() == PlatformFactory.MAX_PLATFORMS;
			if(moving && !last){
				platform = PlatformFactory.getInstance().createMovingPlatform(x);
				this.attachChild(platform);
			}else{
				platform = PlatformFactory.getInstance().createPlatform(x);
				if(last) platform.setGiftHolder(true); 
				this.attachChild(platform);
				if(platform.isGiftHolder()){
					addGift(platform);
				}
			}
		}
		DebugHelper.log(TAG, "Platforms generated: "+PlatformFactory.getInstance().platforms.size());
		// Re-sorts children by z-index so the gift set above its platform draws on top.
		this.sortChildren();
	}

	/**
	 * Platforms below y_limit, the camera's lower edge, are moved by the factory to a new random
	 * x. The large platform is marked for destruction instead, and removal happens after the loop
	 * so indexes do not shift during iteration.
	 */
	private void repositionPlatforms(float y_limit) {
		int index_remove = -1;
		float x;
		Platform platform;
		for (int i = 0; i < PlatformFactory.getInstance().platforms.size(); i++) {
			platform = PlatformFactory.getInstance().platforms.get(i);
			if (platform.getY() < y_limit){
				if(!platform.isLarge()){
					x = rand.nextFloat() * CAMERA_WIDTH;
					PlatformFactory.getInstance().repositionPlatform(i,x);
				}else{
					index_remove = i;
				}
			}else{
				// A gift holder still above the visible area gets the used gift reactivated once
				// the climb passes the next multiple of gift_separation. Example: with separation
				// 2500 and a counter of 1, y_limit must exceed 2500; the counter then becomes 2,
				// so the next activation needs more than 5000.
				if(platform.isGiftHolder() && (platform.getY() > camera.getYMax())){
					if( (
							(y_limit / gift_separation) > gift_counter 
						) && gift.isUsed()){
						activateGift(platform);
					}
				}
			}
		}
		/* Delete if marked to be removed | Eliminar si marcada para ser eliminada */
		if(index_remove >= 0){
			platform = PlatformFactory.getInstance().platforms.get(index_remove);
			PhysicsConnector physicsConnector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(platform);
			physicsWorld.unregisterPhysicsConnector(physicsConnector);
			physicsWorld.destroyBody(platform.getBody());
			platform.detachSelf();
			platform.dispose();
			PlatformFactory.getInstance().platforms.remove(index_remove);
			DebugHelper.log(TAG, "Large Platform removed. Remaining: "+PlatformFactory.getInstance().platforms.size());
		}
	}

	/**
	 * The factory's last Y is seeded at the screen's vertical center. Each enemy gets a random x
	 * and becomes an oscillator with the level's probability.
	 */
	private void generateEnemies() {
		float x;
		Enemy enemy;
		EnemyFactory.getInstance().setLastY(CAMERA_CENTER_Y);
		for (int i = 0 ; i < EnemyFactory.MAX_ENEMIES; i++) {
			x = rand.nextFloat() * CAMERA_WIDTH;  
			enemy = EnemyFactory.getInstance().createEnemy(x);
			/* determine if it's an oscillator | determinamos si es un osciladar */
			if(rand.nextFloat() < oscillating_enemy_probability) enemy.setIsOscillator(true);
			this.attachChild(enemy);
		}
		this.sortChildren();
	}

	/**
	 * Enemies below the camera's lower edge are handed back to the factory by index to be placed
	 * again.
	 */
	private void repositionEnemies(float y_limit) {
		for (int i = 0; i < EnemyFactory.getInstance().enemies.size() ; i++) {
			if (EnemyFactory.getInstance().enemies.get(i).getY() < y_limit){
				EnemyFactory.getInstance().repositionEnemy(i);
			}
		}
	};

	/** 
	 * Particle Effects for a damaged Player
	 * Debe ser creado e agregado con un tiempo de vida finito
	 */
	public void repositionDamagePlayerFX(final float pX, final float pY){
		((PointParticleEmitter) damageParticleSystem.getParticleEmitter()).setCenter(pX, pY);
		damageParticleSystem.setParticlesSpawnEnabled(true);
		/* Handler */
		damageFXHandler = new TimerHandler(1.0f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				damageParticleSystem.setParticlesSpawnEnabled(false);
				unregisterUpdateHandler(damageFXHandler);
			}
		});
		this.registerUpdateHandler(damageFXHandler);
	}
	/**
	 * Particle Effects for a damaged Player
	 * Debe ser creado e agregado con un tiempo de vida finito
	 */
	public void createDamagePlayerFX(final float pX, final float pY){
		/* Particle System Initialization  */
		damageParticleSystem = new BatchedSpriteParticleSystem(pX,pY, new PointParticleEmitter(pX, pY),5,5,2, ResourceManager.getInstance().damageTextureRegion,vbom);
		/* Particle Initialization | Initializers */
		damageParticleSystem.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0, 360));
		damageParticleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(1));
		/* Particle Modifiers */
		damageParticleSystem.addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0,0.3f,1.0f,2.0f));
		damageParticleSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0,0.5f,1.0f,0.1f));
		damageParticleSystem.setParticlesSpawnEnabled(false);
		DebugHelper.log(TAG, "damageParticleSystem added");
		this.attachChild(damageParticleSystem);
	}

	/** 
	 * Particle Effects for a stomped Enemy
	 * Debe ser creado e agregado con un tiempo de vida finito
	 */
	public void repositionStompEnemyFX(final float pX, final float pY){
		((PointParticleEmitter) featherParticleSystem.getParticleEmitter()).setCenter(pX, pY);
		featherParticleSystem.setParticlesSpawnEnabled(true);
		/* Handler */
		stompFXHandler = new TimerHandler(2.0f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				featherParticleSystem.setParticlesSpawnEnabled(false);
				unregisterUpdateHandler(stompFXHandler);
			}
		});
		this.registerUpdateHandler(stompFXHandler);
	}
	/** 
	 * Particle Effects for a stomped Enemy
	 * Debe ser creado e agregado con un tiempo de vida finito
	 */
	public void createStompEnemyFX(final float pX, final float pY) {
		/* Particle System Initialization: 5 feathers  */
		featherParticleSystem = new BatchedSpriteParticleSystem(pX,pY, new PointParticleEmitter(pX, pY),10,10,5, ResourceManager.getInstance().featherTextureRegion,vbom);
		/* Particle Initialization | Initializers */
		featherParticleSystem.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-80,80,-80,80));
		featherParticleSystem.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(30, 360));
		featherParticleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(2));
		/* Particle Modifiers */
		featherParticleSystem.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0, 2, 0, 360));
		featherParticleSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0,2.0f,1.0f,0.5f));
		featherParticleSystem.setParticlesSpawnEnabled(false);
		DebugHelper.log(TAG, "featherParticleSystem added");
		this.attachChild(featherParticleSystem);
	}

	/* 
	 * Entity Cleaning | Limpiar Entidades
	 */
	private void cleanEntities(final List<? extends ICollidableEntity> elements, final float y_limit){
		cleanEntities(elements, y_limit, false);
	}
	/**
	 * Removes an entity when it is below y_limit, flagged for deletion, or always when ignoreLimit
	 * is true. The iterator's remove keeps the list consistent while it is being traversed.
	 */
	private void cleanEntities(final List<? extends ICollidableEntity> elements, final float y_limit, boolean ignoreLimit){
		Iterator<? extends ICollidableEntity> iter = elements.iterator();
		while (iter.hasNext()) {
			ICollidableEntity ce = iter.next();
			if(ce.getY() < y_limit || ce.getDeleteStatus() || ignoreLimit){
				PhysicsConnector physicsConnector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(ce);
				physicsWorld.unregisterPhysicsConnector(physicsConnector);
				physicsWorld.destroyBody(ce.getBody());
				DebugHelper.log(TAG, ce.getType()+" removed");
				ce.detachSelf();
				ce.dispose();
				iter.remove();
			}
		}		
	};

	/**
	 * Clean platform decoration | Eliminar decoracion de una plataforma
	 */
	private void cleanDecoration()
	{
		if(decoration != null){
			PhysicsConnector physicsConnector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(decoration);
			physicsWorld.unregisterPhysicsConnector(physicsConnector);
			decoration.detachSelf();
			decoration.dispose();
			decoration = null;
			DebugHelper.log(TAG, "decoration removed");
		}
	}

	/* 
	 * Check Power Status | Verificar el estado de los poderes
	 */
	private void checkPowers() {
		if(player.hasPowerPending()){
			if(player.hasPower()){
				if(player.getPowerType() >= Player.POWER_BUBBLE ){
					player.getPower().setPowerTimestamp(System.currentTimeMillis() + player.getPower().getPowerTimeLeft());
					player.addBonus(Player.HIT_EXTEND);
					player.redeemPower();
					activity.addShurikens(1);
					shurikenCount++;
					// Toasts are Android widgets, so they are posted to the UI thread instead of
					// being shown from the game update thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "+"+String.valueOf(Player.HIT_EXTEND)+" "+activity.getResources().getString(R.string.extended) , Toast.LENGTH_SHORT).show();				
						}
					});
					DebugHelper.log(TAG, "power extended");
				}
			}else{
				switch(player.getPowerPending()){
				/* Gift | Regalo */
				case Player.POWER_BONUS:
					// A bonus gift only adds points and three shurikens; no Power entity is
					// created.
					player.addBonus(Player.HIT_BONUS);
					player.redeemPower();
					activity.addShurikens(3);
					shurikenCount+=3;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, " +"+String.valueOf(Player.HIT_BONUS)+" "+activity.getResources().getString(R.string.bonus)+"\n +3 Shurikens" , Toast.LENGTH_SHORT).show();				
						}
					});
					DebugHelper.log(TAG, "gift bonus");
					break;
					/* Bubble | Burbuja */
				case Player.POWER_BUBBLE:
					Power bubble = PowerFactory.getInstance().createPower(player, Power.TYPE_BUBBLE);
					this.attachChild(bubble);
					player.setPower(bubble);
					player.addBonus(Player.HIT_BUBBLE);
					DebugHelper.log(TAG, "power bubble added");
					break;
					/* Fire | Fuego */
				case Player.POWER_FIRE:
					Power fire = PowerFactory.getInstance().createPower(player, Power.TYPE_FIRE);
					this.attachChild(fire);
					player.setPower(fire);
					// Fire adds a flat 200 bonus points, where the bubble uses the HIT_BUBBLE
					// constant.
					player.addBonus(200);
					DebugHelper.log(TAG, "power fire added");
					break;
				}
			}
		}
	};

	/* 
	 * Clean useless powers | Limpiar poderes innecesarios
	 */
	private void cleanPowers() {
		/* Clean if powerTime has ended and no pending gifts */
		if(!player.hasPowerPending() && player.getPower() != null && !player.getPower().isPowerTimeLeft()){
			cleanPower();
		}
	}

	/* 
	 * Clean player power (from objects side) | Limpiar poder del jugador (desde objetos)
	 */
	private void cleanPower() {
		if(player.getPower() != null){
			PhysicsConnector physicsConnector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(player.getPower());
			physicsWorld.unregisterPhysicsConnector(physicsConnector);
			player.getPower().detachSelf();
			player.getPower().dispose();
			player.setPower(null);
			DebugHelper.log(TAG, "power removed");
		}
	}

	/* 
	 * Check collision with Gift | Analizar colisiones con regalos
	 */
	private void checkPlayerGiftCollision() {
		// A pickup needs a gift that overlaps the player, a living player and a gift not already
		// used. With no power, the gift's content becomes pending; with a power, the current type
		// becomes pending, which checkPowers treats as an extension.
		if(gift != null && player.collidesWith(gift) && !player.isDead() && !gift.isUsed()){
			DebugHelper.log(TAG, "Player vs Gift");
			if(!player.hasPower()){
				player.setPowerPending(gift.getContent());
				DebugHelper.log(TAG, "got a gift");
			}else{
				player.setPowerPending(player.getPowerType());
				DebugHelper.log(TAG, "extending gift/power");
			}
			// Marking the gift used limits it to one pickup per activation.
			gift.setUsed(true);
			ResourceManager.getInstance().activity.playSound(ResourceManager.getInstance().soundPrize);
		}
	}

	/**
	 * Clean Gift
	 * Limpiar Regalo
	 */
	private void cleanGift(final float y_limit){
		cleanGift(y_limit,false);
	}
	/**
	 * The && binds tighter than ||, so force_clean alone triggers this. Without force, an unpicked
	 * gift that drops below y_limit is only marked used, which keeps it available for
	 * activateGift. With force, it is taken out of the world.
	 */
	private void cleanGift(final float y_limit, boolean force_clean){
		if(gift != null){
			if(gift.getY() < y_limit && !gift.isUsed() || force_clean){
				if(!force_clean){
					gift.setUsed(true);
					DebugHelper.log(TAG, "gift deactivated");
				}else{
					PhysicsConnector physicsConnector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(gift);
					physicsWorld.unregisterPhysicsConnector(physicsConnector);
					gift.detachSelf();
					gift.dispose();
					DebugHelper.log(TAG, "gift removed");
				}
			} 
		}
	}
	
	/**
	 * shoot the shuriken towards a point
	 * @param pX
	 * @param pY
	 */
	public void shootShuriken(final float pX, final float pY){
		// Throws only with shurikens in stock, a living player and no pause. The shuriken spawns
		// at the player's position and is deducted from both the stored total and the local
		// counter.
		if(shurikenCount > 0 && !player.isDead() && !paused){ 
			final Shuriken shuriken = ShurikenFactory.getInstance().createShuriken(player.getX(),player.getY());
			this.attachChild(shuriken);
			shurikens.add(shuriken);
			activity.substractShurikens();
			shurikenCount--;
			// The shot is deferred to the engine's update thread, the thread that steps the
			// physics world.
			activity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					shuriken.shoot(pX, pY);		
				}
			});
		}
	}

	public void cleanShurikens(){
		Iterator<? extends ICollidableEntity> iter = shurikens.iterator();
		while (iter.hasNext()) {
			final ICollidableEntity ce = iter.next();
			// Flagged or off-screen shurikens leave the list immediately, while their physics
			// teardown runs later on the update thread; ce is final so the runnable can capture
			// it.
			if(ce.getDeleteStatus() || (!camera.isEntityVisible(ce))){
				activity.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						PhysicsConnector physicsConnector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(ce);
						physicsWorld.unregisterPhysicsConnector(physicsConnector);
						physicsWorld.destroyBody(ce.getBody());
						ce.detachSelf();
						ce.dispose();
					}
				});
				iter.remove();
			}
		}		
	}
	
	/**
	 * Method: onManagedUpdate
	 * Description: Scene update management
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		// While paused, children still get an update but with zero elapsed time, which freezes
		// physics and timers.
		if(paused){
			super.onManagedUpdate(0);
		}else{
			super.onManagedUpdate(pSecondsElapsed);
			parallaxBackground.setParallaxValue(camera.getCenterY());
			/* Clean entities | limpiar entidades */
			cleanGift(camera.getYMin());
			repositionPlatforms(camera.getYMin());
			repositionEnemies(camera.getYMin());
			cleanPowers();
			/* Check collisions for gift | Analizar Colisiones para gifts */
			checkPlayerGiftCollision();
			checkPowers();
			/* Clean Shurikens  */
			cleanShurikens();
			/* Calculating game related data  */
			calculateHUD();
			/* prevent player for continue to be launched */
			if(player.getBody().getLinearVelocity().y > 0 && (
					(player.getBody().getLinearVelocity().y > Player.JUMP_VELOCITY ) || 
					(player.getY() > player.getLastJumpY()+(CAMERA_HEIGHT*0.6f))
					)
			){
				// A pooled vector avoids allocating a Vector2 on every frame; it is returned to
				// the pool right after use.
				Vector2 velocity = Vector2Pool.obtain(
						player.getBody().getLinearVelocity().x,
						player.getBody().getLinearVelocity().y*0.9f
						);
				player.getBody().setLinearVelocity(velocity);
				Vector2Pool.recycle(velocity);
				DebugHelper.log(TAG, "Velocity limit reached..!");
			}

			/* Update Player States  */
			if(player.getY() < camera.getYMin() ) player.die();
			/* Game Over: Player is outside visible scope | then reset game | Jugador afuera del campo visible, entonces reiniciar */
			if(player.isDead() && player.getY() < (camera.getYMin()-player.getHeight())  && !isGameOverHandled){
				/* Show Text | Mostrar el texto al usuario */
				endGameText.setVisible(true);
				levelText.setVisible(true);
				pauseButton.setCurrentTileIndex(1);
				// Only a score above the stored minimum is saved; a save failure is logged so the
				// game-over flow still completes.
				if (score > minimumScore){
					try{
						activity.saveScore(score);
						DebugHelper.log(TAG, "New Hi Score..!");
					}catch(Exception e){
						DebugHelper.log(TAG, "Error saving a new Hi Score!");
					}
				}
				/* Update ad status | Actualizar estado de los anuncios */
				switch(activity.AD_STATUS){
				/* Load Ad */
				case 2:
					if(isOnline && !activity.isAdsStarted()){
						activity.loadAd();
					}
					break;
					/* Show Ad */
				case 3:
					activity.showAd();
					break;
				}			
				activity.AD_STATUS++;
				if(activity.AD_STATUS > 4){
					activity.AD_STATUS = 0;
				}
				isGameOverHandled = true;
			}

		}
	}
	
	/**
	 * Method: calculateHUD
	 * Description: Collects and calculate HUD info to be displayed
	 */
	private void calculateHUD(){
		/* Set score */
		long new_score = (long)((camera.getYMin()*multiplier)+player.getBonus());
		if(new_score > score){
			score = new_score;
			scoreText.setText(String.valueOf(score));
		}
		/* Set power time left | Establecer tiempo de poder restante */
		boolean showPowerCount = player.hasPower();
		// The cast applies before the division, so milliseconds are truncated and then divided as
		// integers. Example: 4999 ms shows 4.
		powerCount = showPowerCount?(int) player.getPower().getPowerTimeLeft()/1000:0;
		if(powerCount != powerCountLast){
			powerText.setText(String.valueOf(powerCount));
			powerCountLast = powerCount;
		}
		/* Set Shuriken Count | Establecer cantidad de shurikens */
		if(shurikenCount != shurikenCountLast){
			shurikenText.setText(String.valueOf(shurikenCount));
			shurikenCountLast = shurikenCount;
		}
	}

	/**
	 * Method: createHUD
	 * Description: Creates the Heads Up Display attaching the proper sprites and text.
	 */
	private void createHUD(){
		HUD hud = new HUD();
		/* Set Poweres/Shurikens icons */
		Sprite iconStopwatch = new Sprite(50, CAMERA_HEIGHT-48, ResourceManager.getInstance().stopwatch_w_TextureRegion, vbom);
		iconStopwatch.setScale(0.3f);
		hud.attachChild(iconStopwatch);
		powerText = new Text(70, CAMERA_HEIGHT-48, res.fontSmall, "0123456789",new TextOptions(HorizontalAlign.LEFT), vbom);
		powerText.setAnchorCenter(0.0f,0.5f);
		// set initial data
		powerCount = 0;
		powerCountLast = -1;
		powerText.setText(String.valueOf(powerCount));
		hud.attachChild(powerText);
		Sprite iconShuriken = new Sprite(50, CAMERA_HEIGHT-68, ResourceManager.getInstance().shuriken_w_TextureRegion, vbom);
		iconShuriken.setScale(0.3f);
		hud.attachChild(iconShuriken);
		shurikenText = new Text(70, CAMERA_HEIGHT-68, res.fontSmall, "0123456789",new TextOptions(HorizontalAlign.LEFT), vbom);
		shurikenText.setAnchorCenter(0.0f,0.5f);
		/* set initial data */
		shurikenCount = 0;
		shurikenCountLast = -1;
		shurikenText.setText(String.valueOf(shurikenCount));
		hud.attachChild(shurikenText);
		/* Set Score | Establecer Puntaje */
		scoreText = new Text(CAMERA_CENTER_X, CAMERA_HEIGHT-30, res.fontLarge, "0123456789",new TextOptions(HorizontalAlign.CENTER), vbom);
		scoreText.setAnchorCenter(0.5f,1.0f);
		score = 0;
		scoreText.setText(String.valueOf(score));
		hud.attachChild(scoreText);
		/* Set Level Text | Establecer Texto de Nivel */
		String levelName = activity.getResources().getString(R.string.level)+" "+activity.getResources().getString(((activity.getCurrentLevel()==1?R.string.level1:(activity.getCurrentLevel()==2?R.string.level2:R.string.level3))));
		levelText = new Text(CAMERA_CENTER_X, 20, res.fontSmall, levelName, vbom);
		levelText.setVisible(false);
		hud.attachChild(levelText);
		/* Set Game Over text | Establecer el texto de fin de juego */
		endGameText = new Text(CAMERA_CENTER_X, CAMERA_HEIGHT/2f, res.fontLarge, res.activity.getResources().getText(R.string.game_over), new TextOptions(HorizontalAlign.CENTER),vbom);
		endGameText.setAutoWrap(AutoWrap.WORDS);
		endGameText.setAutoWrapWidth(300);
		endGameText.setVisible(false);
		hud.attachChild(endGameText);
		/* Set Pause text | Establecer el texto de pausa */
		pauseText = new Text(CAMERA_CENTER_X, CAMERA_HEIGHT/2f, res.fontLarge, res.activity.getResources().getText(R.string.game_paused), new TextOptions(HorizontalAlign.CENTER),vbom);
		pauseText.setAutoWrap(AutoWrap.WORDS);
		pauseText.setAutoWrapWidth(300);
		pauseText.setVisible(false);
		hud.attachChild(pauseText);
		/* Pause/Resume button | boton de pausa/resumir */
		pauseButton = new AnimatedSprite(
				CAMERA_WIDTH - res.pauseTextureRegion.getHeight(), 
				CAMERA_HEIGHT - res.pauseTextureRegion.getHeight(), 
				res.pauseTextureRegion, vbom){ 
					@Override
					public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) { 
						switch(pAreaTouchEvent.getAction()) { 
						case TouchEvent.ACTION_UP:
							if(player.isDead()){
								/* Restart game | Reiniciar el juego */
								restartGame();
								pauseButton.setCurrentTileIndex(0);
							}else{
								if(!paused){
									/* Pause the game | pausar juego */
									onPause();
									pauseButton.setCurrentTileIndex(1);
								}else{
									/* Resume game | resumir juego */
									onResume();
									pauseButton.setCurrentTileIndex(0);
								}
								paused = !paused;
								/* pause text management */
								pauseText.setVisible(paused);
							}
							break; 
						} 
						return true;
					}
		};
		pauseButton.setAlpha(0.8f);
		hud.attachChild(pauseButton);
		/* Add touch events */
		hud.registerTouchArea(pauseButton);
		/* set hud | establecer hud */
		camera.setHUD(hud);
	}

	private void destroyHUD(){
		camera.setHUD(null);
	}

	/**
	 * Method: createPlayer
	 * Description: Creates player (by his factory) 
	 */
	private void createPlayer(){
		// The player starts at the center of the screen.
		player = PlayerFactory.getInstance().createPlayer(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
		this.attachChild(player);
	}


	/**
	 * Method: createParallaxBackground
	 * Description: Creates and attach a background to the scene  
	 * Revisar la documentacion sobre el parallax Background
	 */
	private void createParallaxBackground(){
		/* parallax background - layers */
		parallaxBackground = new ParallaxBackground(0.35f, 0.59f, 0.64f);
		/*
		 * Last level | Ultimo	nivel (City Background)
		 */
		if(activity.getCurrentLevel() == 3 && res.cityImageTextureRegion != null){
			/* Create entity with city background to scroll */
			Entity eCity = new Entity();
			eCity.setSize(CAMERA_WIDTH,CAMERA_HEIGHT);
			eCity.setAnchorCenter(0.0f,0.0f);
			Sprite bgGrad = new Sprite(0, CAMERA_HEIGHT,res.bgGradImageTextureRegion, vbom);
			bgGrad.setAnchorCenter(0.0f, 1.0f);
			// The gradient strip is stretched 30x horizontally to span the layer.
			bgGrad.setScaleX(30);
			eCity.attachChild(bgGrad);
			Sprite city = new Sprite(0,0, res.cityImageTextureRegion, vbom);
			city.setAnchorCenter(0.0f, 0.0f);
			city.setScale(2.0f);
			eCity.attachChild(city);
			Sprite moon = new Sprite(330,650, res.moonImageTextureRegion, vbom);
			eCity.attachChild(moon);
			CustomParallaxEntity cityLayer = new CustomParallaxEntity(0.0f,eCity);
			parallaxBackground.attachParallaxEntity(cityLayer);
		}
		/*
		 * All levels | Todos los niveles
		 */
		/* create entity with parallax information | crear entidad con informacion del parallax */
		Entity eWall = new Entity();
		eWall.setSize(CAMERA_WIDTH,799.5f);
		eWall.setAnchorCenter(0.0f,0.0f);
		// Because eWall is CAMERA_WIDTH wide, x works out to half the screen width; y places the
		// 799.5-tall image 399.75 below the top of the screen.
		Sprite image = new Sprite(CAMERA_WIDTH-(eWall.getWidth()/2f), CAMERA_HEIGHT-(eWall.getHeight()/2f), res.parallaxImageTextureRegion, vbom);
		eWall.attachChild(image);
		CustomParallaxEntity wallLayer = new CustomParallaxEntity(-1.0f,eWall);
		parallaxBackground.attachParallaxEntity(wallLayer);
		setBackground(parallaxBackground);
	}

	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
	}

	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		/* Only if player is alive */
		if(!paused && !player.isDead()){
			// Facing changes only when X moves more than 0.5 from the last turn reading, which
			// damps sensor jitter; the sign of X picks the direction.
			if (Math.abs(pAccelerationData.getX() - lastX) > 0.5) {
				if (pAccelerationData.getX() > 0) {  
					player.turnRight();
				}else {
					player.turnLeft();
				}
				lastX = pAccelerationData.getX();
			}
			// Horizontal speed is twice the tilt while vertical speed is kept. Example: X = -3
			// gives vx = -6.
			final Vector2 velocity = Vector2Pool.obtain(
					pAccelerationData.getX() * 2, 
					player.getBody().getLinearVelocity().y
					); 
			 	player.getBody().setLinearVelocity(velocity);
			Vector2Pool.recycle(velocity);
		}
	}

	/**
	 * resetGame
	 * Restart all variables for initial state all objects and scene to be ready for the first time
	 */
	public void resetGame() {
		// Teardown order: updates stop and the world is unregistered first. clearUpdateHandlers
		// also drops the particle timers. Entities are then freed, and the remaining bodies are
		// destroyed before the HUD and children go.
		this.setIgnoreUpdate(true);
		unregisterUpdateHandler(physicsWorld);
		clearUpdateHandlers();
		cleanGift(0, true);
		PlatformFactory.getInstance().reset();
		EnemyFactory.getInstance().reset();
		cleanPower();
		cleanDecoration();
		cleanShurikens();
		// Each particle system is freed inside its own try block, so a failure on one does not
		// abort the rest of the reset.
		try{
			if (featherParticleSystem != null) {
				featherParticleSystem.clearEntityModifiers();
				/* detach/dispose */
				featherParticleSystem.detachSelf();
				featherParticleSystem.dispose();
				featherParticleSystem = null;
				DebugHelper.log(TAG, "featherParticleSystem disposed");
			}
		}catch(Exception e){
			DebugHelper.log(TAG, "Error trying to dispose featherParticleSystem");
		}
		try{
			if (damageParticleSystem != null) {
				damageParticleSystem.clearEntityModifiers();
				/* detach/dispose */
				damageParticleSystem.detachSelf();
				damageParticleSystem.dispose();
				damageParticleSystem = null;
				DebugHelper.log(TAG, "damageParticleSystem disposed");
			}
		}catch(Exception e){
			DebugHelper.log(TAG, "Error trying to dispose damageParticleSystem");
		}
		// The player is detached before connectors and bodies are cleared; a new player is created
		// by the next populate.
		player.detachSelf();
		physicsWorld.clearForces();
		physicsWorld.clearPhysicsConnectors();
		/* a fresh iterator each pass, since destroying bodies changes the world */
		while (physicsWorld.getBodies().hasNext()) {
			physicsWorld.destroyBody(physicsWorld.getBodies().next());
		}
		unregisterTouchAreas();
		camera.reset();
		destroyHUD();
		camera.setChaseEntity(null);
		detachChildren();
		this.setIgnoreUpdate(false);
	}

	public void restartGame(){
		/* reset fields and objects */
		resetGame();
		// Only a hint to the JVM to collect garbage; populate then rebuilds the round on this same
		// scene and physics world.
		System.gc();
		populate();
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Only a touch release acts. After the game-over block has run, a tap restarts; otherwise
		// it aims a shuriken at the touch point, which shootShuriken ignores for a dead player.
		if(pSceneTouchEvent.isActionUp()) {
			if(player.isDead() && isGameOverHandled){
				DebugHelper.log(TAG, "Restarting Game..!");
				restartGame();
			}else{
				shootShuriken(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());					
			}
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		// Also called by the pause button; it stops tilt input and pauses the music.
		engine.disableAccelerationSensor(this.activity);
		MusicPlayer.getInstance().pause();
	}

	@Override
	public void onResume() {
		engine.enableAccelerationSensor(this.activity, this);
		MusicPlayer.getInstance().play();
	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().showMenuScene();
	}

	@Override
	public void destroy() {
		DebugHelper.log(TAG,"About to destroy "+this.getClass().getSimpleName());
		MusicPlayer.getInstance().stop();
		/* empty sprite groups */
		resetGame();
		/* unload graphical objects */
		res.unloadGameGraphics();
	}

}
