package ncsa.util;

import java.io.IOException;
import java.io.Reader;

/**
 * A tokenizer over a Reader. nextToken() returns -101 for a word (in sval),
 * -102 for a number (in nval), -103 at the end of the data, and any other
 * character as itself. White space separates tokens and '#' starts a
 * comment that runs to the end of the line.
 */
public class ReaderTokenizer
{
    public int ttype = 0;
    public double nval = 0.0;
    public String sval = null;
    /** the number of lines read so far, starting at 1 */
    public int lineno = 1;

    Reader reader;
    // characters read from the reader but not taken yet
    StringBuffer ahead = new StringBuffer();
    boolean wordChar[] = new boolean[256];
    boolean newline[] = new boolean[256];
    boolean pushedBack = false;
    // whether the current token, and the one before it, ended its line
    boolean lastEol = false;
    boolean beforeEol = false;

    /**
     * Makes a tokenizer that reads from r.
     * @param r the characters to tokenize
     */
    public ReaderTokenizer(Reader r)
    {
	reader = r;
    }

    /**
     * Returns true when the token just returned was the last one on its
     * line. After pushBack() it answers for the token before.
     */
    public boolean eol()
    {
	return pushedBack ? beforeEol : lastEol;
    }

    /**
     * Returns the number of lines read so far.
     */
    public int lineno()
    {
	return lineno;
    }

    /**
     * Marks c as a character that ends a line for eol().
     */
    public void newlineChar(char c)
    {
	if (c < 256) newline[c] = true;
    }

    /**
     * Reads the next token and returns its type.
     */
    public int nextToken()
    {
	if (pushedBack)
	{
	    pushedBack = false;
	    return ttype;
	}
	beforeEol = lastEol;
	sval = null;
	int c = read();
	while (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '#')
	{
	    if (c == '#')
	    {
		while (c >= 0 && c != '\n' && c != '\r') c = read();
	    }
	    else c = read();
	}

	if (c < 0)
	{
	    lastEol = true;
	    return ttype = -103;
	}

	StringBuffer sb = new StringBuffer();
	if (isDigit(c) || c == '.'
	    || ((c == '-' || c == '+') && (isDigit(peek(0)) || peek(0) == '.')))
	{
	    do
	    {
		sb.append((char) c);
		c = read();
	    }
	    while (isDigit(c) || c == '.');
	    if ((c == 'e' || c == 'E') && (isDigit(peek(0))
		|| ((peek(0) == '-' || peek(0) == '+') && isDigit(peek(1)))))
	    {
		sb.append((char) c);
		c = read();
		if (c == '-' || c == '+')
		{
		    sb.append((char) c);
		    c = read();
		}
		while (isDigit(c))
		{
		    sb.append((char) c);
		    c = read();
		}
	    }
	    unread(c);
	    ttype = -102;
	    nval = Double.parseDouble(sb.toString());
	}
	else if (Character.isLetter((char) c) || c == '_' || isWordChar(c))
	{
	    while (Character.isLetterOrDigit((char) c) || c == '_' || c == '.' || c == '-' || isWordChar(c))
	    {
		sb.append((char) c);
		c = read();
	    }
	    unread(c);
	    ttype = -101;
	    sval = sb.toString();
	}
	else
	{
	    ttype = c;
	}

	int i = 0;
	while (peek(i) == ' ' || peek(i) == '\t') i++;
	c = peek(i);
	lastEol = c < 0 || c == '#' || (c < 256 && newline[c]);
	return ttype;
    }

    /**
     * Makes the next nextToken() return the current token again.
     */
    public void pushBack()
    {
	pushedBack = true;
    }

    /**
     * Returns the next raw character, -1 at the end of the data. The first
     * one is the character that ended the last token.
     */
    public int read()
    {
	int c;
	if (ahead.length() > 0)
	{
	    c = ahead.charAt(0);
	    ahead.deleteCharAt(0);
	}
	else
	{
	    try
	    {
		c = reader.read();
	    }
	    catch (IOException e)
	    {
		System.out.println(e);
		c = -1;
	    }
	}
	if (c == '\n') lineno++;
	return c;
    }

    /**
     * Makes the characters lo to hi word characters.
     */
    public void wordChars(char lo, char hi)
    {
	for (int c = lo; c <= hi && c < 256; c++) wordChar[c] = true;
    }

    boolean isDigit(int c)
    {
	return c >= '0' && c <= '9';
    }

    boolean isWordChar(int c)
    {
	return c >= 0 && c < 256 && wordChar[c];
    }

    // looks at the character i places ahead without taking it
    int peek(int i)
    {
	try
	{
	    while (ahead.length() <= i)
	    {
		int c = reader.read();
		if (c < 0) return -1;
		ahead.append((char) c);
	    }
	}
	catch (IOException e)
	{
	    return -1;
	}
	return ahead.charAt(i);
    }

    void unread(int c)
    {
	if (c < 0) return;
	if (c == '\n') lineno--;
	ahead.insert(0, (char) c);
    }
}
