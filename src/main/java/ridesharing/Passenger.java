/*
 * Models one rider from request to drop-off. A rider waits at a random road location, becomes
 * inCar when its assigned car picks it up and shares the car's Location, and is dropped off within
 * half a cell of its destination. On drop-off it leaves the city's active list for the history
 * list. The time and waitTime counters feed City's wait metric and retry timing.
 */
package ridesharing;

public class Passenger {
	private City city;
	private Location location;
	private Location destination;
	
	private Car car;
	
	private boolean inCar = false;
	private boolean droppedOff = false;
	
	int time = 0;
	int waitTime = 0;
	
	public Passenger(City city) {
		this.city = city;
		this.location = new Location();
		this.destination = new Location();
		
		// Redraws the destination until it is at least City.minDistance away in Manhattan cells.
		while(location.distanceTo(destination) < City.minDistance) {
			destination = new Location();
		}
	}
	
	protected void pickUp() {
		// Reference check: this passes only after Car.pickUp has handed over the car's own
		// Location object.
		if(car != null && this.location == car.getLocation()) {
			inCar = true;
			droppedOff = false;
		}
	}
	
	public boolean isWaiting() {
		if(!inCar && !droppedOff) return true;
		return false;
	}
	
	public boolean hasCar() {
		if(car != null) return true;
		return false;
	}
	
	protected void dropOff() {
		if(this.atDestination()) {
			inCar = false;
			droppedOff = true;
			
			city.getPassengers().remove(this);
			city.addPassengerToHistory(this);
		}
	}
	
	public boolean isDroppedOff() {
		return droppedOff;
	}
	
	public void setCar(Car newCar) {
		if(car != null) {
			// Reassignment cancels the old car's pending stop: the pick-up point if not yet
			// aboard, otherwise the destination.
			if(!inCar && car.hasDestination(this.location)) {
				car.removeDestination(this.location);
			} else if(inCar) {
				inCar = false;
				car.removeDestination(destination);
			}
		}
		
		// A null or unchanged car keeps the current assignment and fires no onAssign.
		if(newCar != null && newCar != car) {
			car = newCar;
			city.onAssign(car, this);
		}
	}
	
	public Car getCar() {
		return this.car;
	}
	
	protected void draw() {
		if(!inCar) {
			Window.out.color("blue");
			Window.out.circle(City.roadWidth / 2 + location.getX(true)*City.size, City.roadWidth / 2 + location.getY(true)*City.size, City.roadWidth/4);
		} else if(!droppedOff) {
			Window.out.color("blue");
			Window.outline.circle(City.roadWidth / 2 + destination.getX(true)*City.size, City.roadWidth / 2 + destination.getY(true)*City.size, City.roadWidth/3);	
		}
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
	
	public Location getDestination() {
		return destination;
	}
	
	public boolean atDestination() {
		if(location.distanceTo(destination)<=0.5) {
			return true;
		}
		return false;
	}

	protected void timeStep() {
		time++;
		if(!inCar && !droppedOff) {
			waitTime++;
		}
	}
}
