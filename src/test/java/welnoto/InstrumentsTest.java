/*
 * Tests that show each instrument window, drag on its draw panel with synthetic mouse events, and
 * check the angles and marker points the drags leave behind. The last test reaches the Nocturlabe
 * by clicking page 36 of the book window. It then checks Julian-day and sidereal-time results, the
 * painted time text, and how the arrow keys move the offsets. After each test every window is
 * disposed, so the next test starts with none on screen.
 */
package welnoto;

import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class InstrumentsTest {
	// Sets MouseEvent up before any window shows: set up later on the event thread, it can
	// deadlock with the toolkit thread taking the pointer into a new window.
	static { MouseEvent.getMouseModifiersText(0); }

	@After
	public void close() throws Exception {
		// invokeAndWait returns only once every window is disposed, so no window is left when the
		// next test opens its own.
		SwingUtilities.invokeAndWait(() -> {
			for(Window win : Window.getWindows()) win.dispose();
		});
	}

	static void mouse(JPanel p, int id, int x, int y) throws Exception {
		// The event carries button 1 and a click count of 1, and it is dispatched on the event
		// thread. Because invokeAndWait blocks, the instrument's fields are already updated when
		// this returns.
		SwingUtilities.invokeAndWait(() -> p.dispatchEvent(new MouseEvent(p, id, 0,
			InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	// After the release, a drag back to the start must move nothing.
	static void drag(JPanel p, int fromX, int fromY, int x, int y) throws Exception {
		mouse(p, MouseEvent.MOUSE_PRESSED, fromX, fromY);
		mouse(p, MouseEvent.MOUSE_DRAGGED, x, y);
		mouse(p, MouseEvent.MOUSE_RELEASED, x, y);
		mouse(p, MouseEvent.MOUSE_DRAGGED, fromX, fromY);
	}

	static void assertNear(int x, int y, Point p) {
		// Allows one pixel of rounding on each axis, so an expected (541, 418) accepts x from 540
		// to 542 and y from 417 to 419.
		assertTrue(p.toString(), Math.abs(p.x-x) <= 1 && Math.abs(p.y-y) <= 1);
	}

	// Drawing s over the painted panel changes no pixel only if s is already drawn there.
	static boolean shows(JPanel p, String s, int x, int y) throws Exception {
		BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.createGraphics();
		// Paints into the offscreen image on the event thread, so the snapshot below holds the
		// panel's own drawing.
		SwingUtilities.invokeAndWait(() -> p.paint(g));
		int[] painted = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
		g.drawString(s, x, y);
		return Arrays.equals(painted, img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth()));
	}

	@Test
	public void solarInstrumentTurnsTrigonusAndGrid() throws Exception {
		SolarInstrument si = new SolarInstrument();
		si.setVisible(true);
		// Dragging from the trigonus handle sets hAngle to 90 and moves trigPoint near (541, 418).
		drag(si.drawPanel, 293, 190, 400, 418);
		assertEquals(90, si.hAngle, 1e-9);
		assertNear(541, 418, si.trigPoint);
		drag(si.drawPanel, 270, 170, 100, 500);
		assertEquals(-90, si.phiAngle, 1e-9);
		assertNear(45, 418, si.gridPoint);
		// Starts at the grid marker left by the previous drag, (45, 418).
		drag(si.drawPanel, 45, 418, 400, 100);
		assertEquals(0, si.phiAngle, 1e-9);
		// This press at (100, 100) leaves both angles as they were, 90 and 0.
		drag(si.drawPanel, 100, 100, 293, 600);
		assertEquals(90, si.hAngle, 1e-9);
		assertEquals(0, si.phiAngle, 1e-9);
		// Each click at (275, 65) toggles mode, first from 0 to 1 and then back to 0.
		mouse(si.drawPanel, MouseEvent.MOUSE_CLICKED, 275, 65);
		assertEquals(1, si.mode);
		mouse(si.drawPanel, MouseEvent.MOUSE_CLICKED, 275, 65);
		assertEquals(0, si.mode);
	}

	@Test
	public void theoricaSolisKeepsTheDotOnItsCircle() throws Exception {
		TheoricaSolis ts = new TheoricaSolis();
		ts.setVisible(true);
		drag(ts.drawPanel, 230, 75, 209, 500);
		// A drag straight down to y 500 leaves the dot at (209, 75), because it stays on its
		// circle.
		assertNear(209, 75, ts.PPoint);
		drag(ts.drawPanel, 209, 75, 300, 280);
		assertNear(414, 280, ts.PPoint);
	}

	@Test
	public void horizonsTurnsZodiacAndPointer() throws Exception {
		Horizons hz = new Horizons();
		hz.setVisible(true);
		drag(hz.drawPanel, 423, 800, 523, 540);
		assertEquals(270, hz.angleZ, 1e-9);
		assertNear(653, 540, hz.ZPoint);
		drag(hz.drawPanel, 423, 210, 323, 540);
		assertEquals(-90, hz.angleP, 1e-9);
		assertNear(67, 540, hz.PPoint);
	}

	@Test
	public void nightClockTurnsMoonAndSun() throws Exception {
		NightClock nc = new NightClock();
		nc.setVisible(true);
		drag(nc.drawPanel, 705, 507, 402, 700);
		assertEquals(90, nc.angleZ, 1e-9);
		assertNear(402, 826, nc.ZPoint);
		drag(nc.drawPanel, 661, 479, 600, 490);
		assertEquals(0, nc.angleP, 1e-9);
		assertNear(635, 490, nc.PPoint);
	}

	@Test
	public void nocturlabeReckonsTimeAndTakesTheArrows() throws Exception {
		Welnoto w = new Welnoto();
		// Page 36 opens the Nocturlabe window.
		WelnotoTest.clickOnPage(w, 36);
		Nocturlabe nl = w.nl;
		assertEquals(2451545.0, nl.Julday(2000, 1, 1, 12, true), 1e-9);
		assertEquals(2436116.31, nl.Julday(1957, 10, 4, 0.81*24, true), 1e-6);
		// At JD 2451545.0 the result is 280.46061837 degrees.
		assertEquals(280.46061837, nl.st(2451545.0), 1e-9);
		// JD 2446895.5 falls at midnight, and the check allows an error of 1e-3 degrees.
		assertEquals(197.693195, nl.st(2446895.5), 1e-3);
		drag(nl.drawPanel, 250, 130, 400, 261);
		assertEquals(90, nl.angleP, 1e-9);
		assertNear(378, 261, nl.PPoint);
		// With angleP at 90, the panel must show " 6: 0 AM" at (230, 246).
		assertTrue(shows(nl.drawPanel, " 6: 0 AM", 230, 246));
		WelnotoTest.key(nl, KeyEvent.VK_RIGHT);
		WelnotoTest.key(nl, KeyEvent.VK_DOWN);
		// Right then down sets dx and dy to 1, and left then up brings them back to 0.
		assertEquals(1, nl.dx);
		assertEquals(1, nl.dy);
		WelnotoTest.key(nl, KeyEvent.VK_LEFT);
		WelnotoTest.key(nl, KeyEvent.VK_UP);
		assertEquals(0, nl.dx);
		assertEquals(0, nl.dy);
		// The arrow keys went to the Nocturlabe, so the book's page timer stays stopped and the
		// page stays 36.
		assertFalse(w.timer.isRunning());
		assertEquals(36, w.pageNumber);
	}
}
