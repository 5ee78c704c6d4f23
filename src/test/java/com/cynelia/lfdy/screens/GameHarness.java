package com.cynelia.lfdy.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.Headless;
import com.cynelia.lfdy.desktop.DesktopActionResolver;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cynelia.lfdy.ui.PActor;
import com.cynelia.lfdy.ui.PButton;
import com.cynelia.lfdy.ui.PImageButton;
import com.cynelia.lfdy.ui.PText;
import com.cynelia.lfdy.ui.PTextButtonUI;
import com.cynelia.lfdy.ui.PTwoImageButton;
import com.cynelia.lfdy.ui.PGroup;
import com.cynelia.lfdy.ui.PGroupButtonUI;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: runs the real game on the headless backend, reporting itself as a desktop, with a
 * no-op GL stand-in, a 1280x720 graphics stand-in that steps 1/60 s a frame, and an input
 * stand-in whose keys a test can hold. Everything that touches the game runs on its own thread.
 */
public class GameHarness {

	public final DesktopActionResolver resolver = new DesktopActionResolver();
	public final CyneliaGame game = new CyneliaGame(resolver, true);
	public final TestInput input = new TestInput();
	public final HeadlessApplication app;
	/**
	 * disposed counts calls to dispose. disposedCleanly turns true only once game.dispose has
	 * returned without throwing.
	 */
	public volatile int disposed;
	public volatile boolean disposedCleanly;
	/** Every message the game logs. */
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	/** Runs on the game's thread before each frame while set. */
	public volatile Runnable everyFrame;
	/** How many frames the game may still draw; it holds still at 0 until the test lets frames pass. */
	int framesLeft;
	/**
	 * Set by the loop thread itself. call() uses it to stop waiting once that thread has died.
	 */
	private volatile Thread loop;

	public GameHarness() {
		// The headless backend keeps preferences under ~/.prefs. Deleting them makes every run
		// start from default settings.
		File[] prefs = new File(System.getProperty("user.home"), ".prefs").listFiles();
		for (int i = 0; prefs != null && i < prefs.length; i++) {
			prefs[i].delete();
		}
		// each harness is a fresh run of the program, which builds its game logic anew
		Headless.forgetGameLogic();
		// The headless backend has no GL of its own. This proxy lets texture and shader code run.
		Gdx.gl = Gdx.gl20 = noGL();
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// Frames come about 10 µs apart in wall time. Game time does not follow this, because
		// TestGraphics reports a fixed 1/60 s step.
		config.updatesPerSecond = 100000;
		app = new HeadlessApplication(new com.badlogic.gdx.ApplicationAdapter() {
			@Override
			public void create() {
				game.create();
			}

			@Override
			public void render() {
				// Posted runnables still run while frames are held, which is how call() reaches
				// the game between frames.
				if (framesLeft == 0) {
					return;
				}
				// Decremented before everyFrame, so everyFrame can set framesLeft to 0 and end a
				// frames() call early. Decremented after, it would reach -1 and the game would
				// never hold still again.
				framesLeft--;
				if (everyFrame != null) {
					everyFrame.run();
				}
				game.render();
			}

			@Override
			public void pause() {
				game.pause();
			}

			@Override
			public void dispose() {
				// Counted before game.dispose, so a dispose that throws is still counted.
				disposed++;
				game.dispose();
				disposedCleanly = true;
			}
		}, config) {
			@Override
			public ApplicationType getType() {
				return ApplicationType.Desktop;
			}

			@Override
			protected void mainLoop() {
				// Installed on the loop thread before super.mainLoop creates the game. create()
				// therefore already logs to the list and sees the 1280x720 graphics and the test
				// input.
				logTo(this);
				loop = Thread.currentThread();
				Gdx.graphics = new TestGraphics();
				Gdx.input = GameHarness.this.input;
				super.mainLoop();
			}
		};
	}

	private void logTo(HeadlessApplication application) {
		application.setApplicationLogger(new HeadlessApplicationLogger() {
			@Override
			public void log(String tag, String message) {
				log.add(message);
				super.log(tag, message);
			}
		});
	}

	/** Starts the game and skips the splash, as a click does, then waits for the main menu. */
	public static GameHarness startToMenu() {
		GameHarness harness = new GameHarness();
		harness.waitFor(() -> CyneliaGame.screen != null && CyneliaGame.screen.getClass().getSimpleName().equals("SplashScreen"));
		// justTouched reports true on every frame while this is set. It stays set until the menu
		// is ready and is cleared before any menu click.
		harness.input.touched = true;
		harness.waitFor(() -> CyneliaGame.screen instanceof MainMenuScreen && ((MainMenuScreen) CyneliaGame.screen).ready);
		harness.input.touched = false;
		return harness;
	}

	/** Starts the game and goes through the players' button and NEXT to the track screen. */
	public static GameHarness startToTracks(String players) {
		GameHarness harness = startToMenu();
		harness.click(PGroupButtonUI.class, players);
		harness.screen(CarScreen.class);
		harness.click(PTextButtonUI.class, "NEXT");
		harness.screen(TrackScreen.class);
		return harness;
	}

