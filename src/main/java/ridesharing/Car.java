/*
 * Simulates one car driving the street grid toward an ordered queue of stops while it carries
 * riders. Each move advances the car toward the first stop, drops off riders now within half a
 * cell of their destinations, then boards nearby waiting riders assigned to it. The car tallies
 * the distance it drives and the trip distance of its riders, which City reads for the efficiency
 * chart, while dispatch code edits the stop queue.
 */
package ridesharing;

import java.util.ArrayList;
import java.util.List;

public class Car {
	City city;

	private Location location;
	/**
	 * Index 0 is the current target; the car counts as idle whenever this list is empty, even with
	 * riders aboard.
	 */
	private List<Location> destinations;
	private List<Passenger> passengers;
	
	double distanceMoved = 0;
	/**
	 * Adds each rider's Manhattan distance from pick-up point to destination at the moment of
	 * boarding.
	 */
	double distancePassengerMoved = 0;
	
	public Car(City city) {
		this.city = city;
		this.destinations = new ArrayList<Location>();
		this.passengers = new ArrayList<Passenger>();
		
		location = new Location();
	}
	
	/**
	 * Move one time step towards the next destination and pickup or drop off passengers
	 */
	public void move() {
		if(destinations.isEmpty()) return;
		
		// Move to the next destination
		distanceMoved += location.moveTo(destinations.get(0), City.speed);
		// An exact match is reachable because moveTo snaps onto the target once it is closer than
		// one step, e.g. 0.1 away at speed 0.2.
		if(location.equals(destinations.get(0))) {
			destinations.remove(0);
		}
		
		// Check to see if any passengers can be dropped off
		for(int i=0; i<passengers.size(); i++) {
			Passenger passenger = passengers.get(i);
			// Riders aboard share this car's Location object, so their distance to destination
			// shrinks as the car moves.
			if(passenger.atDestination()) {
				dropOff(passenger);
				i--; // the next rider has moved into this index
			}
		}
		
		// Check to see if any passengers can be picked up
		for(Passenger passenger : city.getPassengers()) {
			if(canPickUp(passenger)) {
				pickUp(passenger);
			}
		}
	}
	
	/**
	 * Is the car currently doing nothing
	 * @return car doing nothing
	 */
	public boolean isIdling() {
		if(destinations.size()==0) return true;
		return false;
	}
	
	private void pickUp(Passenger passenger) {
		if(!canPickUp(passenger)) return;
		
		passengers.add(passenger);
		distancePassengerMoved += distanceTo(passenger.getDestination());
		// Hands over the car's own Location object, which the reference check in Passenger.pickUp
		// requires.
		passenger.setLocation(location);
		passenger.pickUp();
		city.onPickUp(this, passenger);
	}
	
	private void dropOff(Passenger passenger) {
		passengers.remove(passenger);
		passenger.dropOff();
		city.onDropOff(this);
	}
	
	public boolean canPickUp(Passenger passenger) {
		if(passengers.size() < City.maxPassengers 
				&& passenger != null 
				&& passenger.getCar() == this 
				&& !passengers.contains(passenger) // car isn't already transporting with the specified passenger
				&& passenger.isWaiting() // passenger needs a car
				&& distanceTo(passenger) < 0.5 // car is close enough to the passenger to pick up
				) {
			return true;
		}
		return false;
	}
	
	protected void draw() {
		if(isIdling()) {
			Window.out.color("red");
		} else if(passengers.size() == 0) {
			Window.out.color("yellow");
		} else {
			Window.out.color("green");
		}
		
		// The curb nudge applies only while idle, so a parked car is drawn offset toward a curb.
		Window.out.circle(City.roadWidth / 2 + location.getX(isIdling()) * City.size, City.roadWidth / 2 + location.getY(isIdling()) * City.size, City.roadWidth / 2);
	}
	
	public Location getLocation() {
		return location;
	}



	public Location getDestination() {
		if(destinations.isEmpty()) return null;
		return destinations.get(0);
	}
	
	public List<Location> getDestinations() {
		return this.destinations;
	}
	
	public Location lastDestination() {
		if(destinations.isEmpty()) return null;
		return destinations.get(destinations.size()-1);
	}
	
	public void addDestination(Location destination) {
		this.destinations.add(destination);
	}
	
	public void rerouteDestination(Location reroute) {
		// Inserting at index 0 makes this the immediate target, ahead of every queued stop.
		this.destinations.add(0, reroute);
	}

	public void rerouteDestination(Passenger passenger) {
		rerouteDestination(passenger.getLocation());
	}

	public int destinations() {
		return destinations.size();
	}
	
	public int passengers() {
		return passengers.size();
	}
	
	public int passengersAssigned() {
		int assigned = 0;
		for(Passenger p : city.getPassengers()) {
			if(p.getCar() == this) {
				assigned++;
			}
		}
		return assigned;
	}
	
	public int maxPassengers() {
		return City.maxPassengers;
	}

	public void addDestination(Passenger passenger) {
		this.destinations.add(passenger.getLocation());
	}

	public boolean hasDestination(Location location) {
		// List.contains here and remove below use equals(Object), which Location does not
		// override, so only the same Location object matches.
		return destinations.contains(location);
	}

	public void removeDestination(Location destination) {
		destinations.remove(destination);
	}
	
	public double distanceTo(Location location) {
		return this.location.distanceTo(location);
	}
	
	public double distanceToDestination() {
		if(isIdling()) {
			return 0;
		}
		
		return distanceTo(destinations.get(0));
	}
	
	public double distanceTo(Passenger passenger) {
		return location.distanceTo(passenger.getLocation());
	}
	
	/**
	 * Sums Manhattan legs from here through each stop in order; at (0,0) with stops (2,0) then
	 * (2,3), the total is 2 + 3 = 5.
	 */
	public double totalDistance() {
		if(isIdling()) {
			return 0;
		}
		
		double distance = 0;
		Location start = location;
		for(Location next : destinations) {
			distance += start.distanceTo(next);
			start = next;
		}
		return distance;
	}
}
