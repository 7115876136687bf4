/*
 * An AndEngine activity that sets up a fixed 480x800 portrait engine capped at 60 frames per
 * second, loads splash graphics through ResourceManager and leaves showing scenes to SceneManager,
 * which also receives resume, pause and back-key events for its current scene. Sound, music,
 * shuriken count, the cached minimum high score and per-level init flags all live in one private
 * SharedPreferences file opened in onCreateEngineOptions. The level from setCurrentLevel chooses
 * which level's scores are saved, initialized and cached, and each database query opens a fresh
 * DatabaseHelper and closes it afterwards.
 */
package com.elletec.cartoonnetwork;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.elletec.cartoonnetwork.base.AdsActivity;
import com.elletec.cartoonnetwork.helper.AppRater;
import com.elletec.cartoonnetwork.helper.DatabaseHelper;
import com.elletec.cartoonnetwork.helper.DebugHelper;
import com.elletec.cartoonnetwork.model.Score;

import java.io.IOException;
import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSCounter;
import org.andengine.ui.IGameInterface;

public class GameActivity extends AdsActivity {

	static final String TAG = "GameActivity";
	
	public static final int CAMERA_WIDTH = 480;
	public static final int CAMERA_HEIGHT = 800;
	/**
	 * With the sizes above these are 240 and 400.
	 */
	public static final int CAMERA_CENTER_X = CAMERA_WIDTH / 2;
	public static final int CAMERA_CENTER_Y = CAMERA_HEIGHT / 2;
	public static final int FPS_LIMIT = 60;
	
	public static final int MIN_LEVEL = 1;
	public static final int MAX_LEVEL = 3;
	
	private final String KEY_SETTING_PREFS = "game_settings_prefs";
	private final String KEY_SOUND = "Sound";
	private final String KEY_MUSIC = "Music";
	private final String KEY_MINIMUM_SCORE = "MinScore";
	/**
	 * Prefix joined with the level number, e.g. level 2 gives the key "init_level_2", so each
	 * level keeps its own init flag.
	 */
	private final String KEY_INIT_LEVEL = "init_level_";
	private final String KEY_SHURIKENS = "Shurikens";
	
	public final FPSCounter fpsCounter = new FPSCounter();
	/**
	 * Null until onCreateEngineOptions assigns it, so every preference accessor below needs that
	 * callback to have run first.
	 */
	SharedPreferences settings;
	/**
	 * Only setCurrentLevel changes this, and it keeps the value within MIN_LEVEL..MAX_LEVEL.
	 */
	private int currentLevel = GameActivity.MIN_LEVEL;
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		final Engine engine = new LimitedFPSEngine(pEngineOptions, GameActivity.FPS_LIMIT);
		// Registering the counter makes the engine update it every frame, which keeps the public
		// fpsCounter readings current.
		engine.registerUpdateHandler(fpsCounter);
		engine.enableVibrator(this);
		
		return engine;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		
		settings = getSharedPreferences(KEY_SETTING_PREFS, Context.MODE_PRIVATE);
		
