import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * The calculator applet: PanelSrc takes one assignment a line, Program evaluates it and PanelOut
 * shows it. A line that assigns y is sent as a plot to the applet named "plota", whose sliders
 * come back through setParam as pOne to pSix.
 */
public class Calca extends Applet
{
    Program		m_Program;
    private PanelOut	m_PanelOut;
    private PanelSrc	m_PanelSrc;
    private TextField	m_Xmin;
    private TextField	m_Xmax;
    private TextField	m_NumPoints;
    // The last line entered, run again when a slider moves. It stays null until a line is entered.
    private String	m_LastLine;

    public void init() {
	m_Program = new Program(this);
	m_PanelOut = new PanelOut(this);
	m_PanelSrc = new PanelSrc(this);

	m_Xmin = new TextField(Double.toString(m_Program.m_Var.getValue("xmin")), 6);
	m_Xmax = new TextField(Double.toString(m_Program.m_Var.getValue("xmax")), 6);
	m_NumPoints = new TextField(Long.toString(Math.round(m_Program.m_Var.getValue("numpoints"))), 6);

	Panel fields = new Panel();
	fields.add(new Label("xmin"));
	fields.add(m_Xmin);
	fields.add(new Label("xmax"));
	fields.add(m_Xmax);
	fields.add(new Label("numpoints"));
	fields.add(m_NumPoints);

	setLayout(new BorderLayout());
	add("North", fields);
	add("Center", m_PanelOut);
	add("South", m_PanelSrc);
	}

    public void start() {
	m_Program.start();
	m_PanelOut.start();
	}

    public void stop() {
	m_Program.stop();
	m_PanelOut.stop();
	}

    // '\n' ends the line and its echo in the output.
    public void processLine(String line) {
	m_LastLine = line + '\n';
	m_Program.processLine(m_LastLine);
	}

    public void getTextFields() {
	getTextField("xmin", m_Xmin);
	getTextField("xmax", m_Xmax);
	getTextField("numpoints", m_NumPoints);
	}

    // A field that is not a number is reported and keeps its last value.
    private void getTextField(String name, TextField field) {
	try {
	    m_Program.m_Var.setValue(name, Double.parseDouble(field.getText()));
	    }
	catch (NumberFormatException e) {
	    printlnOut(name + " is not a number.");
	    }
	}

    public void setTextField() {
	m_Xmin.setText(Double.toString(m_Program.m_Xmin));
	m_Xmax.setText(Double.toString(m_Program.m_Xmax));
	m_NumPoints.setText(Integer.toString(m_Program.m_NumPoints));
	}

    public void printlnOut(String str) { m_PanelOut.println(str); }
    public void printstrOut(String str) { m_PanelOut.printstr(str); }
    public void clearOut() { m_PanelOut.clear(); }

    public void sendData(String name) {
	Plota plot = (Plota)getAppletContext().getApplet(name);
	plot.getData(m_Program.m_NumPoints, m_Program.m_Xarr, m_Program.m_Yarr);
	}

    public void setParam(double n0, double n1, double n2, double n3, double n4, double n5) {
	m_Program.m_Var.setValue("pOne", n0);
	m_Program.m_Var.setValue("pTwo", n1);
	m_Program.m_Var.setValue("pThree", n2);
	m_Program.m_Var.setValue("pFour", n3);
	m_Program.m_Var.setValue("pFive", n4);
	m_Program.m_Var.setValue("pSix", n5);
	m_Program.processLine(m_LastLine);
	}
}
