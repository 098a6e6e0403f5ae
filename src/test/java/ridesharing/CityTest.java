/*
 * Tests that setCars(0) keeps a car that still has a destination, and that setSize resizes the
 * static Window to fit the grid.
 */
package ridesharing;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class CityTest {

	@Test
	public void setCarsRemovesOnlyIdleCars() {
		Dispatcher city = new Dispatcher();
		city.setCars(4);
		Car busy = city.getCars().get(2);
		busy.addDestination(new Location());

		city.setCars(0);
		assertEquals(List.of(busy), city.getCars());
	}

	@Test
	public void setSizeFitsTheWindowToTheNewGrid() {
		Dispatcher city = new Dispatcher();
		try {
			city.setSize(10, 8);
			assertEquals(10*100 + 20, Window.width());
			assertEquals(8*100 + 20 + 120, Window.height());
		} finally {
			// Window is static, so its size is restored for the tests that follow.
			city.setSize(20, 15, 50);
		}
	}
}
