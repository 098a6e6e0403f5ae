package ridesharing;

import java.util.ArrayList;
import java.util.List;

/**
 * A subclass acts as the dispatcher through the callbacks. This class runs the loop, spawns riders
 * and records the charted metrics.
 */
public abstract class City {

	// Customization
	static int width = 20; // how many street cells wide the city is
	static int height = 15; // how many cells tall the city is
	static int size = 50; // how many pixels wide a cell is
	static int roadWidth = 10; // how thick the roads are
	static int graphHeight = 120; // the height of the graph section, in pixels
	static double minDistance = 5; // minimum distance a rider needs to travel
	static double speed = 0.2; // how many cells a car can travel in a time step (0 to 1)
	static int maxPassengers = 3; // how many passengers a car can transport at once
	static int retryRequestInterval = 100; // how long in time steps before having a passenger request another car (if one is not immediately given)
	
	// Passenger numbers
	double passengerRate = 0.1;
	
	// Data storage
	private ArrayList<Car> cars;
	private ArrayList<Passenger> passengers;
	private ArrayList<Passenger> passengerHistory;

	private ArrayList<Double> carIdling;
	private ArrayList<Double> carEfficiency;
	private ArrayList<Double> passengerWait;	
	private ArrayList<Double> passengersWaiting;	
	private double time = 0;

	// Chart smoothing
	static int timeInterval = 10; // how many time steps before collecting and calculating data

	/**
	 * Called at the start of each time step so the car dispatcher can check the status of cars and assign waiting passengers
	 */
	public abstract void onTimeStep();
	
	/**
	 * Called when a passenger requests a car so the car dispatcher can assign one
	 */
	public abstract void onRequest(Passenger passenger);
	
	/**
	 * Called when a car is assigned to a passenger
	 */
	public abstract void onAssign(Car car, Passenger passenger);
	
	/**
	 * Called when a car picks up a passenger
	 */
	public abstract void onPickUp(Car car, Passenger passenger);
	
	/**
	 * Called when a car drops off a passenger
	 */
	public abstract void onDropOff(Car car);
	
	public City() {
		// The window height adds the graph panel below the grid, and the extra roadWidth leaves
		// room for the last road line.
		Window.size(width*size+roadWidth, height*size+roadWidth+graphHeight);
		Window.frame();
		
		cars = new ArrayList<Car>();
		passengers = new ArrayList<Passenger>();
		passengerHistory = new ArrayList<Passenger>();
		
		carIdling = new ArrayList<Double>();
		// Each metric list starts with one 0.0, so drawMetric always has a latest value to read.
		carIdling.add(0.0);
		
		carEfficiency = new ArrayList<Double>();
		carEfficiency.add(0.0);
		
		passengerWait = new ArrayList<Double>();
		passengerWait.add(0.0);
		
		passengersWaiting = new ArrayList<Double>();
		passengersWaiting.add(0.0);
	}
	
	public void setSize(int width, int height) {
		// The default cell size fits the city into about 1000 pixels, so a width of 20 gives
		// 50-pixel cells.
		setSize(width, height, 1000 / width);
	}
	
	public void setSize(int width, int height, int size) {
		City.width = width;
		City.height = height;
		City.size = size;
		// Integer division applies here, so width 20 and height 15 give a minDistance of 7.
		City.roadWidth = size / 5;
		City.minDistance = Math.min(width, height) / 2;
		Window.size(width*size+roadWidth, height*size+roadWidth+graphHeight);
	}
	
	public void start() {
		// Ten cars are added only if none were added before start.
		if(cars.size()==0) {
			for(int i=0; i<10; i++) {
				cars.add(new Car(this));
			}
		}
		
		// Runs until the process ends, drawing and then stepping each frame.
		while(true) {
			draw();
			step();
		}
	}
	
	public void addCars(int amount) {
		for(int i=0; i<amount; i++) {
			cars.add(new Car(this));
		}
	}
	
