package ridesharing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Stand-in for the Window drawing library, which no registry serves. Written from its callers in
 * this project: a Swing window that shows whole frames drawn off-screen with Java2D, with only the
 * members the simulation calls.
 */
public class Window {

	public static final Pen out = new Pen(true);
	public static final Pen outline = new Pen(false);
	public static final Mouse mouse = new Mouse();

	private static BufferedImage back; // drawn into between frames
	private static BufferedImage front; // the last whole frame, shown on screen
	private static Graphics2D g;
	private static Color color = Color.BLACK;
	private static Font font = new Font("Dialog", Font.PLAIN, 12);
	private static JFrame frame;
	private static JPanel panel;
	private static long lastFrame = 0;

	/**
	 * Sets the drawing area to w x h pixels, resizing the window if it is open.
	 */
	public static void size(int w, int h) {
		back = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		g = back.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		synchronized(Window.class) {
			front = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		}
		if(frame != null) {
			panel.setPreferredSize(new Dimension(w, h));
			frame.pack();
		}
	}

	public static int width() {
		return back.getWidth();
	}

	public static int height() {
		return back.getHeight();
	}

	/**
	 * Shows what was drawn since the last frame, opening the window on the first call, then waits
	 * until about 1/30 s has passed since the last frame.
	 */
	public static void frame() {
		synchronized(Window.class) {
			back.copyData(front.getRaster());
		}
		if(frame == null) {
			open();
		}
		panel.repaint();

		long wait = lastFrame + 1000 / 30 - System.currentTimeMillis();
		if(wait > 0) {
			try {
				Thread.sleep(wait);
			} catch(InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		lastFrame = System.currentTimeMillis();
	}

	private static void open() {
		panel = new JPanel() {
			protected void paintComponent(Graphics screen) {
				synchronized(Window.class) {
					screen.drawImage(front, 0, 0, null);
				}
			}
		};
		panel.setPreferredSize(new Dimension(back.getWidth(), back.getHeight()));
		panel.addMouseListener(mouse);
		panel.addMouseMotionListener(mouse);

		frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setResizable(false);
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
	}

	static Color named(String name) {
		switch(name) {
			case "red": return Color.RED;
			case "yellow": return Color.YELLOW;
			case "green": return Color.GREEN;
			case "blue": return Color.BLUE;
			case "white": return Color.WHITE;
			case "gray": return Color.GRAY;
			case "light gray": return Color.LIGHT_GRAY;
			case "dark gray": return Color.DARK_GRAY;
			case "brown": return new Color(150, 75, 0);
			default: return Color.BLACK;
		}
	}

	/**
	 * Draws shapes centred on (x, y): filled for Window.out, outlined for Window.outline. Colour and
	 * font are shared by both.
	 */
	public static class Pen {
		private boolean fill;

		Pen(boolean fill) {
			this.fill = fill;
		}

		public void color(String name) {
			color = named(name);
		}

		public void background(String name) {
			g.setColor(named(name));
			g.fillRect(0, 0, back.getWidth(), back.getHeight());
		}

		public void circle(double x, double y, double radius) {
			shape(new Ellipse2D.Double(x - radius, y - radius, radius * 2, radius * 2));
		}

		public void square(double x, double y, double side) {
			rectangle(x, y, side, side);
		}

		public void rectangle(double x, double y, double width, double height) {
			shape(new Rectangle2D.Double(x - width / 2, y - height / 2, width, height));
		}

		public void line(double x1, double y1, double x2, double y2) {
			g.setColor(color);
			g.draw(new Line2D.Double(x1, y1, x2, y2));
		}

		public void font(String name, int size) {
			font = new Font(name, Font.PLAIN, size);
		}

		public void print(String text, double x, double y) {
			g.setColor(color);
			g.setFont(font);
			g.drawString(text, (float) x, (float) y);
		}

		private void shape(Shape s) {
			g.setColor(color);
			if(fill) {
				g.fill(s);
			} else {
				g.draw(s);
			}
		}
	}

	/**
	 * The mouse over the drawing area: its position, and the clicks not yet asked for.
	 */
	public static class Mouse extends MouseAdapter {
		private int x, y, clicks;

		public synchronized boolean clicked() {
			if(clicks == 0) return false;
			clicks--;
			return true;
		}

		public synchronized int getX() {
			return x;
		}

		public synchronized int getY() {
			return y;
		}

		public synchronized void mousePressed(MouseEvent e) {
			mouseMoved(e);
			clicks++;
		}

		public synchronized void mouseMoved(MouseEvent e) {
			x = e.getX();
			y = e.getY();
		}

		public synchronized void mouseDragged(MouseEvent e) {
			mouseMoved(e);
		}
	}
}
