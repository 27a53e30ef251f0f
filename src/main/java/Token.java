/**
 * Holds one scanned token: a coarse type, an operator or function subtype, a name and a numeric
 * value. Each constructor sets only some fields, and the others keep their defaults of 0 or null.
 * A Token(int) therefore has subtype 0, which no TS_ operator uses.
 */
public class Token implements Tokens
{
    private int m_Type;
    private int m_SubType;
    private String m_Name;
    private double m_Value;
    
    public String getName() { return m_Name; }
    public double getValue() { return m_Value; }
    public int getType() { return m_Type; }
    public int getSubType() { return m_SubType; }

    public Token(int type)
    {
	m_Type = type;
    }

    public Token(int type, int stype)
    {
	m_Type = type;
	m_SubType = stype;
    }

    public Token(int type, String name)
    {
	m_Type = type;
	m_Name = new String(name);
    }
    
    public Token(int type, String name, double dval)
    {
	m_Type = type;
	m_Name = new String(name);
	m_Value = dval;
    }
    
    public Token(int type, double dval)
    {
	m_Type = type;
	m_Value = dval;
    }

}
