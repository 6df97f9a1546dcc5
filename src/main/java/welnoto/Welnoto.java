/*
 * Shows 41 page images as a book whose pages flip with the arrow keys, and opens instrument
 * windows from certain pages. A key press sets direction and starts a 20 ms timer. Each tick
 * shrinks scale along a parabola and repaints, and once scale drops below zero the page number
 * moves one step and the flip ends. Clicks on pages 4, 6, 24 and 36 show instrument frames that
 * were all built at startup, and give those frames the same key listener.
 */
package welnoto;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class Welnoto extends JFrame implements ActionListener{
	/**
	 * Pages 0 to 40 are loaded from numbered resources; if a read throws, the loop stops and the
	 * remaining entries stay null.
	 */
	BufferedImage image[] = new BufferedImage[41];
	Page pg;
	double scale = 1.0;
	double x = 0.0;
	int pageNumber = 0;
	int direction = 1;
	/**
	 * True while a single page is shown; false during a flip, when paint draws two pages.
	 */
	boolean finished = true;
	Timer timer = new Timer(20, this);

	TheoricaSolis ts = new TheoricaSolis();
	SolarInstrument si = new SolarInstrument();
	Horizons hz = new Horizons();
	NightClock nc = new NightClock();
	Nocturlabe nl = new Nocturlabe();
	
	public Welnoto(){
		setTitle("Ein Welnoto Instrument");
		String s = "";
		try {
			for(int i=0; i<41; i++){
				s = "/welnoto/resources/"+i+".png";
				URL url = getClass().getResource(s);
				image[i] = ImageIO.read(url);
			}
			
			
		} catch (Exception e){
		System.out.println(e);
		}
		
		pg = new Page();
		addKeyListener(kl);
		getContentPane().addMouseListener(ml);
		
		add(pg);
		setSize(495, 750);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setVisible(true);
	}
	public void actionPerformed(ActionEvent e){
		x = x + 0.05;
		// scale follows 1 - x², so x 0.5 gives 0.75; it first drops below 0 once x passes 1, after
		// about 20 ticks or 0.4 s.
		scale = 1.0 - x*x;
		pg.repaint();
		if( scale < 0) {
			timer.stop();
			pageNumber = pageNumber + direction;
			// These clamps keep pageNumber within 0 to 39 when a flip ends.
			if(pageNumber < 0) pageNumber = 0;
			if(pageNumber > 39) pageNumber = 39;
			finished = true;
			pg.repaint();
		}
	}
	public class Page extends JPanel{
		public void paintComponent(Graphics g){
			super.paintComponent(g);
			Graphics2D g2d = (Graphics2D)g;
			AffineTransform old = g2d.getTransform();
			if( finished ){
				g2d.drawImage(image[pageNumber], 0,0,this);
			} else {
				g2d.setTransform(old);
				AffineTransform deform = new AffineTransform();
				if(direction > 0) {
					// On a forward flip, the next page lies underneath and the current page is
					// squeezed toward the left edge by scale.
					deform.scale(scale, 1.0);
					g2d.drawImage(image[pageNumber+1], 0,0,this);
					g2d.drawImage(image[pageNumber],deform,null);
					} else if( direction < 0 ){
					// On a backward flip, the previous page grows from the left edge to a width of
					// 1 - scale over the current page.
					deform.scale(1.0 - scale, 1.0);
					g2d.drawImage(image[pageNumber],0,0,this);
					g2d.drawImage(image[pageNumber-1],deform,null);
					}
				}
		}
	}

	MouseListener ml = new MouseAdapter(){
		public void mouseClicked(MouseEvent e){
			
			if(pageNumber == 4 ) {
				si.setVisible(true);
				// Adding kl to each instrument frame it shows lets arrow keys pressed in that
				// window flip pages too.
				si.addKeyListener(kl);
				}
			
			else if(pageNumber == 6 ) {
				ts.setVisible(true);
				ts.addKeyListener(kl);
				}
			
			else if(pageNumber == 24 ) {
				hz.setVisible(true);
				hz.addKeyListener(kl);
				}
		
			else if(pageNumber == 36) {
				nc.addKeyListener(kl);
				nl.addKeyListener(kl);
				nc.setVisible(true);
				nl.setVisible(true);
			}
		}
	};

	KeyListener kl = new KeyAdapter() {
		public void keyPressed (KeyEvent e){
		
			// The single & evaluates all three tests; no flip starts while the Nocturlabe window
			// is showing, and forward flips stop once pageNumber reaches 38.
			if(e.getKeyCode() == KeyEvent.VK_RIGHT & pageNumber < 38 & !nl.isShowing()){
				direction = 1;
				x = 0;
				finished = false;
				timer.start();
			}
			else if (e.getKeyCode() == KeyEvent.VK_LEFT & pageNumber > 0 & !nl.isShowing()){
				direction = -1;
				x = 0;
				finished = false;
				timer.start();
				
				}
			}
		};
				
	public static void main( String args[]){
		new Welnoto();
	}

}
