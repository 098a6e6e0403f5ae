/*
 * Tests a car's boarding rules: it boards riders waiting at its spot, refuses a fourth once three
 * are aboard and refuses a rider assigned to another car, while setCar moves the pickup stop from
 * the old car to the new one.
 */
package ridesharing;

import static org.junit.Assert.*;

import org.junit.Test;

public class CarTest {

	static Passenger riderAt(City city, Car car) {
		Passenger p = DispatcherTest.rider(city);
		// A fresh Location with the car's coordinates, so the rider waits where the car stands and
		// boards on its next move.
		p.setLocation(new Location(car.getLocation().getX(), car.getLocation().getY()));
		return p;
	}

	@Test
	public void canPickUpRefusesFullCarAndAnotherCarsRider() {
		Dispatcher city = DispatcherTest.city(2);
		Car car = city.getCars().get(0);
		Car other = city.getCars().get(1);
		for(int i=0; i<3; i++) {
			riderAt(city, car).setCar(car);
		}
		car.move();
		assertEquals(3, car.passengers());

		Passenger extra = riderAt(city, car);
		extra.setCar(car);
		assertFalse(car.canPickUp(extra));

		Passenger theirs = riderAt(city, other);
		theirs.setCar(car);
		assertFalse(other.canPickUp(theirs));
		theirs.setCar(other);
		assertTrue(other.canPickUp(theirs));
	}

	@Test
	public void setCarTakesThePickupStopOffTheOldCar() {
		Dispatcher city = DispatcherTest.city(2);
		Car first = city.getCars().get(0);
		Car second = city.getCars().get(1);
		Passenger p = DispatcherTest.rider(city);

		p.setCar(first);
		assertTrue(first.hasDestination(p.getLocation()));
		p.setCar(second);
		assertFalse(first.hasDestination(p.getLocation()));
		assertTrue(second.hasDestination(p.getLocation()));
	}
}
