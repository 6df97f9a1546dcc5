/*
 * A Swing frame shows one background image with a red radius line from center to a draggable
 * handle. Pressing within 10 pixels of PPoint arms downP. Each drag turns the mouse position into
 * an angle clockwise from straight up and puts PPoint on a circle of radius R. Release disarms the
 * flag, and paint redraws from the shared fields.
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

public class TheoricaSolis extends JFrame{
	DrawPanel drawPanel=new DrawPanel();
	URL url;
	BufferedImage image;
	/**
	 * Starts at the top of the circle: 280-205=75.
	 */
	Point PPoint=new Point(209,75);
	Point center=new Point(209,280);
	double R=205;
	
	boolean downP=false;
	
	MouseListener ml=new MouseAdapter(){
		public void mousePressed(MouseEvent e){
			Point p=e.getPoint();
			if(inTarget(p,PPoint)){
				downP=true;
			}else{
				downP=false;
			}
		}
		public void mouseReleased(MouseEvent e){
			downP=false;
		}
	};
	
	MouseMotionListener mml=new MouseAdapter(){
		public void mouseDragged(MouseEvent e){
			Point p=e.getPoint();
			double dx=p.x-center.x;
			double dy=center.y-p.y;				
			double angle=Math.toDegrees(Math.atan2(dx,dy));
			if(downP){
				// A drag straight below center gives angle 180 and puts PPoint at (209,485).
				PPoint.x=(int)(center.x+R*Math.sin(Math.toRadians(angle)));
				PPoint.y=(int)(center.y-R*Math.cos(Math.toRadians(angle)));
			}
			// Repaints on every drag, even when the handle is not held.
			drawPanel.repaint();
		}
	};
	
	public TheoricaSolis(){
		setTitle("Theorica Solis");
		
		try{
			url = this.getClass().getResource("/welnoto/resources/Cal.png");
			image=ImageIO.read(url);
		}catch(Exception e){System.out.println(e);}
		
		add(drawPanel);
		
		drawPanel.addMouseMotionListener(mml);
		drawPanel.addMouseListener(ml);
		
		setSize(435,600);
		setLocation(500,0);
	}
	
	public boolean inTarget(Point p, Point target){// проверяет находится ли точка на кружке радиуса 10 с центром в target;
		double dx=p.x-target.x;
		double dy=p.y-target.y;
		if(Math.sqrt(dx*dx+dy*dy)<=10)
			return true;
		return false;
	}
	
	public class DrawPanel extends JPanel{// главная панель, на которой рисование
		AffineTransform t=new AffineTransform();	
		public void paint(Graphics g){
			Graphics2D g2d=(Graphics2D)g;
			// The image is drawn shifted up and left by a fixed offset.
			t.setToTranslation(-30,-70);
			g2d.drawImage(image,t,null);
			g.setColor(Color.RED);
			g.drawLine(center.x,center.y,PPoint.x,PPoint.y);
			// The disc has radius 10, the same radius inTarget tests.
			g.fillOval(PPoint.x-10,PPoint.y-10,20,20);
		}
	}
}
