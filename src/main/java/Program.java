/*
 * Parses and evaluates a line of assignments such as "y = sin(x)*2" by recursive descent, and
 * samples the line over a range of x when it assigns y. nextToken scans m_cText from the cursor
 * m_iProg into m_Token. levelNum2 through levelNum6 read that shared token and handle sign and +
 * -, then * / %, then ^, then functions, then operands. Each assignment stores its result in
 * m_Var. execute must fill m_cText before any scanning. It runs the line once, fills m_Xarr and
 * m_Yarr when y was assigned, writes the bounds back, and asks m_Applet to plot.
 */
import java.util.Hashtable;

public class Program implements Runnable, Tokens 
{
    /**
     * Host object that supplies and receives the text fields, prints output and is sent the plot
     * request.
     */
    private Calca m_Applet;
    private Thread m_Runner;
    private boolean m_bInvalid;
    /**
     * Text given to processLine; execute copies it into m_cText.
     */
    private StringBuffer m_sText;
    private int m_Index;
    private Token m_Token;
    /**
     * Characters being scanned; m_iProg is the cursor, m_iProgPrv the start of the last token read
     * (for pushBack) and m_nProg the text length.
     */
    private char [] m_cText;
    private int m_iProg;
    private int m_iProgPrv;
    private int m_nProg;

    // statics
    private static Hashtable m_Fnc = new Hashtable();

    /**
     * Names in m_Fnc are scanned as functions rather than variables, so a variable cannot be
     * called "sin" or "log".
     */
    static
    {
	m_Fnc.put("abs", new Integer(ABS));
	m_Fnc.put("rint", new Integer(RINT));
	m_Fnc.put("sin", new Integer(SIN));
	m_Fnc.put("cos", new Integer(COS));
	m_Fnc.put("asin", new Integer(ASIN));
	m_Fnc.put("acos", new Integer(ACOS));
	m_Fnc.put("tan", new Integer(TAN));
	m_Fnc.put("atan", new Integer(ATAN));
	m_Fnc.put("sqrt", new Integer(SQRT));
	m_Fnc.put("exp", new Integer(EXP));
	m_Fnc.put("log", new Integer(LOG));	
	// These four codes must match the case labels of the hyperbolic branch in calcFnc.
	m_Fnc.put("sech", new Integer(713));
	m_Fnc.put("sinh", new Integer(714));
	m_Fnc.put("cosh", new Integer(715));
	m_Fnc.put("tanh", new Integer(716));
    }

    private StringBuffer m_sError;
    /**
     * Holds every variable the line reads or writes, including x, y, xmin, xmax and numpoints.
     */
    public Variables m_Var;
    private final double DEGTORAD = 0.017453292519943295;

    private double m_dNumPoints;
    public int m_NumPoints;

    private double m_Y;
    private double m_X;
    public double m_Xmin;
    public double m_Xmax;
    /**
     * Step between samples, set by execute.
     */
    private double m_DelX;
    public double m_Ymin;
    public double m_Ymax;
    /**
     * Sample pairs written by execute; only the first m_NumPoints entries belong to the latest
     * run.
     */
    public double[] m_Xarr;
    public double[] m_Yarr;

    /**
     * Runs the line from its first character. Each variable token starts an assignment, and any
     * other token is passed over. The loop ends when nextToken returns false, at the end of the
     * text or at a ';' or newline. Returns true when y was assigned, which tells execute to
     * sample.
     */
    private boolean executeLine() throws SyntaxErrorException
    {
	boolean bPlot = false;
	int tt = 0;

	// Resetting the cursor lets execute call this once per sample and evaluate the whole line
	// again.
	m_iProgPrv = 0;
	m_iProg = 0;

	while (nextToken())
	{		
	    tt = m_Token.getType();
	    if (tt == TT_VAR)
	    {		
		String name = m_Token.getName();

		// work with the variable y
		if (name.equals("y"))
		{
		    bPlot = true;
		}
		
		double value = assignVariable();
		m_Var.setValue(name, value);
	    } 
	    else if (tt == TT_EOL)
	    {
		break;
	    }
	}

	return bPlot;
    }

