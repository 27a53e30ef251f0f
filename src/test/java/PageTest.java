/*
 * Drives the calculator page as a user would: each test opens an HTML page in AppletViewer, which
 * creates and starts Calca and the applet named "plota". Calca's text components are then found by
 * walking its component tree. Lines are entered by setting the input line and dispatching an
 * ActionEvent on the AWT event thread. Results are read back from Calca's variables, its output
 * area and Plota's package-visible fields. The helpers rely on the order in which collect finds
 * the text components, and on open waiting for Calca's first output.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Opens the page in the stand-in host, as the program is started, and uses it as a user does:
 * lines typed into Calca's input line, the range fields, the sliders in Plota.
 */
public class PageTest
{
    private AppletViewer m_Viewer;
    private Calca m_Calca;
    private Plota m_Plota;
    // Calca's text components in layout order: xmin, xmax, numpoints, the output, the input line.
    private List<TextComponent> m_Texts = new ArrayList<TextComponent>();

    private void open(String page) throws Exception {
	m_Viewer = new AppletViewer(new File("target/classes/" + page).toURI().toURL());
	m_Calca = (Calca)m_Viewer.getApplet("Calca");
	m_Plota = (Plota)m_Viewer.getApplet("plota");
	// collect appends, so the list is emptied first; the wait that follows polls at most 100 times
	// at 50 ms, about 5 s, and carries on without failing if the message never appears.
	m_Texts.clear();
	collect(m_Calca);
	// Plota's one-shot Timer sends the slider values to Calca before any line is entered.
	for (int i = 0; i < 100 && !output().contains("No program to load."); i++) Thread.sleep(50);
	}

    /**
     * Depth-first in getComponents order, which fixes the indices used by output, field, enter and
     * arrow.
     */
    private void collect(Container c) {
	for (Component child : c.getComponents()) {
	    if (child instanceof TextComponent) m_Texts.add((TextComponent)child);
	    else if (child instanceof Container) collect((Container)child);
	    }
	}

    @After
    public void close() { m_Viewer.dispose(); }

    private String output() { return m_Texts.get(3).getText(); }
    private TextComponent field(int i) { return m_Texts.get(i); }
    private double var(String name) { return m_Calca.m_Program.m_Var.getValue(name); }

    /**
     * invokeAndWait returns only after the event is dispatched, and the assertions that follow
     * read results at once, so they rely on Calca handling the line within that dispatch.
     */
    private void enter(String line) throws Exception {
	TextComponent src = m_Texts.get(4);
	EventQueue.invokeAndWait(() -> {
	    src.setText(line);
	    src.dispatchEvent(new ActionEvent(src, ActionEvent.ACTION_PERFORMED, line));
	    });
	}

    /**
     * Only a KEY_PRESSED event with the key code is sent; the recalled line is read from the input
     * line after dispatch.
     */
    private String arrow(int key) throws Exception {
	TextComponent src = m_Texts.get(4);
	EventQueue.invokeAndWait(() -> src.dispatchEvent(
	    new KeyEvent(src, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED)));
	return src.getText();
	}

    @Test
    public void startLoadsBothAppletsAndCalcaHasNoProgram() throws Exception {
	open("index.html");
	assertTrue(output().startsWith("No program to load."));
	assertEquals("Message", m_Plota.m_strMessage);
	assertTrue(m_Plota.jSlider[0].isShowing());
	}

    @Test
    public void lineIsEvaluatedAndEchoed() throws Exception {
	open("index.html");
	enter("b = sqrt(16)+pi");
	assertEquals(4 + Math.PI, var("b"), 1e-12);
	assertTrue(output().endsWith("b = sqrt(16)+pi\n"));
	enter("c = 2 ");
	assertEquals(2.0, var("c"), 0);
	}

    @Test
    public void yLineIsSampledAndSentToPlota() throws Exception {
	open("index.html");
	enter("y = 2*x");
	assertEquals("Plot", m_Plota.m_strMessage);
	assertEquals(200, m_Plota.m_NumPoints);
	// With 200 points and the last sample X[199] at 10, y = 2*x gives 20 there, and Ymin 0 comes
	// from the first sample at x = 0.
	assertEquals(10.0, m_Plota.m_X[199], 1e-12);
	assertEquals(20.0, m_Plota.m_Y[199], 1e-12);
	assertEquals(0.0, m_Plota.m_Ymin, 1e-12);
	assertEquals(20.0, m_Plota.m_Ymax, 1e-12);
	}

