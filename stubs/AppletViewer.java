/*
 * Plain stand-in for the browser's applet host, which cannot be had here. It opens one page,
 * creates the applets of its <applet> tags, hands each its <param> tags, and is the page's
 * AppletContext, so that the applets find each other by name. It does not rebuild a browser.
 *
 * Start: java -cp target/classes AppletViewer target/classes/index.html
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer extends Frame implements AppletContext
{
    private static final Pattern APPLET = Pattern.compile("<applet([^>]*)>(.*?)</applet>",
	Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern PARAM = Pattern.compile("<param([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");

    private List<Applet>	m_Applets = new ArrayList<Applet>();
    private List<String>	m_Names = new ArrayList<String>();
    private URL			m_Page;
    private URL			m_CodeBase;

    public static void main(String[] args) throws Exception {
	new AppletViewer(new File(args[0]).toURI().toURL());
	}

    /**
     * Loads the page's applets into one window, calls init on each in page order, then start on
     * each, and shows the window.
     */
    public AppletViewer(URL page) throws Exception {
	super(page.toString());
	setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	String html;
	try (InputStream in = page.openStream()) {
	    html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
	    }
	m_Page = page;
	m_CodeBase = new URL(page, ".");

	Matcher tag = APPLET.matcher(html);
	while (tag.find()) {
	    Map<String, String> attributes = attributes(tag.group(1));
	    Map<String, String> params = new HashMap<String, String>();
	    Matcher param = PARAM.matcher(tag.group(2));
	    while (param.find()) {
		Map<String, String> p = attributes(param.group(1));
		params.put(p.get("name").toLowerCase(), p.get("value"));
		}
	    String code = attributes.get("code").replaceAll("\\.class$", "");
	    Applet applet = (Applet)Class.forName(code).getDeclaredConstructor().newInstance();
	    applet.setStub(new Stub(params));
	    applet.setPreferredSize(new Dimension(Integer.parseInt(attributes.get("width")),
		Integer.parseInt(attributes.get("height"))));
	    m_Applets.add(applet);
	    m_Names.add(attributes.get("name"));
	    add(applet);
	    }

	for (Applet applet : m_Applets) applet.init();
	for (Applet applet : m_Applets) applet.start();

	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) { System.exit(0); }
	    });
	pack();
	setVisible(true);
	}

    // Attribute names are lower-cased, as HTML ignores their case.
    private static Map<String, String> attributes(String text) {
	Map<String, String> map = new HashMap<String, String>();
	Matcher m = ATTRIBUTE.matcher(text);
	while (m.find()) map.put(m.group(1).toLowerCase(), m.group(2));
	return map;
	}

    private class Stub implements AppletStub
    {
	private Map<String, String>	m_Params;

	Stub(Map<String, String> params) { m_Params = params; }

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return m_Page; }
	public URL getCodeBase() { return m_CodeBase; }
	public String getParameter(String name) { return m_Params.get(name.toLowerCase()); }
	public AppletContext getAppletContext() { return AppletViewer.this; }
	// As in a browser, the page decides the size.
	public void appletResize(int width, int height) {}
    }

    public Applet getApplet(String name) {
	for (int i = 0; i < m_Names.size(); i++) {
	    if (name.equalsIgnoreCase(m_Names.get(i))) return m_Applets.get(i);
	    }
	return null;
	}

    public Enumeration<Applet> getApplets() { return Collections.enumeration(m_Applets); }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }

    public AudioClip getAudioClip(URL url) { return null; }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String target) {}
    public void showStatus(String status) {}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
