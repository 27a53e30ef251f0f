/*
 * Draws a line plot of the point arrays held by a Plota applet inside a bevelled border, with
 * green axes, five ticks per axis and min/max labels. Each paint copies the applet's point count,
 * bounds and arrays into this panel's fields, then maps data values to pixels. update renders the
 * plot into an offscreen image first. A background thread started by start requests a repaint on
 * each half-second pass when the invalid flag is set.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class PanelA extends Panel implements Runnable {
    private Plota 	m_Applet;
    private Thread 	m_Runner;

    private int 	m_pszX = 500;
    private int 	m_pszY = 300;

    private boolean	m_bInvalid = true;

    private Image 	m_ImageOff;
    private Dimension 	m_DimOff;
    private Graphics	m_GraphOff;

    private Font	m_Font = new Font("Helvetica",Font.BOLD, 12);
    private FontMetrics	m_FM = getFontMetrics(m_Font);

    private int		m_NumPoints;
    private double[]	m_X;
    private double[]	m_Y;
    private double	m_Xmin;
    private double	m_Xmax = 400;
    private double	m_Ymin;
    private double	m_Ymax = 200;

    private String	m_strMessage = "my message";


    public void start() {
	if (m_Runner == null) {
	    m_Runner = new Thread(this);
	    m_Runner.start();
	    }
	}

    public void stop() {
	if (m_Runner != null) {
	    m_Runner.stop();
	    m_Runner = null;
	    }
	}

    public void setInvalid() { m_bInvalid = true; }


    PanelA(Plota Applet) {
	m_Applet = Applet;
	setFont(m_Font);
	m_bInvalid = true;
	}

    public Dimension preferredSize() {
	return new Dimension(m_pszX,m_pszY);
	}


    public void run() {
	while(true) {

	    if (m_bInvalid)  { 
		repaint();
		m_bInvalid = true; 
		}

	    try { Thread.sleep(500); }
	    catch(InterruptedException e){}


	    }
	} 

    /* Double buffered graphics */
    public void update(Graphics g) {
	Dimension d = size();

	// The offscreen image is rebuilt only on first use or when the panel size changes; otherwise
	// the same buffer and its Graphics are reused.
	if (m_ImageOff == null || d.width != m_DimOff.width || d.height != m_DimOff.height) {
	    m_ImageOff = createImage(d.width,d.height);
	    m_DimOff = d;
	    m_GraphOff = m_ImageOff.getGraphics();
	    }

	paint(m_GraphOff);

	// The finished image is copied to the screen in one call, so the plot is not drawn piece by
	// piece on screen.
	g.drawImage(m_ImageOff,0,0,null);
	} 

    public void paint(Graphics g) {
	int		i;
	int		x0;
	int		y0;
	int		x,y;
	int		xl,xr,yt,yb;
	double		coefX;
	double		coefY;
	double		del;

	int		wsy0;
	int		wsy1;
	int		wsx0;
	int		wsx1;

	int		h;
	String		sx0;
	String		sx1;
	String		sy0;
	String		sy1;

	Dimension d = size();

	// The returned value is used as the inset of the plot area from the panel edges.
	int border = Rect3D.drawRect(g,0,0,d.width-1,d.height-1);

	g.setColor(Color.white);

	/******* get data ********/
	m_strMessage = m_Applet.m_strMessage;

	m_NumPoints = m_Applet.m_NumPoints;
	m_Xmin = m_Applet.m_Xmin;
	m_Xmax = m_Applet.m_Xmax;
	m_Ymin = m_Applet.m_Ymin;
	m_Ymax = m_Applet.m_Ymax;
	m_X = m_Applet.m_X;
	m_Y = m_Applet.m_Y;


	/* coordinates */
	sy0 = Float.toString((float)m_Ymin);
	sy1 = Float.toString((float)m_Ymax);
	sx0 = Float.toString((float)m_Xmin);
	sx1 = Float.toString((float)m_Xmax);

	wsx0 = m_FM.stringWidth(sx0);
	wsx1 = m_FM.stringWidth(sx1);

	wsy0 = m_FM.stringWidth(sy0);
	wsy1 = m_FM.stringWidth(sy1);

	h = m_FM.getHeight();

	// The left edge leaves room for the wider of the two Y labels plus 6 pixels, and the bottom
	// keeps one and a half text lines for the X labels.
	xl = border + Math.max(wsy0,wsy1) + 6;
	xr = d.width - border - 3;
	yt = border + 3;
	yb = d.height - border - 3 * h /2;

	// coefY is negative because yt lies above yb, so larger Y values move up the screen. Example:
	// xl=50, xr=490 and X from 0 to 400 give coefX=1.1, so X=200 maps to 50+220=270. If all X
	// values are equal, the range is zero and the product below is NaN. The int cast then gives 0,
	// which puts the points on xl.
	coefX = (xr-xl)/(m_Xmax-m_Xmin);
	coefY = (yt-yb)/(m_Ymax-m_Ymin);

	i = 0;
	x = 0;
	y = 0;
	x0=0;
	y0=0;
	for(i=0;i < m_NumPoints;i++){
		x = xl + (int)(coefX * (m_X[i]-m_Xmin));
		y = yb + (int)(coefY * (m_Y[i]-m_Ymin));

		// Clamping keeps out-of-range points on the edge of the box instead of drawing them
		// outside the axes.
		if (x < xl) x = xl;
		else if (x > xr) x = xr;
		if (y > yb) y = yb;
		else if (y < yt) y = yt;

		// The first point only sets the start; each later point draws a segment from the previous
		// one.
		if(i != 0) g.drawLine(x0,y0,x,y);

		x0 = x;
		y0 = y;
		}

	g.setColor(Color.green);

	/* plot sides */
	g.drawLine(xl,yb,xl,yt);

	// del is negative, so the five ticks step upward from yb, and the fifth lands at yt up to
	// rounding.
	del = (double)(yt-yb)/5;
	i = 1;
	do{ 
		y = yb + (int)(i*del);
		g.drawLine(xl,y,xl+10,y);
		} while(++i <= 5);

	g.drawLine(xl,yb,xr,yb);

	del = (double)(xr-xl)/5;
	i = 1;

	do{ 
		x = xl + (int)(i*del);
		g.drawLine(x,yb,x,yb - 7);
		} while(++i <= 5);

	/* plot labels */
	g.setFont(m_Font);
	// Y labels are right-aligned 3 pixels left of the axis, with the minimum at the bottom and the
	// maximum one text line below the top.
	g.drawString(sy0,xl-wsy0-3,yb);
	g.drawString(sy1,xl-wsy1-3,yt+h);

	g.drawString(sx0,xl,yb+h);
	g.drawString(sx1,xr-wsx1,yb+h);

	}




}
