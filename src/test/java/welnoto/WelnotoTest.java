/*
 * Tests for the book window, which is built on the event thread before each test. The arrow keys
 * flip pages through a timer-driven animation, and clicks on particular pages open instruments.
 * The key and clickOnPage helpers are also used by the instrument tests.
 */
package welnoto;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WelnotoTest {
	// Sets MouseEvent up before any window shows: set up later on the event thread, it can
	// deadlock with the toolkit thread taking the pointer into a new window.
	static { MouseEvent.getMouseModifiersText(0); }

	Welnoto w;

	@Before
	public void open() throws Exception {
		SwingUtilities.invokeAndWait(() -> w = new Welnoto());
	}

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for(Window win : Window.getWindows()) win.dispose();
		});
	}

	static void key(Component c, int code) throws Exception {
		// Sends KEY_PRESSED with no character and blocks until the component has handled it.
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
			new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
	}

	void flip(int code) throws Exception {
		key(w, code);
		// Polls every 20 ms for up to 5 seconds until the timer stops and finished is true. If
		// that time runs out, the assertion fails.
		long end = System.currentTimeMillis() + 5000;
		while((w.timer.isRunning() || !w.finished) && System.currentTimeMillis() < end) Thread.sleep(20);
		assertTrue(w.finished);
	}

	static void clickOnPage(Welnoto w, int page) throws Exception {
		// Sets the page directly, then clicks at (200, 300) so the click handler acts on that
		// page.
		w.pageNumber = page;
		Component c = w.getContentPane();
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
			new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 200, 300, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	public void arrowsFlipThePages() throws Exception {
		// Pages 0 to 40 must all have images loaded.
		for(int i=0; i<41; i++) assertNotNull("page "+i, w.image[i]);
		flip(KeyEvent.VK_RIGHT);
		assertEquals(1, w.pageNumber);
		flip(KeyEvent.VK_LEFT);
		assertEquals(0, w.pageNumber);
		// LEFT on page 0 starts no animation and keeps the page at 0.
		key(w, KeyEvent.VK_LEFT);
		assertFalse(w.timer.isRunning());
		assertEquals(0, w.pageNumber);
	}

	@Test
	public void aClickOpensThePagesInstrument() throws Exception {
		// Page 5 opens no instrument, while pages 4, 6 and 24 open one each and page 36 opens two.
		clickOnPage(w, 5);
		assertFalse(w.si.isVisible() || w.ts.isVisible() || w.hz.isVisible() || w.nc.isVisible() || w.nl.isVisible());
		clickOnPage(w, 4);
		assertTrue(w.si.isVisible());
		clickOnPage(w, 6);
		assertTrue(w.ts.isVisible());
		clickOnPage(w, 24);
		assertTrue(w.hz.isVisible());
		assertFalse(w.nc.isVisible() || w.nl.isVisible());
		clickOnPage(w, 36);
		assertTrue(w.nc.isVisible() && w.nl.isVisible());
	}
}