    /**
     * This is the point we get the data from the textfields and start
     * the process.
     */ 
    public void processLine(String text)
    {	    
	if (text == null)
	{
	    printlnOut("No program to load.");
	    return;
	}
	m_sText = new StringBuffer(text);
	    
	m_Applet.getTextFields();
		    
	// numpoints is rounded, so 199.6 gives 200 samples.
	m_Xmax = m_Var.getValue("xmax");
	m_Xmin = m_Var.getValue("xmin");
	    
	m_NumPoints = (int)Math.round(m_Var.getValue("numpoints"));
			    
	// "y=x" is the shortest assignment, so shorter text is ignored without any message.
	if (text.trim().length() < 3)
	{
	    return;
	}
	    
	execute();	    	    
    }

    /**
     * Additive level. An optional leading sign applies to the first term only, after its *, / and
     * ^ are done: "-2^2" gives -4 and "-2*3+1" gives -5. Terms fold from the left, so "10-3-2" is
     * 5. It stops at the first token that is not + or -, leaving that token in m_Token for the
     * caller.
     */
    private double levelNum2() throws SyntaxErrorException
    {
	int op = m_Token.getSubType();
	double result;
	double hold;

	if(op == TS_PLS || op == TS_MNS)
	{
	    nextToken();
	}

	result = levelNum3();

	if (op == TS_MNS)
	{
	    result = -result;
	}

	while ((op = m_Token.getSubType()) == TS_PLS || op == TS_MNS) 
	{
	    nextToken();
	    hold = levelNum3();

	    result = calcArithm(op, result, hold);
	}
	return result;
    }

    public void start()
    {
	// The guard keeps a single runner thread; stop clears the field so start can create another.
	if (m_Runner == null)
	{           
	    // create thread
	    m_Runner = new Thread(this);
	    
	    m_Runner.start();
	}
    }
    
    public void stop()
    {
	if (m_Runner != null)
	{
	    m_Runner.stop();
	    m_Runner = null;
	}
    }
    
    public void execute()
    {
	    
	// nextToken reads m_cText, so it must be set before executeLine; it is cleared again once the
	// output is written.
	m_cText = m_sText.toString().toCharArray();
	m_nProg = m_cText.length;

	// now we need to evaluate
	boolean bSendData = false;

	try
	{
	    // The first pass uses whatever x holds; sampling runs only if the line assigned y.
	    if (executeLine())
	    {
		if (m_NumPoints > m_Xarr.length)
		{
		    throw new SyntaxErrorException("numpoints is above " + m_Xarr.length + ".");
		}
		// The step puts the last sample exactly on xmax. For example, 0..10 with 200 points gives
		// 10/199 ≈ 0.0503. With numpoints 1 the divisor is 1, so the one sample is xmin.
		m_DelX = (m_Xmax - m_Xmin) / Math.max(m_NumPoints - 1, 1);

		// Each sample stores x and then runs the whole line again, so y and every other assignment
		// are recomputed from it. With numpoints of 0 or below the loop is skipped, but bSendData
		// is still set.
		for (int i=0; i<m_NumPoints; i++)
		{
		    m_Xarr[i] = m_Xmin + i * m_DelX;
		    m_Var.setValue("x", m_Xarr[i]);
		    executeLine();
		    m_Yarr[i] = m_Var.getValue("y");			
		}
		bSendData = true;
	    }
	}
	catch(SyntaxErrorException e)
	{
	    printlnOut(e.toString());
	    return;
	}

	// These values are read again after the run, so the public fields hold anything the line
	// assigned to xmin, xmax or numpoints before the applet is updated.
	m_Xmax = m_Var.getValue("xmax");
	m_Xmin = m_Var.getValue("xmin");

	m_NumPoints = (int)Math.round(m_Var.getValue("numpoints"));

	m_Applet.setTextField();
	    
	printstrOut(new String(m_cText));

	m_cText = null;

	if (bSendData)
	{
	    m_Applet.sendData("plota");
	}
	    
    }


