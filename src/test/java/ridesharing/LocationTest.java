/*
 * Tests that moving points stay on roads and that random locations sit beside their road.
 */
package ridesharing;

import static org.junit.Assert.*;

import org.junit.Test;

public class LocationTest {

	static boolean onRoad(double v) {
		return v == Math.round(v);
	}

	@Test
	public void moveToTravelsAlongTheGridAndStopsOnTarget() {
		Location car = new Location(3.3, 7);
		Location target = new Location(6, 4.5);
		// The shortest road route is 2.7 across plus 2.5 down, so 26 steps of 0.2; 30 leaves room.
		for(int i=0; i<30 && !car.equals(target); i++) {
			car.moveTo(target, 0.2);
			assertTrue(onRoad(car.getX()) || onRoad(car.getY()));
		}
		assertEquals(6, car.getX(), 0);
		assertEquals(4.5, car.getY(), 0);
	}

	@Test
	public void randomLocationIsNudgedBesideItsRoad() {
		for(int i=0; i<100; i++) {
			Location l = new Location();
			assertNudge(l.getX(), l.getX(true));
			assertNudge(l.getY(), l.getY(true));
		}
	}

	static void assertNudge(double v, double curb) {
		// E.g. 4.15 is 0.15 from a road, so its curb is 0.1 off; 4.5 stays put.
		double expected = Math.abs(v - Math.round(v)) <= 0.2 ? 0.1 : 0;
		assertEquals(expected, Math.abs(curb - v), 1e-9);
	}
}