    @Test
    public void rangeFieldsAreReadBeforeAndWrittenAfterEachLine() throws Exception {
	open("index.html");
	enter("xmax = 20");
	assertEquals(20.0, Double.parseDouble(field(1).getText()), 0);

	field(2).setText("11");
	enter("y = x");
	// 11 points from xmin to the new xmax 20 put the last sample, X[10], at 20.
	assertEquals(11, m_Plota.m_NumPoints);
	assertEquals(20.0, m_Plota.m_X[10], 1e-12);

	// A line under 3 characters only reads the fields: nothing is evaluated or echoed.
	String before = output();
	field(0).setText("5");
	enter("a=");
	assertEquals(5.0, var("xmin"), 0);
	assertEquals(before, output());

	// Bad field values are reported: more points than Program holds, or text that is no number.
	field(1).setText("1.2.3");
	field(2).setText("1000");
	enter("y = x");
	// The field message comes first and the numpoints message second, so the fields are read in
	// the order xmin, xmax, numpoints before the line is run.
	assertTrue(output().endsWith("xmax is not a number.\nSyntaxErrorException: numpoints is above 601.\n"));
	}

    @Test
    public void arrowsRecallEarlierLines() throws Exception {
	open("index.html");
	enter("a = 1");
	enter("b = 2");
	assertEquals("b = 2", arrow(KeyEvent.VK_UP));
	assertEquals("a = 1", arrow(KeyEvent.VK_UP));
	assertEquals("b = 2", arrow(KeyEvent.VK_DOWN));
	}

    @Test
    public void precedenceSignAndFunctions() throws Exception {
	open("index.html");
	// -2^2 is -4, so the power binds before the sign; 8-3-2 is 3, left to right; 2+3*4%5 is
	// 2+(12%5) = 4; sqrt 4+5 is 7, so a function without brackets takes only the next operand.
	String[][] cases = {
	    { "r = -2^2", "-4" }, { "r = 8-3-2", "3" }, { "r = 2+3*4%5", "4" },
	    { "r = 2*(3+4)", "14" }, { "r = sqrt 4+5", "7" }, { "r = sqrt(4+5)", "3" },
	    { "r = 1e-3*1000", "1" } };
	for (String[] c : cases) {
	    enter(c[0]);
	    assertEquals(c[0], Double.parseDouble(c[1]), var("r"), 1e-12);
	    }
	}

    @Test
    public void syntaxErrorsArePrintedAndNothingIsPlotted() throws Exception {
	open("index.html");
	enter("y = 2 # x");
	assertTrue(output().endsWith("Unknown symbol.\n"));
	enter("y = (x+1");
	assertTrue(output().endsWith("')' is absent.\n"));
	enter("y = q*x");
	assertTrue(output().endsWith("Unknown variable.\n"));
	enter("y = 2x");
	assertTrue(output().endsWith("Malformed number.\n"));
	assertFalse(output().contains("y = "));
	assertEquals("Message", m_Plota.m_strMessage);
	}

    @Test
    public void sliderSendsParameterAndPlotFollows() throws Exception {
	open("index.html");
	assertEquals(10000, m_Plota.jSlider[0].getMaximum());
	assertEquals(5000, m_Plota.jSlider[1].getMaximum());
	assertTrue(m_Plota.jSlider[1].isVisible());
	assertFalse(m_Plota.jSlider[2].isVisible());

	enter("y = pOne*x");
	// Slider value 2500 arrives as pOne 2.5, and the last sample at x = 10 becomes 2.5*10 = 25.
	EventQueue.invokeAndWait(() -> m_Plota.jSlider[0].setValue(2500));
	assertEquals(2.5, var("pOne"), 0);
	assertEquals(25.0, m_Plota.m_Y[199], 1e-12);
	}

    /**
     * Copies the built index.html with each value="1" replaced by eqNum and returns a path
     * relative to target/classes, so "classes/eq2.html" becomes "../classes/eq2.html".
     */
    private String page(String name, String eqNum) throws Exception {
	File page = new File("target/" + name);
	page.getParentFile().mkdirs();
	String html = new String(Files.readAllBytes(new File("target/classes/index.html").toPath()));
	Files.write(page.toPath(), html.replace("value=\"1\"", "value=\"" + eqNum + "\"").getBytes());
	return "../" + name;
	}

    @Test
    public void eqNumPicksItsBlockOfParams() throws Exception {
	open(page("classes/eq2.html", "2"));
	// eqNum 2 selects another block of parameters: slider 1 spans -2000 to 2000 and three sliders
	// are shown.
	assertEquals(-2000, m_Plota.jSlider[1].getMinimum());
	assertEquals(2000, m_Plota.jSlider[1].getMaximum());
	assertTrue(m_Plota.jSlider[2].isVisible());
	assertFalse(m_Plota.jSlider[3].isVisible());
	}

    // With no block for eqNum, or no Params.txt beside the page, the sliders are hidden.
    @Test(timeout = 60000)
    public void missingParamsGiveHiddenSliders() throws Exception {
	// The noparams page lies in its own directory under target, so no Params.txt is found beside
	// it.
	for (String page : new String[] { page("classes/eq9.html", "9"), page("noparams/index.html", "1") }) {
	    open(page);
	    assertFalse(m_Plota.jSlider[0].isVisible());
	    close();
	    }
	}
}
