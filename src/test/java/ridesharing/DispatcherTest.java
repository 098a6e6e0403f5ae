/*
 * Tests the dispatcher on small cities with hand-added riders: shared riders all reach their
 * stops, riders for one stop leave in the same step, and each request gets the nearest car with a
 * free seat, or none.
 */
package ridesharing;

import static org.junit.Assert.*;

import org.junit.Test;

public class DispatcherTest {

	static Dispatcher city(int cars) {
		Dispatcher city = new Dispatcher();
		// Rate 0 so the tests see only the riders they add, which the first test needs when it
		// expects an empty passenger list at the end.
		city.setPassengerRate(0);
		city.setCars(cars);
		return city;
	}

	static Passenger rider(City city) {
		Passenger p = new Passenger(city);
		city.getPassengers().add(p);
		return p;
	}

	@Test
	public void sharedRidersArePickedUpAndDroppedOff() {
		Dispatcher city = city(1);
		Passenger a = rider(city);
		city.onRequest(a);
		Passenger b = rider(city);
		city.onRequest(b);

		Car car = city.getCars().get(0);
		assertSame(car, a.getCar());
		assertSame(car, b.getCar());
		// The second rider's pickup was put ahead of the first's, since onAssign reroutes the car
		// to each newly assigned rider.
		assertSame(b.getLocation(), car.getDestination());
		// The 5000-step cap turns a stuck car into a failed assertion instead of an endless test.
		for(int i=0; i<5000 && !city.getPassengers().isEmpty(); i++) {
			city.step();
		}
		assertTrue(a.isDroppedOff());
		assertTrue(b.isDroppedOff());
		assertTrue(city.getPassengers().isEmpty());
	}

	@Test
	public void ridersForOneStopGetOffInTheSameStep() {
		Dispatcher city = city(1);
		Passenger a = rider(city);
		Passenger b = new Passenger(city);
		// Draw riders until one is bound for the first one's stop, give or take 0.1.
		while(b.getDestination().distanceTo(a.getDestination()) > 0.1) {
			b = new Passenger(city);
		}
		city.getPassengers().add(b);
		// Both wait at that stop, so they board together and are both there a step later.
		Location stop = a.getDestination();
		a.setLocation(new Location(stop.getX(), stop.getY()));
		b.setLocation(new Location(stop.getX(), stop.getY()));
		city.onRequest(a);
		city.onRequest(b);
		for(int i=0; i<5000 && !a.isDroppedOff(); i++) {
			city.step();
		}
		assertTrue(a.isDroppedOff());
		assertTrue(b.isDroppedOff());
	}

	@Test
	public void riderGetsNearestCarWithFreeSeatOrNone() {
		Dispatcher city = city(2);
		Passenger first = rider(city);
		Car near = city.getCars().get(0);
		Car far = city.getCars().get(1);
		if(far.distanceTo(first) < near.distanceTo(first)) {
			near = far;
			far = city.getCars().get(0);
		}

		city.onRequest(first);
		assertSame(near, first.getCar());

		// Two more riders fill near, so second, standing where first did, must go to far even
		// though near is closer.
		rider(city).setCar(near);
		rider(city).setCar(near);
		Passenger second = rider(city);
		second.setLocation(first.getLocation());
		city.onRequest(second);
		assertSame(far, second.getCar());

		rider(city).setCar(far);
		rider(city).setCar(far);
		Passenger third = rider(city);
		city.onRequest(third);
		assertNull(third.getCar());
	}
}
