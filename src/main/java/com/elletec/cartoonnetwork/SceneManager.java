/*
 * Switches the game engine between scenes. Each show method first puts the shared loading scene on
 * screen, then builds and populates the next scene in a background AsyncTask, waits until a
 * minimum time has passed, switches to it, and destroys the scene that was showing before.
 * showSplashAndMenuScene must run first, because its task creates loadingScene, which every other
 * show method dereferences. setCurrentScene records the scene and hands it to the engine; it is
 * called both from the calling thread and from background tasks.
 */
package com.elletec.cartoonnetwork;

import android.os.AsyncTask;
import android.util.Log;

import com.elletec.cartoonnetwork.helper.DebugHelper;
import com.elletec.cartoonnetwork.scene.AbstractScene;
import com.elletec.cartoonnetwork.scene.CustomMenuScene;
import com.elletec.cartoonnetwork.scene.GameScene;
import com.elletec.cartoonnetwork.scene.InfoScene;
import com.elletec.cartoonnetwork.scene.LoadingScene;
import com.elletec.cartoonnetwork.scene.ScoreScene;
import com.elletec.cartoonnetwork.scene.SplashScene;

public class SceneManager {

	static final String 	TAG = "SceneManager";

	/**
	 * Minimum display times in milliseconds: the splash before the menu, the loading scene before
	 * the score or info scene, and the loading scene before the game scene.
	 */
	public static final long SPLASH_DURATION = 3000;
	public static final long LOADING_DURATION = 800;
	public static final long LOADING2_DURATION = 2000;

	/**
	 * Created eagerly when the class loads; getInstance always returns this same object.
	 */
	private static final SceneManager INSTANCE = new SceneManager();
	/**
	 * The scene last passed to setCurrentScene; each show method reads it to decide which scene to
	 * destroy after switching.
	 */
	private AbstractScene currentScene;
	
	private ResourceManager res = ResourceManager.getInstance();
    /**
     * Null until the background task of showSplashAndMenuScene builds it; after that the same
     * instance is reused for every transition and is never destroyed here.
     */
    private LoadingScene loadingScene = null;

	private SceneManager() {}

	public static SceneManager getInstance() {
		return INSTANCE;
	}	
	
	public AbstractScene getCurrentScene(){
	    return currentScene;
	}
	
	/**
	 * The scene must not be null: its class name is read for the log after the engine has already
	 * been given it.
	 */
	public void setCurrentScene(AbstractScene scene){
	    currentScene = scene;
	    res.engine.setScene(currentScene);
	    DebugHelper.log(TAG, "Current Scene: " + scene.getClass().getSimpleName());
	}

	/**
	 * Returns the splash scene at once, while loading continues in the background; that same
	 * splash scene is destroyed later by the task.
	 */
	public AbstractScene showSplashAndMenuScene(){
	    SplashScene splashScene = new SplashScene();
	    splashScene.populate();
	    setCurrentScene(splashScene);

	    new AsyncTask<Void, Void, Void>(){
            @Override protected Void doInBackground(Void... params) {
                long t = System.currentTimeMillis();
                /* LOAD FONTS AND MENU GRAPHICS HERE. */
                DebugHelper.log(TAG, "Loading Fonts/Menu-Graphics/Audio");
                res.loadFonts();
                res.loadMenuGraphics();
                res.loadGameAudio();
                // Loading graphics are loaded before the loading scene is built and populated just
                // below.
                res.loadLoadingGraphics();

                loadingScene = new LoadingScene();
                loadingScene.populate();

                final AbstractScene nextScene = new CustomMenuScene();
                nextScene.populate();

                // Pads the splash to at least SPLASH_DURATION. For example, if loading took 1200
                // ms, the task sleeps 3000 - 1200 = 1800 ms; if loading took 3500 ms, it does not
                // sleep at all.
                if (System.currentTimeMillis() - t < SPLASH_DURATION) {
                    try {
                        Thread.sleep(SPLASH_DURATION - (System.currentTimeMillis() - t));
                    } catch (InterruptedException e) {
                        // An interruption is only logged, and the menu is then shown earlier than
                        // the minimum time.
                        Log.e(TAG, "Interrupted", e);
                    }
                }
                setCurrentScene(nextScene);
                // The splash is destroyed only after the menu has replaced it on the engine.
                splashScene.destroy();
                return null;
            }

	    }.execute();

		return splashScene;
	}