	public void setCars(int carCount) {
		while(cars.size()<carCount) {
			cars.add(new Car(this));
		}
		
		if(cars.size()>carCount) {
			
			// Remove only idling cars
			for(int i=0; i<cars.size(); i++) {
				if(cars.get(i).isIdling() && cars.size()>carCount) {
					cars.remove(i);
					i--;
				}
			}
		}
	}

	public List<Car> getCars() {
		return cars;
	}

	public Car firstAvailableCar() {
		for(Car car : cars) {
			if(car.isIdling()) return car;
		}
		return null;
	}
	
	public List<Passenger> getPassengers() {
		return passengers;
	}

	public boolean hasUnassignedPassengers() {
		for(Passenger p : passengers) {
			if(!p.hasCar()) return true;
		}
		return false;
	}
	
	public List<Passenger> unassignedPassengers() {
		ArrayList<Passenger> unassigned = new ArrayList<Passenger>();
		
		for(Passenger p : passengers) {
			if(!p.hasCar()) {
				unassigned.add(p);
			}
		}
		
		return unassigned;
	}
	
	public boolean hasIdlingCars() {
		for(Car c : cars) {
			if(c.isIdling()) return true;
		}
		return false;
	}
	
	public List<Car> idlingCars(){
		ArrayList<Car> idling = new ArrayList<Car>();
		
		for(Car c : cars) {
			if(c.isIdling()) {
				idling.add(c);
			}
		}
		
		return idling;
	}
	
	public List<Passenger> passengersAssignedTo(Car car) {
		ArrayList<Passenger> assigned = new ArrayList<Passenger>();
		for(Passenger p : passengers) {
			if(p.getCar() == car) {
				assigned.add(p);
			}
		}
		return assigned;
	}
	
	public void addPassengerToHistory(Passenger passenger) {
		passengerHistory.add(passenger);
	}

	public void setPassengerRate(double rate) {
		this.passengerRate = rate;
	}
	
	public void step() {
		// The dispatcher runs before cars move, so assignments made now take effect in this step.
		onTimeStep();
		
		double idling = 0;
		for(Car car : cars) {
			if(car.isIdling()) {
				idling++;
			} else {
				car.move();
			}
		}
		
		
		double waiting = 0;
		for(int i=0; i<passengers.size(); i++) {
			Passenger p = passengers.get(i);
			p.timeStep();
			
			if(p.isDroppedOff()) { 
				passengers.remove(i);
				i--;
			}
			if(p.isWaiting()) waiting++;
			
			// A rider without a car requests again whenever its age is a multiple of
			// retryRequestInterval, for example at 100 and 200 steps.
			if(!p.hasCar() && p.time % retryRequestInterval == 0) {
				onRequest(p);
			}
		}
		
		// Metrics are sampled every timeInterval steps. Time starts at 0, so the first sample is
		// taken on the first step.
		if(time % timeInterval == 0) {
			carIdling.add(idling / cars.size());
			passengersWaiting.add(waiting / passengers.size());
			
			double totalPassengerWait = 0;
			double totalPassengerTime = 0;
			// Looks back over recent finished rides. A rate of 0.1 gives a bound of size-10, which
			// covers the last 9 rides.
			for(int i=passengerHistory.size()-1; i>passengerHistory.size()-100.0*passengerRate && i>=0; i--) {
				Passenger p = passengerHistory.get(i);
				totalPassengerTime += p.time;
				totalPassengerWait += p.waitTime;
			}
			
			if(totalPassengerTime == 0) {
				passengerWait.add(0.0);
			} else {
				// This is the share of ride time not spent waiting, so 20 waiting steps out of 100
				// gives 0.8.
				passengerWait.add(1-(totalPassengerWait / totalPassengerTime));
			}
			
			double totalDistance = 0;
			double totalPassengerDistance = 0;
			for(int i=0; i<cars.size(); i++) {
				totalDistance += cars.get(i).distanceMoved;
				totalPassengerDistance += cars.get(i).distancePassengerMoved;
			}
			// Rider distance over distance driven can exceed 1 when rides are shared. The plotted
			// line is capped at 1.
			carEfficiency.add(totalPassengerDistance / totalDistance);
		}
		time++;		
		
		// At most one new rider appears per step, with probability passengerRate.
		if(Math.random() < passengerRate) {
			Passenger newPassenger = new Passenger(this);
			passengers.add(newPassenger);
			onRequest(newPassenger);
		}
	}
	
