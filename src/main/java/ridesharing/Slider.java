/*
 * Opens a small Swing window whose slider and text field mirror one integer value, with the title
 * showing the name and value. Each listener updates the cached value only when it differs. An
 * update from one control that echoes back through the other therefore stops there.
 */
package ridesharing;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Slider extends JFrame {

	private JSlider slider;
	private JTextField field;
	private int value;
	private String name;
	private String suffix = "";
		
	public Slider() {
		this("", 0, 100);
	}
	
	public Slider(String name) {
		this(name, 0, 100);
	}
		
	public Slider(String name, String suffix) {
		this(name, 0, 100);
		// Set after delegation, so the suffix appears in the title only once the slider is moved.
		this.suffix = suffix;
	}
	
	public Slider(int max) {
		this("", 0, max);
	}
	
	public Slider(int min, int max) {
		this("", min, max);
	}
	
	public Slider(final String name, int min, int max) {
		super(name + " - " + min);
		this.name = name;
		
		this.setLayout(new GridLayout(2, 1));
		this.setSize(250, 102);

		slider = new JSlider(min, max);
		slider.setValue(min);
		value = min;
		add(slider);

		field = new JTextField(name);
		field.setText("" + min);
		field.setHorizontalAlignment(JTextField.CENTER);
		field.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int v;
				try {
					v = Integer.parseInt(field.getText());
				} catch(NumberFormatException ex) {
					// Not a whole number: show the current value again
					field.setText("" + value);
					return;
				}

				if(value != v) {
					value = v;
					setTitle(name + " - " + value);
					// JSlider clamps out-of-range numbers; if that moves the knob, the change
					// listener resets value to the clamped number.
					slider.setValue(value);
				}
			}
		});
		add(field);
		
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				int v = ((JSlider) e.getSource()).getValue();

				if(value != v) {
					value = v;
					// Only changes made through the slider add the suffix to the title.
					setTitle(name + " - " + value + suffix);
					field.setText("" + value);
				}
			}
		});
		
		setVisible(true);
	}
	
	public void setSuffix(String s) {
		this.suffix = s;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int v) {
		// Assigned before slider.setValue so the change listener sees no difference and leaves the
		// suffix-free title.
		this.value = v;
		slider.setValue(v);
		field.setText("" + v);
		setTitle(name + " - " + v);
	}

}
