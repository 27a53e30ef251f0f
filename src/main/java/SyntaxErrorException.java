/**
 * Checked exception carrying the message Program prints when scanning or evaluation fails.
 */
public class SyntaxErrorException extends Exception 
{
    public SyntaxErrorException() { super(); }
    public SyntaxErrorException(String str) { super(str); }
}
