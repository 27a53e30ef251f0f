/*
 * Hosts a PanelA plot and a panel of six sliders, and passes the slider values to another applet
 * on the page named Calca. init reads the eqNum parameter, then builds the sliders from a six-line
 * block in Params.txt under the code base. Each slider runs over its min and max times 1000, and
 * changes are divided back by 1000 and sent through SetParam. getData replaces the point arrays
 * and bounds that PanelA reads on every paint.
 */
import graphs.JSuperSlider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Plota extends JApplet implements Runnable
{
    private Thread 	m_Runner;

    private int 	m_pszX;
    private int 	m_pszY;

    private boolean	m_bInvalid;

    private JPanel	m_Board;
    private PanelA	m_PanelA;

	public void start() {
	    if (m_Runner == null) {
		m_Runner = new Thread(this);
		m_Runner.start();
		}
	    // PanelA's repaint thread is started alongside this one. start and stop both use m_PanelA,
	    // so init must have run first.
	    m_PanelA.start();
    }
    public void stop() {
	if (m_Runner != null) {
	    m_Runner.stop();
	    m_Runner = null;
	    }
	m_PanelA.stop();
    }


	
    // interface -> communication with solver
    // PanelA is the one that paints appropiately!
    public void getData(int nPoints, double[] abcissa, double[] ordenada)
    {
      // nPoints must be from 1 to NUMPOINTS, because index 0 is read first and the arrays hold
      // 1000 entries. The bounds are seeded from the first point, so a single point gives zero
      // ranges.
      m_NumPoints = nPoints;

      m_Xmin = m_Xmax = abcissa[0];
      m_Ymin = m_Ymax = ordenada[0];

      for (int i=0; i<m_NumPoints; i++)
      {
        m_X[i] = abcissa[i];
        m_Y[i] = ordenada[i];
        if (abcissa[i]<m_Xmin) m_Xmin = abcissa[i];
        if (abcissa[i]>m_Xmax) m_Xmax = abcissa[i];
        if (ordenada[i]<m_Ymin) m_Ymin = ordenada[i];
        if (ordenada[i]>m_Ymax) m_Ymax = ordenada[i];
      }

      m_strMessage = "Plot";
      // Flagging PanelA gets the new data drawn on its next repaint pass.
      m_PanelA.setInvalid();
    }

	private final int NUMPOINTS=1000; //maximum numPoints
	public int m_NumPoints;
	public double[] m_X;
	public double[] m_Y;
	public double m_Xmin;
	public double m_Xmax;
	public double m_Ymin;
	public double m_Ymax;
	public int eqNum;                 // Equation number
	public String	m_strMessage;

    public Plota() 
    {
	super();

	m_pszX = 510;
	m_pszY = 310;
	m_bInvalid = true;

	m_NumPoints = NUMPOINTS;
	m_X = new double[NUMPOINTS];
	m_Y = new double[NUMPOINTS];

	m_Xmax = 400;
	m_Ymax = 200;

	m_strMessage = "Message"; 

        // Default data is 1000 points with X=i and Y a squared sine scaled to 200 and damped away
        // from i=200, truncated to whole numbers.
        for(int i=0;i<m_NumPoints;i++)
        {
          m_X[i] = i;
	     m_Y[i] = (int)(200.0*Math.sin(.1*i)
                  *Math.sin(.1*i)/(1.0+(i-200)*.001*(i-200)));
        }
    }

  public void run() {

    setBackground(Color.blue);

    while(true) {

      // m_bInvalid starts true and nothing here sets it again, so this thread repaints once and
      // then only sleeps.
      if (m_bInvalid) 
      { 
        repaint();
        m_bInvalid = false; 
      }

      try { Thread.sleep(1000); } catch(InterruptedException e){}

    }
  } 

  // Splits "in" at each separator into "out"; the text after the last separator is dropped
  private void parse(String in,String[] out,char separator){
    System.out.println("Parsing: " + in);
    // Resetting i to -1 restarts the scan at the front of the shortened string. Example:
    // "|min=0|max=10|active=false|img=\"\"|" yields "", "min=0", "max=10", "active=false" and
    // "img=\"\"" in out[0] to out[4].
    for(int i = 0, n = 0;i < in.length(); i++) {
      if(in.charAt(i) == separator && in.length() > 1) {
        out[n++] = in.substring(0,i);
        in = in.substring(i+1);
        i = -1;
      }
    }
  }


  protected JSuperSlider[] jSlider = new JSuperSlider[6];
  String[] params = new String[6];
  Hashtable[] labelTable = new Hashtable[6];
  JPanel jPanel;
  JPanel innerPanel;

  public JPanel getOptionsPanel() {
    innerPanel = new JPanel(new GridLayout(6,0));

    // Read parameters
    try{
      // Params.txt is read from the same protocol, host, port and directory as the applet code. A
      // read failure is printed and leaves the unread entries of params null.
      URL addr = new URL(getCodeBase().getProtocol(), getCodeBase().getHost(), getCodeBase().getPort(), getCodeBase().getPath() + "Params.txt");    
      DataInputStream din = new DataInputStream( addr.openStream() );
      // Skip lines until the one holding this equation's number or the end of the file, then read
      // the six parameter lines, which stay null at the end of the file
      String line;
      for(int i=parseNumber(line = din.readLine());line != null && (i!=eqNum || i==-1);i=parseNumber( line = din.readLine() )){}
      for(int b=0;b<6;b++){
        params[b] = din.readLine();
      }
      din.close();
    } catch( Exception e ) {
        e.printStackTrace();
      }

      // jPanel must already exist, so init creates it before calling this method.
      jPanel.setBackground(Color.red);
      innerPanel.setSize(510,320);

  ChangeListener listener = new ChangeListener() {
  public void stateChanged(ChangeEvent event) 
  {  SetParam(jSlider[0].getValue()/1000.0, jSlider[1].getValue()/1000.0,jSlider[2].getValue()/1000.0, jSlider[3].getValue()/1000.0,jSlider[4].getValue()/1000.0, jSlider[5].getValue()/1000.0);
  }
  };

      for(int i=0; i<jSlider.length;i++) {
        jSlider[i] = new JSuperSlider(0,10000);
        String[] temp = new String[6];
        // A slider with no line, for a missing file or block, is hidden over 0 to 10
        if(params[i] == null) params[i] = "|min=0|max=10|active=false|img=\"\"|";
        parse(params[i], temp, '|');
        // The substrings strip the "min=", "max=", "active=" and img=" prefixes and the closing
        // quote, leaving the bare values.
        temp[1] = temp[1].substring(4);System.out.println(temp[1]);
        temp[2] = temp[2].substring(4);System.out.println(temp[2]);
        temp[3] = temp[3].substring(7);System.out.println(temp[3]);
        temp[4] = temp[4].substring(5,temp[4].length()-1); System.out.println(temp[4]);
        // The cast binds before the multiply, so each bound is truncated to a whole number first:
        // max=2.5 gives 2000, not 2500.
        jSlider[i].setMaximum((int)Double.parseDouble(temp[2])*1000);
        System.out.println("setting Maximum:"+(int)Double.parseDouble(temp[2])*1000);
        jSlider[i].setMinimum((int)Double.parseDouble(temp[1])*1000);
        System.out.println("setting Minimum:"+(int)Double.parseDouble(temp[1])*1000);
        // Minor ticks fall at a tenth of the range and major ticks at half of it: 0 to 10 gives
        // minor spacing 1000 and major spacing 5000 in slider units.
        jSlider[i].setMinorTickSpacing((int)(100*(Double.parseDouble(temp[2])-Double.parseDouble(temp[1]))));
        jSlider[i].setMajorTickSpacing((int)(500*(Double.parseDouble(temp[2])-Double.parseDouble(temp[1]))));
        
        labelTable[i] =  new Hashtable();

          int max = jSlider[i].getMaximum()/1000; System.out.println("small max ="+max);
          int min = jSlider[i].getMinimum()/1000; System.out.println("small min ="+min);
          // One label is added per whole unit, placed at t*1000 so it lines up with the scaled
          // slider values.
          for(int t = min; t<=max; t++){
          	System.out.println("Setting label: t="+t+" and value on slider="+(t*1000));
          	labelTable[i].put( new Integer( t*1000 ), new JLabel(Integer.toString(t) ));
          }

          jSlider[i].setLabelTable(labelTable[i]);
          jSlider[i].setPaintLabels(true);
          jSlider[i].addChangeListener(listener);

    try {
          if(!temp[4].equals("")) {
            System.out.println("getting image: " + getCodeBase() + temp[4]);
            System.out.println("temp[4]: |"+temp[4]+"|");
            jSlider[i].setImage(getImage(getCodeBase(),temp[4]));
          }
        } catch(Exception e) {e.printStackTrace();}

        // Sliders start hidden and are shown, with any image, only when active is exactly "true".
        jSlider[i].setVisible(false);
          if(!temp[4].equals("")) jSlider[i].setImageVisible(false);

        if(temp[3].equals("true"))
        {
          System.out.println("setting jSlider["+i+" visible: " + temp[3]);
          jSlider[i].setVisible(true);
          jSlider[i].setImageVisible(true);
        }

        innerPanel.add(jSlider[i].getContainer());
        jPanel.setLayout(new BorderLayout());
        jPanel.add(innerPanel, BorderLayout.CENTER);
    }
    jPanel.resize(510,220);
    return jPanel;
  }

  /**
   * This requires an applet named Calca on the same page and casts whatever getApplet returns for
   * that name.
   */
  public void SetParam(double n0,double n1,double n2,double n3,double n4,double n5) {
    ((Calca)getAppletContext().getApplet("Calca")).setParam(n0,n1,n2,n3,n4,n5);
  }

  /**
   * A non-numeric line, or null at the end of the file, yields -1, which the skip loop in
   * getOptionsPanel never treats as a match.
   */
  public int parseNumber(String n){int i; try { i=Integer.parseInt(n); }catch(Exception e){ return -1;} return i;}

  public void init() {
    // With eqNum left at -1, the skip loop reads to the end of Params.txt. All six lines are then
    // null, and every slider uses the hidden 0 to 10 default.
    eqNum = -1;
    try { eqNum = Integer.parseInt(getParameter("eqNum")); } catch(Exception e) {e.printStackTrace();}


    resize(m_pszX, m_pszY);
    setBackground(Color.blue);

    getContentPane().setLayout(new BorderLayout());
    m_Board = new JPanel();

    m_PanelA  = new PanelA(this);
    jPanel = new JPanel();

    m_PanelA.setBackground(Color.cyan);

    m_Board.add("Center",m_PanelA); 


    getContentPane().add("Center", m_Board);

    m_Board.add(getOptionsPanel(),"South");
    /*Timer that executes actionPerformed only once
    */
    Timer loader = new Timer(1, new ActionListener(){
        public void actionPerformed(ActionEvent evt){
          SetParam(jSlider[0].getValue()/1000.0, jSlider[1].getValue()/1000.0,jSlider[2].getValue()/1000.0, jSlider[3].getValue()/1000.0,jSlider[4].getValue()/1000.0, jSlider[5].getValue()/1000.0);
        }
        });
    // The one-shot timer sends the sliders' starting values to Calca once, on the event thread,
    // shortly after init has queued it.
    loader.setRepeats(false);
    loader.setCoalesce(true);
    loader.start();
  }

}