 /**
  * Function level. The subtype is taken before nextToken replaces m_Token. The argument is a
  * single levelNum6 operand, so both "sin x" and "sin(x)" work. Because levelNum4 applies ^
  * afterwards, "sin x^2" means (sin x)^2.
  */
 private double levelNum5() throws SyntaxErrorException
    {
	double result;
	int st = m_Token.getSubType();
	boolean bfunc = false;
	
	if (m_Token.getType() == TT_FNC)
	{
	    nextToken();
	    bfunc = true;
	}
	
	result = levelNum6();
	    
	if(bfunc)
	{
	    result = calcFnc(st, result);
	}
	return result;
    }
  
    public Program(Calca applet)
    {		
	m_bInvalid = true; 
	m_sError = new StringBuffer(80);

	m_Var = new Variables();

	// With 400 points over 0..400 the first step is 400/399. processLine reloads the range and
	// count from m_Var before any sampling.
	m_dNumPoints = 400.0;
	m_NumPoints = (int)Math.round(m_dNumPoints);
	    
	m_Xmin = 0;
	m_Xmax = 400.0;
	m_DelX = (m_Xmax - m_Xmin) / (m_NumPoints - 1);

	m_Ymin = 0;
	m_Ymax = 1.0;

	// Sampling writes m_NumPoints entries, so execute refuses numpoints above 601.
	m_Xarr = new double[NUMPOINTS];
	m_Yarr = new double[NUMPOINTS];

	m_Applet = applet;

    }
    
    public void clearOut()
    {
	m_Applet.clearOut();
    }
    // print a line to the applet output
    private void printlnOut(String str)
    {
	m_Applet.printlnOut(str);
    }

    /**
     * Rewinds to the start of the last token read, so the next nextToken reads it again. Only one
     * step back is kept.
     */
    public synchronized void pushBack()
    {
	m_iProg = m_iProgPrv;
    }

    /**
     * Double arithmetic never throws. For example, 1/0 gives Infinity, 0/0 gives NaN, and % keeps
     * the sign of a, so -7 % 3 is -1.
     */
    private double calcArithm(int op, double a, double b) throws SyntaxErrorException
    {
	switch (op) 
	{
	case TS_PLS:
	    return a + b;
	case TS_MNS:
	    return a - b;
	case TS_MUL:
	    return a * b;
	case TS_DIV:
	    return a / b;
	case TS_MOD:
	    return a % b;
	case TS_POW:
	    return Math.pow(a, b);
	default:
	    throw new SyntaxErrorException("unknown operator.");
	}
    }


    /**
     * Multiplicative level, folded from the left: "8/4/2" gives 1.
     */
    private double levelNum3() throws SyntaxErrorException
    {
	double result = levelNum4();
	double hold;
	int op;
	while ((op = m_Token.getSubType()) == TS_MUL || op == TS_DIV || op == TS_MOD)
	{
	    nextToken();
	    hold = levelNum4();
	    result = calcArithm(op, result, hold);
	}
	return result;
    }