	private void draw() {
		Window.out.background("light gray");
		Window.out.color("dark gray");
		for(int x=0; x<width; x++) {
			for(int y=0; y<height; y++) {
				// Block
				Window.out.square(roadWidth / 2 + x * size + size / 2, roadWidth / 2 + y * size + size / 2, size - roadWidth);
			}
		}
		
		for(Car c : cars) {
			c.draw();
		}
		
		for(Passenger p : passengers) {
			p.draw();
		}
		
		Window.out.color("white");
		Window.out.rectangle(Window.width()/2 - 100, Window.height() - graphHeight/2, Window.width()-400, graphHeight);

		drawMetric("Cars idling", "red", carIdling, Window.width()-290, Window.height()-70);
		drawMetric("Riders idling", "blue", passengersWaiting, Window.width()-290, Window.height()-10);

		drawMetric("Ridesharing efficiency", "brown", carEfficiency, Window.width()-170, Window.height()-70);
		drawMetric("Ride time efficiency", "green", passengerWait, Window.width()-170, Window.height()-10);
		
		
		// The car slider reads 100 cars as 100%.
		drawSlider(" cars", 10, Window.height()-110, cars.size()/100.0);
		drawSlider("rides", 55, Window.height()-110, passengerRate);
		
		// Mouse interaction with panel controls
		if(Window.mouse.clicked() && Window.mouse.getY() > Window.height()-110 && Window.mouse.getX() < 100) {
			// Mouse height above the bottom maps onto 0 to 1 over 80 pixels, so 60 pixels up gives
			// 0.5. The left half then sets 50 cars, and the right half sets the rate, clamped to
			// 0..1.
			double value = (Window.height() - Window.mouse.getY()-20) / 80.0;
			if(Window.mouse.getX() < 50) {
				int carCount = (int) (value * 100);
				setCars(carCount);
			} else {
				passengerRate = Math.min(1, Math.max(value,0));
			}
		}
		
		Window.frame();
	}
	
	private void drawSlider(String name, int x, int y, double value) {
		Window.out.color("black");
		Window.out.font("Courier", 12);
		Window.out.print(name, x, y);
		Window.out.print(Math.round(value*100)+"%", x+15, y + 100);
		
		Window.out.color("gray");
		Window.out.rectangle(x+20, y+50, 5, 80);
		Window.out.color("dark gray");
		// The knob travels 70 pixels over the full range.
		Window.out.rectangle(x+20, y+80-(int)(value*70), 20, 8);
	}
	
	private void drawMetric(String name, String color, ArrayList<Double> values, int x, int y) {
		Window.out.color(color);

		double lastDatapoint = values.get(values.size()-1);
		int w = Window.width()-300;
		int h = Window.height()-10;

		Window.out.font("Courier", 12);
		Window.out.print(name, x, y-40);
		Window.out.font("Courier", 40);
		// The text shows the newest value unclipped, while the plot below is clipped to 1.
		Window.out.print(Math.round(lastDatapoint*100)+"%", x, y);
		
		lastDatapoint = Math.min(values.get(values.size()-1),1);
		// Plots from newest to oldest, right to left, at 2 pixels per sample, limited by the panel
		// width.
		for(int i=1; i<(w-100)/2 && i<values.size(); i++) {
			double datapoint = Math.min(values.get(values.size()-i),1);
			Window.out.line(w-i*2, h-(int)(lastDatapoint*100), w-i*2-2, h-(int)(datapoint*100));
			
			lastDatapoint = datapoint;
		}
	}
}