	public <T> T call(Callable<T> callable) {
		FutureTask<T> task = new FutureTask<T>(callable);
		app.postRunnable(task);
		try {
			// Polls instead of blocking, so a dead loop thread fails the test rather than hanging
			// it. Before the thread starts, loop is null and waiting goes on.
			while (!task.isDone() && (loop == null || loop.isAlive())) {
				Thread.sleep(1);
			}
			// An exception from the callable, or a task left undone by a dead loop, arrives here
			// and becomes an AssertionError.
			return task.get(0, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public void run(Runnable runnable) {
		call(() -> {
			runnable.run();
			return null;
		});
	}

	public void frames(int count) {
		// Set and read on the game thread. A count of 0 returns at once.
		run(() -> framesLeft = count);
		while (call(() -> framesLeft) > 0) {
			Thread.onSpinWait();
		}
	}

	/** Lets frames pass until the condition, read on the game's thread, holds. */
	public void waitFor(BooleanSupplier condition) {
		// The condition is checked before each frame, so no frame passes if it already holds. The
		// 60 s limit is wall time.
		long end = System.currentTimeMillis() + 60000;
		while (!call(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			frames(1);
		}
	}

	/** The current screen, once it is ready for input. */
	public <T extends CyneliaScreen> T screen(Class<T> type) {
		waitFor(() -> type.isInstance(CyneliaGame.screen) && ((CyneliaScreen) CyneliaGame.screen).ready);
		return type.cast(CyneliaGame.screen);
	}

	/** The first actor under the group, depth first, of the type and with the text given. */
	public static <T extends PActor> T find(PGroup group, Class<T> type, String text) {
		// Pre-order: a child is tested before its subtree, and a whole subtree before the next
		// sibling. A null text matches any actor.
		for (PActor child : group.children) {
			if (type.isInstance(child) && (text == null || text.equals(text(child)))) {
				return type.cast(child);
			}
			if (child instanceof PGroup) {
				T found = find((PGroup) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first image button under the group, depth first, that shows the region or the texture. */
	public static PButton findShowing(PGroup group, Object picture) {
		for (PActor child : group.children) {
			TextureRegion image = child instanceof PImageButton ? ((PImageButton) child).image
					: child instanceof PTwoImageButton ? ((PTwoImageButton) child).image : null;
			// Compared by identity, so picture may be either the exact region or its texture.
			if (image != null && (image == picture || image.getTexture() == picture)) {
				return (PButton) child;
			}
			PButton found = child instanceof PGroup ? findShowing((PGroup) child, picture) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static String text(PActor actor) {
		if (actor instanceof PGroupButtonUI) {
			return text(((PGroupButtonUI) actor).ptext);
		}
		// A PText keeps its text in "sb". A missing or null field gives "null".
		return String.valueOf(field(actor, actor instanceof PText ? "sb" : "text"));
	}

	/** Reads a field that the object's class or one of its superclasses declares; null if none does. */
	public static Object field(Object object, String name) {
		// Walks upward from the object's own class, so a field that shadows one in a superclass is
		// the one read.
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		return null;
	}

	/** Touches the middle of the actor through the current screen's input processor. */
	public void click(PActor actor) {
		run(() -> {
			// Starts at the middle of the actor in its parent's coordinates. Each group up the
			// chain rotates the point by its rotation in degrees, then shifts it by its position,
			// with no scaling.
			float x = actor.getX() + actor.getWidth() / 2;
			float y = actor.getY() + actor.getHeight() / 2;
			for (PGroup parent = actor.getParent(); parent != null; parent = parent.getParent()) {
				// a turned group turns its children about its own position
				Vector2 turned = new Vector2(x, y).rotate(parent.getRotation());
				x = turned.x + parent.getX();
				y = turned.y + parent.getY();
			}
			// Input coordinates run down from the top edge. For example, y 100 on the 720 pixel
			// screen becomes 620.
			int screenY = 720 - (int) y;
			// Down and up go in one runnable, so no frame passes between them.
			input.processor.touchDown((int) x, screenY, 0, 0);
			input.processor.touchUp((int) x, screenY, 0, 0);
		});
	}

	/** Finds the actor on the current screen and clicks it. */
	public void click(Class<? extends PActor> type, String text) {
		PActor actor = call(() -> find(((CyneliaScreen) CyneliaGame.screen).pRoot, type, text));
		if (actor == null) {
			throw new AssertionError("no " + type.getSimpleName() + " " + text);
		}
		click(actor);
	}

	public void key(int keycode) {
		run(() -> {
			input.processor.keyDown(keycode);
			input.processor.keyUp(keycode);
		});
	}

	public void stop() {
		// The quit button may already have ended the loop. Either way, the loop thread gets up to
		// 30 s to finish.
		if (disposed == 0) {
			app.exit();
		}
		try {
			loop.join(30000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static GL20 noGL() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			// Shader compile and link status queries get 1, so compilation passes.
			if (args != null && args.length == 3 && args[2] instanceof IntBuffer
					&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
				((IntBuffer) args[2]).put(0, 1);
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class) return false;
			// glCreate* and glGen* hand out 1 so objects get a nonzero handle, since 0 means no
			// object in GL.
			if (type == int.class) return method.getName().startsWith("glCreate") || method.getName().startsWith("glGen") ? 1 : 0;
			if (type == float.class) return 0f;
			if (type == String.class) return "";
			return null;
		});
	}

	static class TestGraphics extends MockGraphics {
		@Override
		public int getWidth() {
			return 1280;
		}

		@Override
		public int getHeight() {
			return 720;
		}

		@Override
		public float getDeltaTime() {
			// A fixed step whatever the wall time, so 60 frames are one second of game time.
			return 1 / 60f;
		}
	}

	public static class TestInput extends MockInput {
		public final Set<Integer> pressed = new HashSet<Integer>();
		public volatile boolean touched;
		public InputProcessor processor;

		@Override
		public boolean isKeyPressed(int key) {
			return pressed.contains(key);
		}

		@Override
		public boolean justTouched() {
			return touched;
		}

		@Override
		public void setInputProcessor(InputProcessor processor) {
			// Kept so the harness can send touches and keys straight to the current screen's
			// processor.
			this.processor = processor;
		}

		@Override
		public InputProcessor getInputProcessor() {
			return processor;
		}
	}
}
