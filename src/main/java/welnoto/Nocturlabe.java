/*
 * Shows a round sky dial that turns with sidereal time, plus a draggable index hand whose angle is
 * read out as a clock time. The constructor and a one-minute timer both read the current calendar
 * date and time, turn it into a Julian day with Julday and get a sidereal angle from st. They
 * subtract sidang0 and store the result in rotAng for paint. Dragging near the index tip sets
 * angleP about polaris. Arrow keys shift the handle and index images by the dx, dy offset, and
 * paint reads all three.
 */
package welnoto;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Calendar;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class Nocturlabe extends JFrame implements ActionListener{
	double sidang0 = 345.39;
	Calendar cal = Calendar.getInstance();
	URL url0, url1, url2;
	BufferedImage image0, image1, image2;
	DrawPanel drawPanel = new DrawPanel();
	double rotAng = 0;
	/**
	 * Radius of the circle on which PPoint, the index hit point, follows the drag around polaris.
	 */
	double R = 120.0;
	double angleP = 0;
	Point polaris = new Point(258,261);
	Point PPoint = new Point( 250, 130);
	boolean downP;
	/**
	 * Pixel offset that the arrow keys add to where the handle and index are drawn; polaris and
	 * PPoint do not use it.
	 */
	int dx = 0, dy = 0;
	
	public Nocturlabe() {
		setTitle("Nocturlabe");
		try {
			url0 = getClass().getResource("/welnoto/resources/Sky.png");
			url1 = getClass().getResource("/welnoto/resources/Handle.png");
			url2 = getClass().getResource("/welnoto/resources/Index.png");
			image0 = ImageIO.read(url0);
			image1 = ImageIO.read(url1);
			image2 = ImageIO.read(url2);
			
		} catch (Exception e) {
			System.out.println(e);
		}
		// Calls actionPerformed every 60000 ms, once a minute, so the sky dial keeps turning.
		Timer tim = new Timer(60000,this);
		int m= cal.get(Calendar.MINUTE);
		int h= cal.get(Calendar.HOUR_OF_DAY);
		int M= cal.get(Calendar.MONTH)+1;
		int D= cal.get(Calendar.DAY_OF_MONTH);
		int Y= cal.get(Calendar.YEAR);
		drawPanel.addMouseMotionListener(mml);
		drawPanel.addMouseListener(ml);
		// Hours and minutes become one fractional hour, so 18:30 gives 18.5; the fields come from
		// the calendar's default time zone.
		double jd = Julday(Y, M, D, h+m/60.0, true);
		rotAng = st(jd)-sidang0;
		// st returns a value in [0, 360), so after sidang0 is subtracted, one wrap of 360 brings
		// rotAng back into that range.
		if(rotAng<0) rotAng = 360.0+rotAng;
		add(drawPanel);
		
		tim.start();
		addKeyListener(kl);
		setLocation(0, 300);
		setSize(510, 530);
	}
	KeyListener kl = new KeyAdapter(){
		public void keyPressed( KeyEvent e ){
			if(e.getKeyCode() == KeyEvent.VK_RIGHT ){
				dx = dx+1;
			} else if( e.getKeyCode() == KeyEvent.VK_LEFT ){
				dx = dx-1;
			} else if( e.getKeyCode() == KeyEvent.VK_DOWN ){
				dy = dy+1;
			} else if( e.getKeyCode() == KeyEvent.VK_UP ){
				dy = dy-1;
			} 
			drawPanel.repaint();
		}
	};
	
	public void actionPerformed(ActionEvent e){
		cal = Calendar.getInstance();
		int m= cal.get(Calendar.MINUTE);
		int h= cal.get(Calendar.HOUR_OF_DAY);
		int M= cal.get(Calendar.MONTH)+1;
		int D= cal.get(Calendar.DAY_OF_MONTH);
		int Y= cal.get(Calendar.YEAR);
		double jd = Julday(Y, M, D, h+m/60.0, true);
		rotAng = st(jd)-sidang0;
		if(rotAng<0) rotAng = 360.0+rotAng;
		drawPanel.repaint();
	}
	
	public class DrawPanel extends JPanel {
		AffineTransform t1 = new AffineTransform();
		AffineTransform t2 = new AffineTransform();
		AffineTransform t3 = new AffineTransform();
		public void paint(Graphics g) {
			Graphics2D g2d = (Graphics2D)g;
			
			Ellipse2D.Double oval = new Ellipse2D.Double(5, 0, 500, 500);
			// The clip makes every later draw, the white fill included, show only inside the
			// 500-pixel round face.
			g2d.setClip(oval); 
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, 550, 600);
			AffineTransform old = g2d.getTransform();
			t1.setToScale(0.5, 0.5);
			t1.translate(5,0);
			// The transforms apply right to left: image0 is rotated about a point near its center,
			// shifted 5 units, then halved, so the shift is 2.5 screen pixels. The negative angle
			// turns it counterclockwise as rotAng grows.
			t1.rotate(-Math.toRadians(rotAng), image0.getWidth()/2 - 10,image0.getHeight()/2 - 6);
			g2d.drawImage(image0, t1, null);
			
			t2.setToTranslation(193+dx,193+dy);
			t2.scale(0.12, 0.12);
			g2d.drawImage(image1, t2, null );
			
			t3.setToTranslation(245+dx,119+dy);
			t3.scale(0.12,0.12);
			// The index pivot is at height 1142 in image2 pixels, about 137 screen pixels below
			// its drawn top after the 0.12 scale.
			t3.rotate(Math.toRadians(angleP), image2.getWidth()/2 -1, 1142);
			g2d.drawImage(image2, t3, null );
			
			// Restoring the saved transform puts the time text in plain panel coordinates.
			g2d.setTransform(old);
			String sAP = "PM";
			// Each degree is 4 minutes, and the minus sign makes counterclockwise angles count
			// forward; half a minute is added before flooring so the value rounds.
			int mins = (int)Math.floor(-angleP*24.0*60/360 + 0.5);
			if(mins<0) {
				// Example: angleP -90 gives 360 minutes, shown as " 6: 0 PM"; angleP 90 gives
				// -360, which becomes 360 and " 6: 0 AM".
				mins = 720+mins;
				sAP = "AM";
			}
			String s = String.format("%2d:%2d ", mins/60, mins%60)+sAP;
			g.setColor(Color.BLACK);
			g.drawString(s, 230, 246);
		}
	}

	MouseListener ml = new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	        Point p = e.getPoint();
	        if(inTarget(p, PPoint)){
	            downP = true;
	        } else {
	            downP = false;
	         }
	    }
	    public void mouseReleased(MouseEvent e) {
	        downP = false;
	    }
	};

	MouseMotionListener mml = new MouseAdapter() {
	    public void mouseDragged(MouseEvent e) {
	        Point p = e.getPoint();
	        // These locals hide the offset fields of the same name, so the drag angle is measured
	        // from polaris alone.
	        double dx = p.x - polaris.x;
	        double dy = polaris.y - p.y ;
	        double angle = Math.toDegrees(Math.atan2(dx, dy));
	        if(downP){
	            angleP = angle;
	            PPoint.x =(int)(polaris.x+R*Math.sin(Math.toRadians(angleP)));
	            PPoint.y =(int)(polaris.y-R*Math.cos(Math.toRadians(angleP)));
	        }
	        drawPanel.repaint();
	    }
	};

	public boolean inTarget(Point p, Point target) {
	    double dx = p.x-target.x;
	    double dy = p.y-target.y;
	    if(Math.sqrt(dx*dx+dy*dy) <= 45){
	        return true;
	    } else {
	        return false;
	    }
	}
	
	// Julian day number for a calendar date; h is the hour of day
	public double Julday(int y, int m, int d, double h, boolean greg ){
		int b = 0;
		// January and February count as months 13 and 14 of the year before, and b is the
		// Gregorian correction when greg is set. Example: 2000-01-01 at h 12 gives y 1999, m 13, a
		// 19 and b -13, then 2452653 + 428 + 1 - 13 - 1524.5 + 0.5 = 2451545.0.
		if(m<3){
			y = y -1;
			m = m+12;
		}
		int a = (int)(y/100.0);
		if(greg) b = 2-a+(int)(a/4.0);
		return (int)(365.25*(y+4716))+(int)(30.6001*(m+1))+d+b-1524.5+h/24.0;
	}
	// sidereal angle in degrees, normalized to [0, 360)
	public double st(double jd){
		// T counts Julian centuries since JD 2451545.0, the J2000.0 epoch, and feeds a small
		// correction; the main term grows about 360.9856 degrees per day.
		double T = (jd-2451545.0)/36525.0;
		double ang = 280.46061837+360.98564736629*(jd-2451545.0)+T*(0.000387933-T/38710000);
		while(ang>=360) ang = ang -360.0;
		while(ang<0) ang= ang+360.0;
		return ang;
	}
}
