package ridesharing;

/**
 * Sends each rider the nearest car that still has a free seat, busy or idle, so rides are shared.
 */
public class Dispatcher extends City {

	public static void main(String[] args) {
		new Dispatcher().start();
	}

	public void onTimeStep() {
		// Riders who found no free seat try again every step.
		for(Passenger p : unassignedPassengers()) {
			onRequest(p);
		}
	}

	public void onRequest(Passenger passenger) {
		Car nearest = null;
		for(Car car : getCars()) {
			if(car.passengersAssigned() < car.maxPassengers()
					&& (nearest == null || car.distanceTo(passenger) < nearest.distanceTo(passenger))) {
				nearest = car;
			}
		}
		// With no free seat anywhere the rider stays unassigned.
		if(nearest != null) {
			passenger.setCar(nearest);
		}
	}

	public void onAssign(Car car, Passenger passenger) {
		// The car fetches the rider before its other stops.
		car.rerouteDestination(passenger);
	}

	public void onPickUp(Car car, Passenger passenger) {
		car.addDestination(passenger.getDestination());
	}

	public void onDropOff(Car car) {
	}
}
