package graphs;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * A slider with an optional image beside it. getContainer holds both, and that is the one
 * component to add to a layout.
 */
public class JSuperSlider extends JSlider
{
    private JLabel	m_Image = new JLabel();
    private JPanel	m_Container;

    public JSuperSlider(int min, int max) {
	super(min, max);
	m_Image.setVisible(false);
	}

    public void setImage(Image image) {
	m_Image.setIcon(new ImageIcon(image));
	m_Image.setVisible(true);
	}

    public void setImageVisible(boolean visible) {
	m_Image.setVisible(visible);
	}

    public JPanel getContainer() {
	if (m_Container == null) {
	    m_Container = new JPanel(new BorderLayout());
	    m_Container.add(m_Image, BorderLayout.WEST);
	    m_Container.add(this, BorderLayout.CENTER);
	    }
	return m_Container;
	}
}
