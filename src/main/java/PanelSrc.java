/*
 * A one-line input field that hands each entered line to the Calca applet and keeps up to 50
 * entries in a ring buffer that the arrow keys browse. action stores a new entry at m_iLine and
 * advances it modulo NUMLINE. keyDown moves m_scroLine between 0 and m_lastLine and shows that
 * entry.
 */
import java.awt.Event;
import java.awt.Font;
import java.awt.TextField;
import java.util.StringTokenizer;

class PanelSrc extends TextField {
    private Calca 	m_Applet;
    private int 	m_pszX = 300;
    private int 	m_pszY = 200;
    private StringTokenizer	m_StrTok;
    private static final int NUMLINE = 50;
    private static final int LENLINE = 80;
    private String[] 		m_Line = new String[NUMLINE];
    private int 	m_iLine;
    private int 	m_lastLine;
    private int 	m_scroLine;


    PanelSrc(Calca Applet) {
	m_Applet = Applet;

	setEditable(true);
	setFont(new Font("Helvetica",Font.BOLD, 12));
	clear();
	String str = new String("");
	m_Line[m_iLine] = new String(str);
	// After clear, indexes 0 and 1 both hold empty strings and m_iLine is 1. m_scroLine and
	// m_lastLine stay 0 until the first entry, so Up shows an empty line.
	m_iLine = ++m_iLine % NUMLINE;
	m_Line[m_iLine] = new String(str);
	setText(m_Line[m_iLine]);
	setText(str);
	}



    public boolean keyDown(Event evt, int key) {
      switch (key)
      {
	case Event.UP: /* up arrow */
	    if(m_scroLine > 0)m_scroLine--;
	    setText(m_Line[m_scroLine]);
	    return true;
	case Event.DOWN: /* down arrow */
	    if(m_scroLine < m_lastLine)m_scroLine++;
	    setText(m_Line[m_scroLine]);
	    return true;
	}
      return false;
      }

   private void clear(){
    int i =0;
    m_iLine =0;
    do{ m_Line[i] = null; }while(++i<NUMLINE);
    m_Line[m_iLine] = new String("");
    setText(m_Line[m_iLine]);
    }

   private void clearOut(){m_Applet.clearOut(); }
   private void printlnOut(String str){m_Applet.printlnOut(str); }

   private void println(String str){
    setText(str); 
    }


  public boolean action(Event Event, Object What) {

    m_Applet.processLine(getText());

    String str = getText();
    // Entering the previous entry again only empties the field. The check is skipped when m_iLine
    // has wrapped to 0.
    if(m_iLine != 0 && str.equals(m_Line[m_iLine-1]))setText("");
    else{
	m_Line[m_iLine] = new String(str);
	m_iLine = ++m_iLine % NUMLINE;
	m_Line[m_iLine] = new String("");
	setText(m_Line[m_iLine]);
	}
    m_lastLine = m_iLine;
    m_scroLine = m_iLine;

    // Returning false leaves the event unhandled, so it also reaches the containers.
    return false;
    }



}