    private void printstrOut(String str)
    {
	m_Applet.printstrOut(str);
    }

    
    public synchronized boolean nextToken() throws SyntaxErrorException
    {
	// An EOL token has subtype 0, which matches no TS_ operator, so every parser loop stops on it
	// when the text ends.
	m_Token = new Token(TT_EOL);
    
	if (m_iProg >= m_nProg)
	{
	    return false;
	}

	// Recorded before the blanks are skipped, so pushBack also rescans them.
	m_iProgPrv = m_iProg;
	
	// A separator is consumed and reported as end of line. Null text is treated the same way.
	if (m_cText == null || m_cText[m_iProg] =='\n' || m_cText[m_iProg] == ';')		
	{
	    m_iProg++;
	    m_Token = new Token(TT_EOL);		
	    return false;
	}
		
	while (m_iProg < m_nProg && (m_cText[m_iProg] == ' ' || m_cText[m_iProg] == '\t'))
	{
	    m_iProg++; 
	}

	// Spaces before a separator or the end of the text end the line too.
	if (m_iProg >= m_nProg || m_cText[m_iProg] == '\n' || m_cText[m_iProg] == ';')
	{
	    return nextToken();
	}
	
	switch (m_cText[m_iProg])
	{
	case '+':
	    m_iProg++;
	    m_Token = new Token(TT_OPER, TS_PLS);
	    break;
	    
	case '-':
	    m_iProg++;
	    m_Token = new Token(TT_OPER, TS_MNS);
	    break;
	    
	case '*':
	    m_iProg++;
	    m_Token = new Token(TT_OPER, TS_MUL);
	    break;
	    
	case '/':
	    m_iProg++;
	    m_Token = new Token(TT_OPER, TS_DIV);		
	    break;
	    
	case '%':
	    m_iProg++;
	    m_Token = new Token(TT_OPER, TS_MOD);
	    break;

	case '^':
	    m_iProg++;
	    m_Token = new Token(TT_OPER, TS_POW);
	    break;
	    
	case '=':
	    m_iProg++;
	    m_Token = new Token(TT_OPER, TS_EQL);
	    break;	
	    
	case '(':
	    m_iProg++;
	    m_Token = new Token(TT_OPER, TS_LBR);
	    break;
	    
	case ')':
	    m_iProg++;
	    m_Token = new Token(TT_OPER, TS_RBR);		
	    break;
	    
	case ',':
	    m_iProg++;
	    m_Token = new Token(TT_DELIM, TS_COM);
	    break;

	default:	
	    
	    // These characters end a number or name. Characters such as '<', '!' and '{' have no case
	    // of their own, so they end a name and then raise "Unknown symbol".
	    final String sdelim = " ;,+-></*%^=!(){}\\[]\t\r\n";
	    
	    // we assume we have a number
	    if (m_cText[m_iProg] >= '0' && m_cText[m_iProg] <= '9'
		|| m_cText[m_iProg] == '.')
	    {
		
		StringBuffer sbuff = new StringBuffer();
		sbuff.append(m_cText[m_iProg]);
		m_iProg++;
		
		// A '+' or '-' right after 'e' or 'E' stays in the number, so "1e-3" is one token.
		// Malformed text such as "1.2.3" or "2x" is a syntax error.
		while (m_iProg < m_nProg && (sdelim.indexOf(m_cText[m_iProg]) < 0
		       || ((m_cText[m_iProg] == '+' || m_cText[m_iProg] == '-')
			   && (m_cText[m_iProg - 1] == 'e' || m_cText[m_iProg - 1] == 'E'))))
		{
		    sbuff.append(m_cText[m_iProg]);
		    m_iProg++;
		}
		
		String sval = sbuff.toString();
		try
		{
		    m_Token = new Token(TT_NUM, sval, Double.valueOf(sval).doubleValue());
		}
		catch (NumberFormatException e)
		{
		    throw new SyntaxErrorException("Malformed number.");
		}
		
	    }
	    else if (m_cText[m_iProg] >= 'A' && m_cText[m_iProg] <= 'Z'
		     || m_cText[m_iProg] >= 'a' && m_cText[m_iProg] <= 'z' ||
		     m_cText[m_iProg] == '_')
	    {
		
		StringBuffer sbuff = new StringBuffer();
		sbuff.append(m_cText[m_iProg]);
		m_iProg++;
		
		while (m_iProg < m_nProg && sdelim.indexOf(m_cText[m_iProg]) < 0)
		{
		    sbuff.append(m_cText[m_iProg]);
		    m_iProg++;
		}
		
		String sname = sbuff.toString();
		
		// Function names are checked first and take precedence over variables of the same name.
		if (m_Fnc.containsKey(sname))
		{
		    m_Token = new Token(TT_FNC, ((Integer)(m_Fnc.get(sname))).intValue());
		    
		}
		else
		{
		    // An unknown name gets NaN here; levelNum6 reads the value from m_Var again and
		    // reports the NaN.
		    m_Token = new Token(TT_VAR, sname, m_Var.getValue(sname));
		}
	    }
	    else
	    {		
		throw new SyntaxErrorException("Unknown symbol.");
	    }
	}

	return true;
    }
    