		final Camera camera = new CustomCamera(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
		// Scales the view to fit the screen while keeping the 480:800 ratio.
		final IResolutionPolicy resPolicy = new RatioResolutionPolicy(GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, resPolicy, camera);
		engineOptions.getRenderOptions().setDithering(true);
		engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedAlphaSize(8);
		engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedRedSize(8);
		engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedGreenSize(8);
		engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedBlueSize(8);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		// Allows two more sounds to overlap than the default stream limit.
		engineOptions.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(engineOptions.getAudioOptions().getSoundOptions().getMaxSimultaneousStreams() + 2);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		
		DebugHelper.log(GameActivity.TAG, "Engine configured");
		
		return engineOptions;
	}
	@Override
	public void onCreateResources(final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {

		// ResourceManager must get the activity, engine, camera and buffer manager before any load
		// call such as the one below.
		ResourceManager.getInstance().create(this, this.getEngine(), this.getEngine().getCamera(), this.getVertexBufferObjectManager());
		ResourceManager.getInstance().loadSplashGraphics();
		
		DebugHelper.log(GameActivity.TAG, "Splash resources loaded..");
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
	
		// No scene is built here; onPopulateScene has SceneManager show the splash and menu.
		pOnCreateSceneCallback.onCreateSceneFinished(null);
	}

	@Override
	public void onPopulateScene(final Scene pScene, final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
	
		SceneManager.getInstance().showSplashAndMenuScene();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	@Override
	public synchronized void onResumeGame() {
		super.onResumeGame();
		// The current scene must already exist here, since it is used without a null check.
		SceneManager.getInstance().getCurrentScene().onResume();
	}
	
	@Override
	public synchronized void onPauseGame() {
		super.onPauseGame();
		SceneManager.getInstance().getCurrentScene().onPause();
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) 
    {	
        // Returning true consumes Back, so the default handling never runs and the current scene
        // alone decides what Back does.
        if (pKeyCode == KeyEvent.KEYCODE_BACK) 
        {
        	DebugHelper.log(GameActivity.TAG, "BACK on " + SceneManager.getInstance().getCurrentScene().getClass().getSimpleName());
        	
        	SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
        	
        	return true;
        } 
        else 
        {
           return super.onKeyDown(pKeyCode, pEvent);
        }
    } 
	
	@Override
	protected int getLayoutID() {
		return R.layout.main_activity;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.SurfaceViewId;
	}
	
	public void playSound(Sound soundToPlay){
		// The sound setting is read on every call, so toggling takes effect on the next sound; any
		// exception from play is caught and dropped.
		if (this.isSound()){
			try {
				soundToPlay.play();
			} catch (Exception e) {
			}
		}
	}
	
	public void toggleSound(){
		// The default is true, so on a fresh install the first toggle turns sound off.
		this.setSound(!this.isSound());
	}
	
	public void setSound(boolean sound){
		SharedPreferences.Editor settingsEditor = settings.edit(); 
		settingsEditor.putBoolean(KEY_SOUND, sound);
		// apply updates the in-memory values at once and writes to disk later, so an isSound call
		// right after already sees the new value.
		settingsEditor.apply();
	}
	
	public boolean isSound(){
		return settings.getBoolean(KEY_SOUND, true);
	}
	
	public void toggleMusic(){
		this.setMusic(!this.isMusic());
	}
	
	public void setMusic(boolean music){
		SharedPreferences.Editor settingsEditor = settings.edit(); 
		settingsEditor.putBoolean(KEY_MUSIC, music);
		settingsEditor.apply();
	}
	
	public boolean isMusic(){
		return settings.getBoolean(KEY_MUSIC, true);
	}
	
	public void showShare(){
		AppRater.shareLinkNow(this);
	}
	
	public void showMoreGames(){
		AppRater.goMoreGamesNow(this);
	}
	
	public int getShurikens(){
		return settings.getInt(KEY_SHURIKENS, 0);
	}
	
	public void addShurikens(int num){
		SharedPreferences.Editor settingsEditor = settings.edit(); 
		// Read-modify-write with no lower bound: from 0, substractShurikens leaves -1.
		settingsEditor.putInt(KEY_SHURIKENS, getShurikens() + num);
		settingsEditor.apply();
	}
	
	public void substractShurikens(){
		addShurikens(-1);
	}
	
	public int getCurrentLevel(){
		return currentLevel;
	}
	
	public void setCurrentLevel(int l){
		if (l < MIN_LEVEL){
			l = MIN_LEVEL;
		}
		
		// Clamps into 1..3, e.g. 0 becomes 1, 5 becomes 3 and 2 stays 2.
		currentLevel = l > MAX_LEVEL ? MAX_LEVEL : l;
	}
	
	/**
	 * Guarda el puntaje del nivel actual
	 * @return true si se registró el puntaje, false en caso contrario
	 */
	public boolean saveScore(long score){
		
		boolean save = false;
		
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		// A score of zero or less short-circuits, so the database is never asked and false is
		// returned.
		if ( score > 0 && dbHelper.saveScoreIfQualifies(this.getCurrentLevel(), score)) {
			this.playSound(ResourceManager.getInstance().soundHiScore);
			save = true;
		}
		
		//Importante cerrar la conexión a la base de datos
		dbHelper.closeDB();
		
		//Vuelve a consultar el puntaje mínimo para mantener el valor en caché
		if (save){
			// A newly saved entry can raise the cut-off, so the cached minimum is refreshed only
			// when something was saved.
			getMinimumScore(true);
		}
		
		return save;
	}
	
	/**
	 * Devuelve el puntaje mínimo necesario para quedar en la lista de High Score
	 */
	public long getMinimumScore(){
		return getMinimumScore(false);
	}
	
	/**
	 * Devuelve el puntaje mínimo necesario para quedar en la lista de High Score
	 * @param force_query, indica si se va a volver a consultar a la base de datos o se devuelven los datos de memoria
	 * @return long
	 */
	public long getMinimumScore(boolean force_query){
		
		//Si force_query en true, se vuelve a consultar a la DB
		if (force_query){
			DatabaseHelper dbHelper = new DatabaseHelper(this);
			// The result goes under one key for all levels, so after a level change the cached
			// value still belongs to the old level until a forced query.
			long hs = dbHelper.getMinimumScore(this.getCurrentLevel());
			//Se actualiza el valor del preferences con el mínimo puntaje necesario para una High Score
			SharedPreferences.Editor settingsEditor = settings.edit(); 
			settingsEditor.putLong(KEY_MINIMUM_SCORE, hs);
			settingsEditor.apply();
			dbHelper.closeDB();
		}
		
		// Se devuelve el valor almacenado en SharedPreferences
		return settings.getLong(KEY_MINIMUM_SCORE, 0);
	}
	
	public void initScores(){
	
		// If the flag is missing it reads as false and the database init runs; its result is
		// stored, so a false result means another try on the next call.
		boolean init = settings.getBoolean(KEY_INIT_LEVEL + String.valueOf(this.getCurrentLevel()).trim(), false);
		
		if (!init){
			DatabaseHelper dbHelper = new DatabaseHelper(this);
			init = dbHelper.initScores(this.getCurrentLevel());
			//Se guarda en preferences si los puntajes del nivel ya fueron inicializados
			SharedPreferences.Editor settingsEditor = settings.edit(); 
			settingsEditor.putBoolean(KEY_INIT_LEVEL + String.valueOf(this.getCurrentLevel()).trim(), init);
			settingsEditor.apply();
			dbHelper.closeDB();
		}
	}
	
	public long getXPScore(){
		// Any exception yields 0, and if getXPScore throws, closeDB is skipped.
		try {
			DatabaseHelper dbHelper = new DatabaseHelper(this);
			long xps = dbHelper.getXPScore();
			dbHelper.closeDB();
			return xps;
		} catch (Exception e) {
			return 0;
		}
	}
	
	public void cleanScores(){
		try {
			DatabaseHelper dbHelper = new DatabaseHelper(this);
			dbHelper.cleanScores();
			dbHelper.closeDB();
		} catch (Exception e) {
		}
	}
	/**
	 * Uses the given level instead of currentLevel, so any level's list can be shown.
	 */
	public List<Score> getListScores(int level){
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		List<Score> scores = dbHelper.getAllScore(level);
		dbHelper.closeDB();
		
		return scores;
	}
	
	public void vibrate(long milliseconds) {
		Vibrator vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
		
		// Devices without a vibrator skip the call instead of vibrating.
		if (vibrator.hasVibrator()){
			vibrator.vibrate(milliseconds);
		}
	}
	
}
