/*
 * A Swing frame stacks several images loaded from the classpath and lets the user turn two of them
 * by dragging round handles. Pressing within 20 pixels of trigPoint or gridPoint arms a flag. Each
 * drag turns the mouse position into an angle about center, stores it in hAngle or phiAngle, and
 * moves that handle onto a circle of radius R+20. Release disarms both flags. Clicking near
 * (275,65) toggles mode, which adds the strip image and a black line. DrawPanel reads these shared
 * fields on every repaint.
 */
package welnoto;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class SolarInstrument extends JFrame{
	BufferedImage materImage;
	BufferedImage gridImage;
	BufferedImage trigonusImage;
	BufferedImage stripImage;
	DrawPanel drawPanel = new DrawPanel();
	URL materUrl;
	URL gridUrl;
	URL trigonusUrl;
	URL stripUrl;
	/**
	 * Only 0 or 1; 1 is the twilight mode with the strip overlay.
	 */
	int mode=0;
	/**
	 * Angles in degrees, measured clockwise from straight up about center.
	 */
	double hAngle=0;
	double phiAngle=0;
	double stripAngle=0;
	Point center=new Point(293,418);
	Point gridPoint=new Point(285,175);
	Point trigPoint=new Point(293,190);
	Point mousePoint;
	/**
	 * Radius of the red line's top point; the handles ride 20 pixels farther out.
	 */
	double R=228;
	
	/**
	 * Set on press and read on drag; at most one is true.
	 */
	boolean downTrig=false;
	boolean downGrid=false;
	
	

	MouseListener ml1=new MouseAdapter(){
		public void mouseClicked(MouseEvent e){
			Point p=e.getPoint();
			Point tg=new Point(275,65);
			if(inTarget(p,tg)){
				// 0 becomes 1, and 1 becomes 0.
				mode=(mode+1)%2;
				drawPanel.repaint();
			}
		}	
	};
	
	MouseListener ml=new MouseAdapter(){
		public void mousePressed(MouseEvent e){
			Point p=e.getPoint();
			// The trigonus handle is tested first, so it wins when both handles overlap the press.
			if(inTarget(p,trigPoint)){
				downTrig=true;
				downGrid=false;
			}else if(inTarget(p,gridPoint)){
				downTrig=false;
				downGrid=true;
			}else{
				downTrig=false;
				downGrid=false;
			}
		}
		// Clearing both flags makes later drags only repaint.
		public void mouseReleased(MouseEvent e){
			downTrig=false;
			downGrid=false;
		}
	};
	
	MouseMotionListener mml=new MouseAdapter(){
		public void mouseDragged(MouseEvent e){
			Point p=e.getPoint();
			double dx=p.x-center.x;
			// Screen y grows downward, so it is flipped; atan2(dx,dy) then gives 0 straight up, 90
			// to the right, -90 to the left.
			double dy=center.y-p.y;				
			double angle=Math.toDegrees(Math.atan2(dx,dy));
			if(downTrig){
				hAngle=angle;
				// For hAngle=90: x=293+248=541 and y=418.
				trigPoint.x=(int)(center.x+(R+20)*Math.sin(Math.toRadians(hAngle)));
				trigPoint.y=(int)(center.y-(R+20)*Math.cos(Math.toRadians(hAngle)));
			}else if(downGrid){
				phiAngle=angle;
				// Clamped to the upper-left quarter, -90 to 0.
				if(phiAngle<-90)
					phiAngle=-90;
				if(phiAngle>0)
					phiAngle=0;
				gridPoint.x=(int)(center.x+(R+20)*Math.sin(Math.toRadians(phiAngle)));
				gridPoint.y=(int)(center.y-(R+20)*Math.cos(Math.toRadians(phiAngle)));
			}
			drawPanel.repaint();
		}
	};
	
	public SolarInstrument(){
		setTitle("SolarInstrument");
		
		try{
			materUrl = this.getClass().getResource("/welnoto/resources/Mater.png");
			gridUrl = this.getClass().getResource("/welnoto/resources/Grid.png");
			trigonusUrl = this.getClass().getResource("/welnoto/resources/Trigonus.png");
			stripUrl = this.getClass().getResource("/welnoto/resources/Strip.png");
			materImage=ImageIO.read(materUrl);
			gridImage=ImageIO.read(gridUrl);
			trigonusImage=ImageIO.read(trigonusUrl);
			stripImage=ImageIO.read(stripUrl);
		

		}catch(Exception e){System.out.println(e);}
		drawPanel.addMouseMotionListener(mml);
		drawPanel.addMouseListener(ml);
		add(drawPanel);
		// The toggle listener runs alongside ml on the same panel.
		drawPanel.addMouseListener(ml1);
		
		setSize(592,766);
		setLocation(500,0);
	}
	
	/**
	 * Inclusive Euclidean distance test.
	 */
	public boolean inTarget(Point p, Point target){// проверяет находится ли точка на кружке радиуса 20 с центром в target;
		double dx=p.x-target.x;
		double dy=p.y-target.y;
		if(Math.sqrt(dx*dx+dy*dy)<=20)
			return true;
		return false;
	}
	
	public class DrawPanel extends JPanel{// главная панель, на которой рисование
	
		/**
		 * setToTranslation resets each transform on every paint, so rotations never pile up.
		 */
		AffineTransform translate1=new AffineTransform();
		AffineTransform translate2=new AffineTransform();
		AffineTransform translate3=new AffineTransform();
		/**
		 * Later drawings cover earlier ones: base, grid, strip, trigonus, then the red line.
		 */
		public void paint(Graphics g){
			double angle1 = Math.toRadians(phiAngle);
			double angle2 = Math.toRadians(hAngle);
			double gx=40;
			double gy=146;
			double tx=263;
			double ty=127;
			double sx=264;
			double sy=139;
			double cx=31;
			double cy=290;
			double rx=30;
			double ry=277;
			Graphics2D g2d=(Graphics2D) g;
			g2d.drawImage(materImage, 0, 0, this);
			
			
			translate1.setToTranslation(gx,gy);
			// The grid turns about its own middle after being moved to (gx,gy).
			translate1.rotate(angle1,gridImage.getWidth()/2,gridImage.getHeight()/2);			
			g2d.drawImage(gridImage, translate1, null);

				
			if (mode==1){// если режим STRIP
				translate3.setToTranslation(sx,sy);
				g2d.drawImage(stripImage,translate3,null);
				g2d.setColor(Color.BLACK);
				g2d.setStroke(new BasicStroke(1f));
				Line2D line=new Line2D.Double(328,405,328,140);
				g2d.draw(line);
				g.drawString("Use AM Scale for dawn and PM scale for dusk",10,700);
				g.drawString("Twilight Mode", 250, 70);
			}

			
			translate2.setToTranslation(tx,ty);
			// The pivot in screen terms is (263+31,127+290)=(294,417), next to center.
			translate2.rotate(angle2,cx,cy);			
			g2d.drawImage(trigonusImage, translate2, null);
			if(mode==0)		
				g.drawString("Trigonus Mode", 250, 70);

			
			g2d.setColor(Color.RED);
			g2d.setStroke(new BasicStroke(2f));
			// For hAngle=0 the line runs from (293,190) to (293,690); (293,190) is also
			// trigPoint's starting point.
			double x=center.x+R*Math.sin(angle2);
			double y=center.y-R*Math.cos(angle2);
			Line2D line2=new Line2D.Double(x,y,x,y+500);
			g2d.draw(line2);
			
			

		}
	
	}
}
