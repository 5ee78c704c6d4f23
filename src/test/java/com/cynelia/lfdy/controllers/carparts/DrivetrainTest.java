/*
 * Sets engine and tire spin of car 1 directly through drive, then calls Transmission.update with
 * the both-keys flag and checks the resulting gear. Gear 0 is reverse, and each shift blocks the
 * next until shiftStartTime is cleared. The last test feeds TorqueCurve its entries out of order
 * and checks linear interpolation between neighbouring entries.
 */
package com.cynelia.lfdy.controllers.carparts;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.cynelia.lfdy.Headless;
import com.cynelia.lfdy.controllers.CarController;
import com.cynelia.lfdy.utils.UnitConverter;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Gear choice of Transmission and torque interpolation of TorqueCurve. */
public class DrivetrainTest {

	/** Spins the engine at engineRpm and the driven tires at the speed that gives gearRpm in gear. */
	private static void drive(CarController car, float engineRpm, int gear, float gearRpm) {
		car.engine.setRadsPerSec(UnitConverter.RPM_to_radsPerSec(engineRpm));
		// Engine rpm in a gear is tire speed times gear ratio times differential, so dividing
		// gearRpm by both gives the tire speed that puts the engine at gearRpm.
		float tire = UnitConverter.RPM_to_radsPerSec(gearRpm) / (car.tranny.gearRatios.get(gear) * car.tranny.differential);
		car.tires.get(0).radsPerSec = tire;
		car.tires.get(1).radsPerSec = tire;
	}

	@Test
	public void transmissionShiftsOneGearTowardsTheIdealRpm() {
		Headless.start();
		World world = new World(new Vector2(), true);
		CarController car = Headless.car(world, 1, null);
		Transmission tranny = car.tranny;
		assertEquals(4800, tranny.idealRPM, 0);

		tranny.currGear = 2;
		// An engine at 7500 is far above the ideal 4800, and gear 3 would bring it to exactly
		// 4800, so the gearbox moves one step up.
		drive(car, 7500, 3, 4800);
		tranny.update(false);
		assertEquals(3, tranny.currGear);
		// no new shift while the last one is under way
		drive(car, 2000, 2, 4800);
		tranny.update(false);
		assertEquals(3, tranny.currGear);
		// Zeroing shiftStartTime makes the last shift look long over. That allows the down shift
		// to gear 2, where the tires give 4800.
		tranny.shiftStartTime = 0;
		tranny.update(false);
		assertEquals(2, tranny.currGear);

		// already nearest
		tranny.shiftStartTime = 0;
		drive(car, 4800, 1, 8000);
		tranny.update(false);
		assertEquals(2, tranny.currGear);
		// never down into reverse, never up past the top gear
		tranny.currGear = 1;
		drive(car, 4000, 0, 4800);
		tranny.update(false);
		assertEquals(1, tranny.currGear);
		tranny.currGear = tranny.gearRatios.size - 1;
		drive(car, 8000, tranny.currGear, 7000);
		tranny.update(false);
		assertEquals(tranny.gearRatios.size - 1, tranny.currGear);
		world.dispose();
	}

	@Test
	public void bothKeysWhenSlowToggleReverseOncePerPress() {
		Headless.start();
		World world = new World(new Vector2(), true);
		CarController car = Headless.car(world, 1, null);
		Transmission tranny = car.tranny;
		tranny.currGear = 2;

		// At 2.5 the car counts as moving and both keys do nothing; at 2 it switches into reverse.
		car.carLinVelocity.set(0, 2.5f);
		tranny.update(true);
		assertEquals(2, tranny.currGear);
		car.carLinVelocity.set(0, 2);
		tranny.update(true);
		assertEquals(0, tranny.currGear);
		tranny.shiftStartTime = 0;
		tranny.update(true);
		assertEquals(0, tranny.currGear);

		// released: reverse is kept, no automatic shifting
		drive(car, 8000, 1, 4800);
		tranny.update(false);
		assertEquals(0, tranny.currGear);
		tranny.update(true);
		assertEquals(1, tranny.currGear);
		world.dispose();
	}

	@Test
	public void torqueIsInterpolatedBetweenTheSortedEntries() {
		TorqueCurve curve = new TorqueCurve();
		curve.addEntry(3000, 500);
		curve.addEntry(1000, 300);
		curve.addEntry(5000, 740);
		curve.addEntry(4000, 670);
		curve.addEntry(2000, 350);

		// Below the first entry the torque holds at 300. 1500 lies halfway between 300 and 350,
		// giving 325; 2500 gives (350+500)/2 = 425; 4500 gives (670+740)/2 = 705. Past the last
		// entry the torque is 0.
		assertEquals(300, curve.getTorque(500), 0);
		assertEquals(300, curve.getTorque(1000), 0);
		assertEquals(325, curve.getTorque(1500), 0.01f);
		assertEquals(425, curve.getTorque(2500), 0.01f);
		assertEquals(705, curve.getTorque(4500), 0.01f);
		assertEquals(740, curve.getTorque(5000), 0.01f);
		assertEquals(0, curve.getTorque(5001), 0);
		// The ideal rpm is that of the highest torque, 740 at 5000.
		assertEquals(5000, curve.getIdealRPM(), 0);
	}
}
