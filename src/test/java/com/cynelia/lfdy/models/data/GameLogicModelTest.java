/*
 * Each test starts from Headless.start, which clears saved preferences and runs init on a new
 * GameLogicModel. The tests check three things: the catalogue holds cars/cars.xml's ids in order
 * with car 1's fields read as stored, getCarDataModelsFromCategory returns only the requested
 * category's cars, and init gives both players the first car of the category saved in prefs.
 */
package com.cynelia.lfdy.models.data;

import com.badlogic.gdx.utils.Array;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.Headless;
import com.cynelia.lfdy.gamelements.carmodels.CarCategories;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The car catalogue read from cars/cars.xml, its category filter and the cars init() picks. */
public class GameLogicModelTest {

	private GameLogicModel logic;

	@Before
	public void setUp() {
		logic = Headless.start();
	}

	@Test
	public void catalogueHoldsEveryCarOfTheFileInFileOrder() {
		// Ids 1, 3 and 4, in that order, are the whole catalogue.
		assertEquals(Arrays.asList(1, 3, 4), new ArrayList<Integer>(logic.getmCarDataModels().keySet()));

		CarDataModel z4 = logic.getmCarDataModels().get(1);
		assertEquals("BMW Z4", z4.getmName());
		assertEquals(CarCategories.STREETCAR, z4.getmCategory());
		assertEquals("cars/z4", z4.getmCarTextureName());
		assertArrayEquals(new float[] {1800, 1.8f, 4, 1400, 0.5f, 1.7f, 1.7f, 2.5f, 0.8f, 0.225f, 0.63f, 0.255f, 0.64f, 0.45f},
				new float[] {z4.getmCarInertia(), z4.getmCarLarg(), z4.getmCarLong(), z4.getmCarMass(), z4.getmCenter(),
						z4.getmWheelBaseLargFront(), z4.getmWheelBaseLargRear(), z4.getmWheelBase(), z4.getmFrontWheelDistance(),
						z4.getmFrontTireWidth(), z4.getmFrontTireHeight(), z4.getmRearTireWidth(), z4.getmRearTireHeight(),
						z4.getmHeightCM()}, 0);
		// The expected values follow the same order as the fields read beside them.
		assertArrayEquals(new float[] {1000, 8000, 350, 4800, 209, 8000, 3.64f},
				new float[] {z4.minRPM, z4.maxRPM, z4.maxTorque, z4.torqueRPM, z4.maxPower, z4.powerRPM, z4.mFinalDriveRatio}, 0);
		assertEquals(new Array<Float>(new Float[] {3.4f, 4.35f, 2.5f, 1.66f, 1.23f, 1f, 0.85f}), z4.mGearRatios);
		assertEquals(1000, z4.mTorqueCurve.getMinRPM(), 0);
		assertEquals(8000, z4.mTorqueCurve.getMaxRPM(), 0);
		assertEquals(4800, z4.mTorqueCurve.getIdealRPM(), 0);
		assertEquals(335, z4.mTorqueCurve.getTorque(3050), 0.01f);
	}

	@Test
	public void categoryFilterKeepsOnlyThatCategorysCars() {
		// Indexed by ordinal: the categories, in values() order, hold cars 4, 3 and 1, one car
		// each.
		int[][] ids = {{4}, {3}, {1}};
		for (CarCategories category : CarCategories.values()) {
			Array<CarDataModel> cars = logic.getCarDataModelsFromCategory(category);
			assertEquals(category.toString(), ids[category.ordinal()].length, cars.size);
			for (int i = 0; i < cars.size; i++) {
				assertSame(category, cars.get(i).getmCategory());
				assertEquals(ids[category.ordinal()][i], (int) cars.get(i).getmID());
			}
		}
	}

	@Test
	public void initGivesBothPlayersTheFirstCarOfTheSavedCategory() {
		// nothing saved: street cars
		assertEquals(1, logic.getCurrentCarIdPlayer1());
		assertEquals(1, logic.getCurrentCarIdPlayer2());

		// Saving GT and giving player 2 car 4 first shows that init replaces both players' cars
		// with the category's first car, car 3.
		CyneliaGame.prefs.setCategory(CarCategories.GT);
		logic.setCurrentCarIdPlayer2(4);
		logic.init();
		assertEquals(3, logic.getCurrentCarIdPlayer1());
		assertEquals(3, logic.getCurrentCarIdPlayer2());
		// Player 2's current car is the catalogue's own instance.
		assertSame(logic.getmCarDataModels().get(3), logic.getCurrentCarPlayer2());

		CyneliaGame.prefs.setCategory(CarCategories.WRC);
		logic.init();
		assertEquals(4, logic.getCurrentCarIdPlayer1());
		assertEquals(4, logic.getCurrentCarIdPlayer2());
	}
}
