/*
 * Tests that a Slider keeps its slider, text field, value and title in step, and that its value
 * starts at the minimum.
 */
package ridesharing;

import static org.junit.Assert.*;

import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.Test;

public class SliderTest {

	@Test
	public void fieldAndSliderStayInSync() {
		Slider s = new Slider("Speed", " km/h");
		// The test relies on the content pane holding the slider first and the text field second.
		JSlider slider = (JSlider) s.getContentPane().getComponent(0);
		JTextField field = (JTextField) s.getContentPane().getComponent(1);

		field.setText("40");
		field.postActionEvent();
		assertEquals(40, slider.getValue());
		assertEquals(40, s.getValue());
		assertEquals("Speed - 40", s.getTitle());

		slider.setValue(70);
		assertEquals("70", field.getText());
		assertEquals(70, s.getValue());
		assertEquals("Speed - 70 km/h", s.getTitle());
		s.dispose();
	}

	@Test
	public void valueStartsAtMin() {
		Slider s = new Slider(10, 50);
		assertEquals(10, s.getValue());
		s.dispose();
	}
}
