package ridesharing;

import static org.junit.Assert.*;

import org.junit.Test;

public class DispatcherTest {

	static Dispatcher city(int cars) {
		Dispatcher city = new Dispatcher();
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
		assertSame(b.getLocation(), car.getDestination());
		for(int i=0; i<5000 && !city.getPassengers().isEmpty(); i++) {
			city.step();
		}
		assertTrue(a.isDroppedOff());
		assertTrue(b.isDroppedOff());
		assertTrue(city.getPassengers().isEmpty());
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
