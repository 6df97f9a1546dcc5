/*
 * Shows a dial made of four stacked images in its own window and lets the user turn two of them by
 * dragging handles around a fixed center. A mouse press picks a handle, if any, by testing the
 * press point against the stored handle points. Each drag turns the mouse position into an angle
 * about center, stores it, moves that handle's hit point onto the same ray and repaints. Paint
 * reads both angles, so the angle fields and handle points are the state that the listeners and
 * the drawing code share.
 */
package welnoto;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Horizons extends JFrame {
	DrawPanel drawPanel = new DrawPanel();
	URL url0, url1, url2, url3;
	BufferedImage image0, image1, image2, image3;
	/**
	 * Rotation angles in degrees for image1 (angleZ) and image2 (angleP); only mouseDragged
	 * changes them.
	 */
	double angleZ = 0;
	double angleP = 0;
	/**
	 * Radii of the circles the handle hit points travel on: R1 for ZPoint, R2 for PPoint.
	 */
	double R1 = 230.0;
	double R2 = 356.0;
	boolean downZ, downP;
	
	Point PPoint = new Point( 423,210);
	Point ZPoint = new Point( 423,800);
	Point center = new Point( 423,540);
	
	public Horizons() {
		setTitle("Horizons");
		try {
			url0 = getClass().getResource("/welnoto/resources/MaterH.png");
			url1 = getClass().getResource("/welnoto/resources/Zodiac.png");
			url2 = getClass().getResource("/welnoto/resources/Pointer.png");
			url3 = getClass().getResource("/welnoto/resources/Butt.png");
			image0 = ImageIO.read(url0);
			image1 = ImageIO.read(url1);
			image2 = ImageIO.read(url2);
			image3 = ImageIO.read(url3);
		} catch (Exception e) {
			System.out.println(e);
		}
		
		drawPanel.addMouseMotionListener(mml);
		drawPanel.addMouseListener(ml);
		add(drawPanel);
		setSize(865, 1000);
		setLocation(500, 0);
	}
	

	
	public class DrawPanel extends JPanel {
		AffineTransform t1 = new AffineTransform();
		AffineTransform t2 = new AffineTransform();
		AffineTransform t3 = new AffineTransform();
		public void paint(Graphics g) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, 865, 1000);
			Graphics2D g2d = (Graphics2D)g;
			
			g2d.drawImage(image0, 20, 50, this);
			// setToTranslation resets the whole transform on each paint, so this frame's rotation
			// replaces the last one instead of adding to it; the pivot is given in image1's own
			// pixels.
			t1.setToTranslation(208,392);
			t1.rotate(Math.toRadians(angleZ), image1.getWidth()/2-0.5,image1.getHeight()/2-85);
			g2d.drawImage(image1, t1, null );
			
			t2.setToTranslation(380.5, 121);
			// The pivot (43, 400.5) in image pixels lands at panel point (423.5, 521.5) after the
			// translation.
			t2.rotate(Math.toRadians(angleP), 43, 400.5);
			g2d.drawImage(image2, t2, null );
			
			t3.setToTranslation(387,485);
			g2d.drawImage(image3, t3, null);
		}
	}

	MouseListener ml = new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	        Point p = e.getPoint();
	        if(inTarget(p, ZPoint)){
	            downZ = true;
	            downP = false;
	        } else if(inTarget(p, PPoint)){
	            downZ = false;
	            downP = true;
	        } else {
	            downZ = downP = false;
	         }
	    }
	    public void mouseReleased(MouseEvent e) {
	        downZ = false;
	        downP = false;
	    }
	};

	MouseMotionListener mml = new MouseAdapter() {
	    public void mouseDragged(MouseEvent e) {
	        Point p = e.getPoint();
	        double dx = p.x - center.x;
	        double dy = center.y - p.y ;
	        // With y flipped, atan2(dx, dy) gives degrees clockwise from straight up: right of
	        // center is 90, below is 180, left is -90.
	        double angle = Math.toDegrees(Math.atan2(dx, dy));
	        if(downZ){
	            // Adding 180 and negating both sine and cosine cancel out, so ZPoint stays on the
	            // ray toward the mouse at distance R1; a mouse below center gives angleZ 360 and
	            // ZPoint (423, 770).
	            angleZ = angle+180;
	            ZPoint.x =(int)(center.x-R1*Math.sin(Math.toRadians(angleZ)));
	            ZPoint.y =(int)(center.y+R1*Math.cos(Math.toRadians(angleZ)));
	        }
	        else if(downP){
	            angleP = angle;
	            // Example: a mouse right of center gives angleP 90 and PPoint (779, 540).
	            PPoint.x =(int)(center.x+R2*Math.sin(Math.toRadians(angleP)));
	            PPoint.y =(int)(center.y-R2*Math.cos(Math.toRadians(angleP)));
	        }
	        drawPanel.repaint();
	    }
	};

	public boolean inTarget(Point p, Point target) {
	    double dx = p.x-target.x;
	    double dy = p.y-target.y;
	    // The hit radius is 45 pixels, inclusive; mousePressed tests ZPoint first, so ZPoint wins
	    // when both handles are in reach.
	    if(Math.sqrt(dx*dx+dy*dy) <= 45){
	        return true;
	    } else {
	        return false;
	    }
	}
}
