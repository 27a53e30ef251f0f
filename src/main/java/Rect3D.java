/*
 * Static helpers draw a bevelled frame BORDER pixels thick inside (x1,y1)-(x2,y2), with white top
 * and left edges and gray bottom and right edges. drawRect also fills the interior black, and both
 * return the border width.
 */
import java.awt.Color;
import java.awt.Graphics;

class Rect3D 
{
    private static int BORDER = 4;

    public static int drawBorder(Graphics g,
				 int x1, int y1, int x2, int y2)
    {
	for (int i=0;i<BORDER;i++)
	{
	    g.setColor(Color.white);
	    g.drawLine(x1+i,y1+i,x2-i,y1+i);
	    g.drawLine(x1+i,y1+i,x1+i,y2-i);
	    g.setColor(Color.gray);
	    g.drawLine(x2-i,y1+i,x2-i,y2-i);
	    g.drawLine(x1+i,y2-i,x2-i,y2-i);
	}	
	return BORDER;
    }

    public static int drawRect(Graphics g,
			       int x1, int y1, int x2, int y2) 
    {

	int i = 0;

	for (i=0;i<BORDER;i++)
	{
	    g.setColor(Color.white);
	    g.drawLine(x1+i,y1+i,x2-i,y1+i);
	    g.drawLine(x1+i,y1+i,x1+i,y2-i);
	    g.setColor(Color.gray);
	    g.drawLine(x2-i,y1+i,x2-i,y2-i);
	    g.drawLine(x1+i,y2-i,x2-i,y2-i);
	}

	g.setColor(Color.black);
	// After the loop i equals BORDER, so the fill starts inside the frame. For x1=0 and x2=99 the
	// width is 100-8=92.
	g.fillRect(x1+i,y1+i,x2-x1+1-i-i,y2-y1+1-i-i);

        return BORDER; 
	
    }




}
