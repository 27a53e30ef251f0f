/*
 * Shows output in an editable text area, with helpers that append text, append a line or clear the
 * area, and each of them marks it invalid. A background thread started by start checks that flag
 * every half second, repaints and resets it.
 */
import java.awt.Font;
import java.awt.TextArea;

class PanelOut extends TextArea implements Runnable {
    private Calca 	m_Applet;
    private Thread 	m_Runner;

    private int 	m_pszX = 300;
    private int 	m_pszY = 200;
    private boolean	m_bInvalid = true;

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

    public void printstr(String str){
	appendText(str);
	m_bInvalid = true;
	}

    public void clear(){
	setText("");
	m_bInvalid = true;
	}


    PanelOut(Calca Applet) {
	m_Applet = Applet;

	setEditable(true);

	setFont(new Font("Helvetica",Font.BOLD, 12));

	clear();
	}

    public void run() {
	while(true) {

	    if (m_bInvalid)  { 
		repaint();
		m_bInvalid = false; 
		}

	    try { Thread.sleep(500); }
	    catch(InterruptedException e){}
	    }
	} 


    public void println(String str){
	appendText(str+'\n');
	m_bInvalid = true;
	}



}
