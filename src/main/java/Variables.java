/*
 * Keeps named double values in a Hashtable that clear seeds with constants, plot bounds and
 * defaults. Program reads and writes every variable here. getValue gives a fresh random number for
 * rand and NaN for unknown names.
 */
import java.util.Hashtable;

public class Variables implements Tokens
{
 
    private Hashtable m_V = new Hashtable(20);
 
    public void clear()
    {
	m_V.clear();
	setValue("pi", Math.PI);
	setValue("e", Math.E);
	// The entry makes containsKey find rand; getValue ignores the stored number and draws a new
	// one on each read.
	setValue("rand", Math.random());
	setValue("y", Y);
	setValue("x", X);
	// Float literals are widened to double when passed to setValue.
	setValue("xmax", 10.0f);
	setValue("xmin", 0.0f);
	setValue("ymin", -10.0f);
	setValue("ymax", 10.0f);
	setValue("numpoints", 200.0);
	setValue("pOne", 0.0f);
	setValue("pTwo", 1.0f);
	setValue("pThree", 2.0f);
	setValue("pFour", 3.0f);
	setValue("pFive", 4.0f);
	setValue("pSix", 5.0f);
    }

    public double getValue(String name)
    {
	
	if (m_V.containsKey(name))
	{
	    if (name.equals("rand"))
	    {
		return Math.random();
	    }
	    else
	    {
		return ((Double)(m_V.get(name))).doubleValue();
	    }
	}
	else
	{
	    // An unknown name gives NaN, which Program reports as an unknown variable.
	    return Double.NaN;
	}
    }

    public void setValue(String name, double val)
    {
	if (m_V.containsKey(name))
	{
	    m_V.remove(name);
	}
	
	m_V.put(name, new Double(val));	
	
    }

    public Variables()
    {
	// Seeding here means xmin, xmax and numpoints exist before Program first reads them.
	clear();
    }
   
}