	public void showMenuScene(){
        // Captured before the loading scene is shown; it is the loading scene itself when an
        // earlier transition is still running, and is then not destroyed, so it stays reusable.
        final AbstractScene previousScene = getCurrentScene();
        // Instructions are hidden on the loading screen for menu transitions and are shown only
        // for the game scene.
        loadingScene.setShowInstructions(false);
        setCurrentScene(loadingScene); // Show Loading Scene

        new AsyncTask<Void, Void, Void>(){
            @Override protected Void doInBackground(Void... params) {
                final CustomMenuScene menuScene = new CustomMenuScene(); // Prepare Menu Scene
                menuScene.populate();
                DebugHelper.log(TAG, "Menu loaded");
                setCurrentScene(menuScene); // Show Menu Scene
                if (previousScene != loadingScene) previousScene.destroy();
                return null;
            }
        }.execute();
	}

	/**
	 * Loads the graphics for the level returned by the activity, shows the loading scene with
	 * instructions for at least LOADING2_DURATION, then switches to a new GameScene.
	 */
	public void showGameScene(){
        final AbstractScene previousScene = getCurrentScene();
        loadingScene.setShowInstructions(true);
        setCurrentScene(loadingScene); // Show Loading Scene

	    new AsyncTask<Void, Void, Void>(){
            @Override protected Void doInBackground(Void... params) {
                long t = System.currentTimeMillis();
                /* LOAD GAME GRAPHICS HERE. */
                res.loadGameGraphics(res.activity.getCurrentLevel());
                DebugHelper.log(TAG, "Game Graphics Loaded ");
                final GameScene gameScene = new GameScene(); // Prepare Game Scene
                gameScene.populate();

                DebugHelper.log(TAG, "Game Scene Populated");
                // For example, if loading and populating took 500 ms, the task sleeps 2000 - 500 =
                // 1500 ms.
                if (System.currentTimeMillis() - t < LOADING2_DURATION) {
                    try {
                        Thread.sleep(LOADING2_DURATION - (System.currentTimeMillis() - t));
                    } catch (InterruptedException e) {
                        Log.e(TAG, "Interrupted", e);
                    }
                }

                setCurrentScene(gameScene); // Show Game Scene
                if (previousScene != loadingScene) previousScene.destroy();
                return null;
            }
        }.execute();
	}
	
	/**
	 * Reloads misc graphics on every call, then shows a new ScoreScene after at least
	 * LOADING_DURATION on the loading screen.
	 */
	public void showScoreScene(){
        final AbstractScene previousScene = getCurrentScene();
        loadingScene.setShowInstructions(false);
        setCurrentScene(loadingScene); // Show Loading Scene

        new AsyncTask<Void, Void, Void>(){
            @Override protected Void doInBackground(Void... params) {
                long t = System.currentTimeMillis();
                /* LOAD MISC GRAPHICS HERE. */
                res.loadMiscGraphics();
                DebugHelper.log(TAG, "Loading Misc Graphics");
                final ScoreScene scoreScene = new ScoreScene(); // Prepare Score Scene
                scoreScene.populate();
                DebugHelper.log(TAG, "Score Scene Populated");
                // For example, a 300 ms load sleeps 800 - 300 = 500 ms before switching.
                if (System.currentTimeMillis() - t < LOADING_DURATION) {
                    try {
                        Thread.sleep(LOADING_DURATION - (System.currentTimeMillis() - t));
                    } catch (InterruptedException e) {
                        Log.e(TAG, "Interrupted", e);
                    }
                }
                setCurrentScene(scoreScene); // Show Score Scene
                if (previousScene != loadingScene) previousScene.destroy();
                return null;
            }
        }.execute();
	}

	/**
	 * Follows the same steps as showScoreScene, with the same misc graphics and minimum time, but
	 * ends on a new InfoScene.
	 */
	public void showInfoScene(){
        final AbstractScene previousScene = getCurrentScene();
        loadingScene.setShowInstructions(false);
        setCurrentScene(loadingScene); // Show Loading Scene

        new AsyncTask<Void, Void, Void>(){
            @Override protected Void doInBackground(Void... params) {
                long t = System.currentTimeMillis();
                /* LOAD MISC GRAPHICS HERE. */
                res.loadMiscGraphics();
                DebugHelper.log(TAG, "Loading Misc Graphics");
                final InfoScene infoScene = new InfoScene(); // Prepare Info Scene
                infoScene.populate();
                DebugHelper.log(TAG, "Info Scene Populated");
                if (System.currentTimeMillis() - t < LOADING_DURATION) {
                    try {
                        Thread.sleep(LOADING_DURATION - (System.currentTimeMillis() - t));
                    } catch (InterruptedException e) {
                        Log.e(TAG, "Interrupted", e);
                    }
                }
                setCurrentScene(infoScene); // Show Info Scene
                if (previousScene != loadingScene) previousScene.destroy();
                return null;
            }
        }.execute();
	}




}