    public void run()
    {
	// The loop only clears m_bInvalid once and then sleeps in one-second steps until the thread is
	// stopped.
	while (true)
	{
	    if (m_bInvalid)
	    {
		m_bInvalid = false;
	    }
	    
	    try 
	    {	
		Thread.sleep(1000L);
	    }
	    catch (InterruptedException e) {}
	}
    }

    public synchronized double assignVariable() throws SyntaxErrorException
    {
	// The caller has already read the name. The first call skips the token after it (the '='), and
	// the second loads the first token of the expression.
	nextToken();
	nextToken();
	return calcNumExpr();
    }

    /**
     * Applies a single '^', binding tighter than * and /, so "2*3^2" gives 18.
     */
    private double levelNum4() throws SyntaxErrorException
    {
	double result = levelNum5();
	int op = m_Token.getSubType();
	if (op == TS_POW)
	{
	    nextToken();
	    double hold = levelNum5();
	    result = calcArithm(op, result, hold);
	}

	return result;
    }
 
    public double sinh(double x)
    {
	// Math.exp overflows to infinity for large |x|, so sinh and cosh do too.
	return (Math.exp(x) - Math.exp(-x)) / 2.0;
    }

    public double cosh(double x)
    {
	return (Math.exp(x) + Math.exp(-x)) / 2.0;
    }

    public double sech(double x)
    {
	return 1.0 / cosh(x);
    }

    public double tanh(double x)
    {
	return sinh(x) / cosh(x);
    }

    /**
     * Trigonometric functions take and return radians. log is the natural logarithm, so log(0) is
     * -Infinity. A negative sqrt or log argument gives NaN without an error.
     */
    private double calcFnc(int stype, double x) throws SyntaxErrorException
    {
	switch (stype) 
	{
	case ABS:
	    return Math.abs(x);
	case RINT:
	    return Math.rint(x);
	case SIN:
	    return Math.sin(x);
	case COS:
	    return Math.cos(x);
	case ASIN:
	    return Math.asin(x);
	case ACOS:
	    return Math.acos(x);
	case TAN:
	    return Math.tan(x);
	case ATAN:
	    return Math.atan(x);
	case SQRT:
	    return Math.sqrt(x);
	case EXP:
	    return Math.exp(x);
	case LOG:
	    return Math.log(x);
	// hyperbolic functions
	case 713:
	    return sech(x);
	case 714:
	    return sinh(x);
	case 715:
	    return cosh(x);
	case 716:
	    return tanh(x);
	default:
	    throw new SyntaxErrorException("Unknown function.");
	}
    }

    /**
     * Operand level. A '(' recurses into levelNum2 for a full expression, which must stop on ')'.
     * The nextToken at the end then consumes either the ')' or the operand itself.
     */
    private double levelNum6() throws SyntaxErrorException
    {
	double result = 0;
    
	if (m_Token.getSubType() == TS_LBR)
	{
	    nextToken();
	    result = levelNum2();
	    if (m_Token.getSubType() != TS_RBR)
	    {	
		throw new SyntaxErrorException("')' is absent.");
	    }
	}
	else
	{
	    switch (m_Token.getType())
	    {
	    case TT_NUM:
		result = m_Token.getValue();
		break;
	    case TT_VAR:
		result = m_Var.getValue(m_Token.getName());
		break;
	    default:
		// Any other token in operand position, as in "y=*2", becomes NaN and is reported below.
		result = Double.NaN;
	    }
	    // An unknown name, a name holding NaN or a missing operand. A NaN from parentheses may come
	    // from a function such as sqrt(-1), and is kept.
	    if (Double.isNaN(result))
	    {
		throw new SyntaxErrorException("Unknown variable.");
	    }
	}
	    
	nextToken();

	return result;
    }

    /**
     * pushBack lets executeLine read again the token that ended the expression. For "a=1 b=2",
     * evaluating 1 stops on "b", and the rewind lets executeLine start the next assignment there.
     */
    public double calcNumExpr() throws SyntaxErrorException
    {
	double dResult = levelNum2();	
	pushBack();

	return dResult;
    }


}
