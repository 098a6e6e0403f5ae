package ridesharing;

/**
 * Coordinates are in cell units, and roads lie on whole-number x or y lines.
 */
public class Location {
	private double x;
	private double y;
	
	// Nudge to the side of the road so visually multiple passengers/cars don't pick up in different directions
	private double xcurb = 0;
	private double ycurb = 0;
	
	/**
	 * One coordinate is whole and the other free, so the point lies on a horizontal or vertical
	 * street.
	 */
	public Location() {
		if(Math.random() < 0.5) {
			x = Math.random() * City.width;
			y = Math.round(Math.random() * City.height);
		} else {
			x = Math.round(Math.random() * City.width);
			y = Math.random() * City.height;
		}
		
		pickCurb();
	}

	public Location(double x, double y) {
		this.x = x;
		this.y = y;
		
		pickCurb();
	}
	
	private void pickCurb() {
		// The curb nudge of ±0.1, chosen at random, applies only within 0.2 of a road line.
		if(Math.abs(y-Math.round(y))<=0.2) {
			ycurb = Math.random() < 0.5 ? -0.1 : 0.1;
		}
		if(Math.abs(x-Math.round(x))<=0.2) {
			xcurb = Math.random() < 0.5 ? -0.1 : 0.1;
		}
	}
	
	public double getX() {
		return x;
	}
	
	public double getY() {
		return y;
	}
	
	/**
	 * Get the x coordinate
	 * 
	 * @param curbside with the curb nudge (true) or without (false)
	 */
	public double getX(boolean curbside) {
		if(curbside) {
			return x + xcurb;
		}
		return x; 
	}
	
	/**
	 * Get the y coordinate
	 * 
	 * @param curbside with the curb nudge (true) or without (false)
	 */
	public double getY(boolean curbside) {
		if(curbside) {
			return y + ycurb;
		}
		return y; 
	}

	/**
	 * Move one time step towards the destination
	 * 
	 * @param destination
	 * @param speed
	 * @return distance moved
	 */
	public double moveTo(Location destination, double speed) {
		double targetx = destination.x;
		double targety = destination.y;
		
		double moved = 0;
		
		// Farther than half a cell, the target is the nearest intersection. Within half a cell,
		// the car heads for the exact point.
		if(distanceTo(destination)>0.5) {
			targetx = Math.round(destination.x);
			targety = Math.round(destination.y);
		}
		
		// Horizontal Move
		if(y==Math.round(y) && x!=targetx ) {
			if(x>targetx) {
				// The last step is clamped so it never overshoots. Moving from x 3.1 toward 3 at
				// speed 0.2 moves 0.1.
				if(x-speed >= targetx) {
					moved = speed;
					x-=speed;
				} else {
					moved = x-targetx;
					x = targetx;
				}
			} else if(x<targetx) {
				if(x+speed <= targetx) {
					moved = speed;
					x+=speed;
				} else {
					moved = targetx-x;
					x = targetx;
				}
			}
		}
		
		// Vertical Move
		if(x==Math.round(x) && y!=targety ) {
			if(y>targety) {
				if(y-speed >= targety) {
					moved = speed;
					y-=speed;
				} else {
					moved = y-targety;
					y = targety;
				}
			} else if(y<targety) {
				if(y+speed <= targety) {
					moved = speed;
					y+=speed;
				} else {
					moved = targety-y;
					y = targety;
				}
			}
		}

		return moved;
	}

	/**
	 * Uses Manhattan distance, matching travel along the grid.
	 */
	public double distanceTo(Location otherLocation) {
		return Math.abs(x - otherLocation.x) + Math.abs(y - otherLocation.y);
	}
	
	public double distanceTo(Passenger passenger) {
		return distanceTo(passenger.getLocation());
	}
	
	public boolean equals(Location other) {
		if(this.x == other.x && this.y == other.y) {
			return true;
		} else {
			return false;
		}
	}
}
