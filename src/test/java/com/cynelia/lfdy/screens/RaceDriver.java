package com.cynelia.lfdy.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.cynelia.lfdy.controllers.GameController;
import com.cynelia.lfdy.controllers.TrackController;
import com.cynelia.lfdy.models.CarModel;
import com.cynelia.lfdy.models.GameModel;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: drives a player's car round the track's waypoints with the LEFT and RIGHT keys of
 * the input stand-in, one frame at a time, braking with both keys when too fast.
 */
public class RaceDriver {

	private final GameHarness harness;
	private final GameScreen screen;
	/**
	 * next is the waypoint being aimed at. stuck counts frames for the reversing sequence.
	 */
	private int next;
	private int stuck;

	public RaceDriver(GameHarness harness, GameScreen screen) {
		this.harness = harness;
		this.screen = screen;
	}

	public GameModel model() {
		return (GameModel) GameHarness.field(screen, "mGameModel");
	}

	public GameController controller() {
		return (GameController) GameHarness.field(screen, "mGameController");
	}

	public List<Vector2> points() {
		return ((TrackController) GameHarness.field(controller(), "mTrackController")).points;
	}

	/** Drives player 1 until the game reaches the state or the frames run out. */
	public void driveUntil(GameModel.GameState state, int frames) {
		driveUntil(() -> model().getGameState() == state, frames);
	}

	/** Drives player 1 until the condition, read on the game's thread, holds or the frames run out. */
	public void driveUntil(BooleanSupplier done, int frames) {
		// Runs on the game thread before each frame.
		harness.everyFrame = () -> {
			if (!done.getAsBoolean()) {
				steer();
			} else {
				harness.input.pressed.clear();
				// Ends frames() at once, with the keys released so the car is not left steering.
				// If the frames run out first, this returns without failing and callers check the
				// outcome.
				harness.framesLeft = 0;
			}
		};
		harness.frames(frames);
		harness.everyFrame = null;
	}

	private void steer() {
		// Keys are cleared every frame, so only this frame's choice is held.
		harness.input.pressed.clear();
		if (model().getGameState() != GameModel.GameState.STARTED) {
			return;
		}
		CarModel car = model().getmPlayerModels()[0].getmCarModel();
		// stuck against a wall: select reverse with both keys, back off, then brake back into first
		stuck = car.getmSpeed() != null && car.getmSpeed() < 3 || stuck > 60 ? stuck + 1 : 0;
		if (stuck > 60) {
			if (stuck < 70 || stuck >= 130) {
				harness.input.pressed.add(Input.Keys.LEFT);
				harness.input.pressed.add(Input.Keys.RIGHT);
			}
			stuck = stuck < 190 ? stuck : 0;
			return;
		}
		// The car's position is in pixels. Dividing by PPM puts it in the waypoints' units, where
		// 20 counts as reached.
		Vector2 position = new Vector2(car.getPositionX(), car.getPositionY()).scl(1 / GameModel.PPM);
		List<Vector2> points = points();
		if (position.dst(points.get(next)) < 20) {
			next = (next + 1) % points.size();
		}
		Vector2 target = new Vector2(points.get(next)).sub(position);
		Vector2 forward = new Vector2(0, 1).rotateRad(car.getRotation());
		// forward is a unit vector, so this is the sine of the angle to the target, positive when
		// the target lies to the left. The 0.15 threshold leaves a dead zone of about 8.6° either
		// side.
		float turn = forward.crs(target) / target.len();
		if (turn > 0.15f) {
			harness.input.pressed.add(Input.Keys.LEFT);
		}
		if (turn < -0.15f) {
			harness.input.pressed.add(Input.Keys.RIGHT);
		}
		// Added on top of any steering key, so both keys are held and the car brakes.
		if (car.getmSpeed() != null && car.getmSpeed() > 40) {
			harness.input.pressed.add(Input.Keys.LEFT);
			harness.input.pressed.add(Input.Keys.RIGHT);
		}
	}
}
