/*
 * Shows a second dial window in which image1 and image2 each turn about their own pivot while the
 * user drags the matching handle around center. The mouse works as in the other dial. A press
 * selects a handle by its distance from the press point. A drag turns the mouse position into an
 * angle, subtracts a fixed offset, moves the handle's hit point and repaints. A release drops the
 * selection.
 */
package welnoto;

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

public class NightClock extends JFrame {
	DrawPanel drawPanel = new DrawPanel();
	URL url0, url1, url2;
	BufferedImage image0, image1, image2;
	/**
	 * Degrees that image1 (angleZ) and image2 (angleP) are turned; both start at 0.
	 */
	double angleZ = 0;
	double angleP = 0;
	double R1 = 336.0;
	double R2 = 233.0;
	boolean downZ, downP;
	
	Point PPoint = new Point( 661,479);
	Point ZPoint = new Point( 705,507);
	Point center = new Point( 402,490);
	/**
	 * Offsets taken off the mouse angle; with 90, a mouse straight above center gives an angle of
	 * -90, measured from the right.
	 */
	double Z0 = 90, P0 = 90;
	
	public NightClock() {
		setTitle("Horizons");
		try {
			url0 = getClass().getResource("/welnoto/resources/MaterK.png");
			url1 = getClass().getResource("/welnoto/resources/Moon.png");
			url2 = getClass().getResource("/welnoto/resources/Sun.png");
			image0 = ImageIO.read(url0);
			image1 = ImageIO.read(url1);
			image2 = ImageIO.read(url2);
			
		} catch (Exception e) {
			System.out.println(e);
		}
		
		drawPanel.addMouseMotionListener(mml);
		drawPanel.addMouseListener(ml);
		add(drawPanel);
		setLocation(500, 0);
		setSize(865, 1000);
	}
	
	
	public class DrawPanel extends JPanel {
		AffineTransform t1 = new AffineTransform();
		AffineTransform t2 = new AffineTransform();
		public void paint(Graphics g) {
			Graphics2D g2d = (Graphics2D)g;
			
			g2d.drawImage(image0, 20, 50, this);
			t1.setToTranslation(165,245);
			// The pivot is in image1 pixels from its top-left corner, which the translation places
			// at (165, 245).
			t1.rotate(Math.toRadians(angleZ), image1.getWidth()/2 -45,image1.getHeight()/2 -0);
			g2d.drawImage(image1, t1, null );
			
			t2.setToTranslation(235,327);
			// image2 is placed at (235, 327) and turns about x 170 in its own pixels, with a y
			// taken from image1's height.
			t2.rotate(Math.toRadians(angleP), 170, image1.getHeight()/2-85);
			g2d.drawImage(image2, t2, null );
			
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
	        double angle = Math.toDegrees(Math.atan2(dx, dy));
	        if(downZ){
	            // Subtracting Z0 turns the clockwise-from-up mouse angle into the from-the-right
	            // angle that cos and sin use below; a mouse above center gives angleZ -90 and
	            // ZPoint (402, 154).
	            angleZ = angle-Z0;
	            ZPoint.x =(int)(center.x+R1*Math.cos(Math.toRadians(angleZ)));
	            ZPoint.y =(int)(center.y+R1*Math.sin(Math.toRadians(angleZ)));
	        }
	        else if(downP){
	            angleP = angle-P0;
	            PPoint.x =(int)(center.x+R2*Math.cos(Math.toRadians(angleP)));
	            // Example: a mouse right of center gives angleP 0 and PPoint (635, 490).
	            PPoint.y =(int)(center.y+R2*Math.sin(Math.toRadians(angleP)));
	        }
	        drawPanel.repaint();
	    }
	};

	public boolean inTarget(Point p, Point target) {
	    double dx = p.x-target.x;
	    double dy = p.y-target.y;
	    // This is the same inclusive 45-pixel test as in the other dial, and a press checks ZPoint
	    // first.
	    if(Math.sqrt(dx*dx+dy*dy) <= 45){
	        return true;
	    } else {
	        return false;
	    }
	}
}
