package com.tellalix.cardeasemobile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * A very simple CSV reader.
 *
 */
class CsvReader
{

    /** The delimiter used for separating entries. */
    public char separator;

    /**
     * The character used for quoted elements.
     */
    public char quoteChar;
    public int linesToSkip;
    public BufferedReader reader;
    public boolean hasMoreLines = true;
    public boolean headerSkipped;

    /**
     * Constructs CSVReader using a comma for the separator.
     *
     * @param reader the reader to an underlying CSV source.
     */
    public CsvReader(Reader reader)
    {
        this(reader, ',', '"', 0);
    }

    /**
     * Constructs CSVReader with supplied separator, quote char, and line to
     * skip.
     *
     * @param reader the reader to an underlying CSV source.
     * @param separator the delimiter to use for separating entries
     * @param quoteChar the character to use for quoted elements
     * @param linesToSkip the number of lines to skip
     */
    public CsvReader(Reader reader, char separator, char quoteChar, int linesToSkip)
    {
        this.reader = new BufferedReader(reader);
        this.separator = separator;
        this.quoteChar = quoteChar;
        this.linesToSkip = linesToSkip;
    }

    /**
     * Reads the next line from the buffer and converts to a string array.
     *
     * @return a string array with each comma-separated element as a separate
     * entry.
     *
     * @throws IOException if bad things happen during the read
     */
    public String[] readNext() throws IOException
    {
        String nextLine = readRawLine();
        // Returns null once the source is exhausted, so callers can loop until null.
        return hasMoreLines?parseLine(nextLine):null;
    }

    /**
     * Parses an incoming String and returns an array of elements.
     *
     * @param nextLine the string to parse
     * @return the comma-tokenized list of elements, or null if nextLine is null
     * @throws IOException if bad things happen during the read
     */
    public final String[] parseLine(String nextLine) throws IOException
    {
        if(nextLine == null)
            return null;
        
        List tokensOnThisLine = new ArrayList();
        StringBuffer sb = new StringBuffer();
        boolean inQuotes = false;
        // A quoted field that is still open at the end of a line continues on the next raw line,
        // joined with "\n".
        do
        {
            if(inQuotes)
            {
                sb.append("\n");
                nextLine = readRawLine();
                // If input ends inside quotes, the partial field is returned as the last token
                // without any error.
                if(nextLine == null)
                    break;
            }
            int i = 0;
            while(i < nextLine.length())
            {
                char c = nextLine.charAt(i);
                if(c == quoteChar)
                {
                    // Inside quotes a doubled quote char stands for one literal quote, for example
                    // "a""b" reads as a"b.
                    if(inQuotes && nextLine.length() > i + 1 && nextLine.charAt(i + 1) == quoteChar)
                    {
                        sb.append(nextLine.charAt(i + 1));
                        i++;
                    } else
                    {
                        inQuotes = !inQuotes;
                        // A quote past the third character with no separator on either side is
                        // also kept as text, while its quoted state is still toggled.
                        if(i > 2 && nextLine.charAt(i - 1) != separator && nextLine.length() > i + 1 && nextLine.charAt(i + 1) != separator)
                            sb.append(c);
                    }
                } else
                if(c == separator && !inQuotes)
                {
                    tokensOnThisLine.add(sb.toString());
                    sb = new StringBuffer();
                } else
                {
                    sb.append(c);
                }
                i++;
            }
        } while(inQuotes);
        // The last field has no trailing separator, so it is added here, and an empty line gives
        // one empty token.
        tokensOnThisLine.add(sb.toString());
        return (String[])tokensOnThisLine.toArray(new String[0]);

    }

    /**
     * Reads the raw content from the current file.
     *
     * @return The contents of the current line.
     *
     * @throws IOException
     */
    public final String readRawLine() throws IOException
    {
        if(!headerSkipped)
        {
            // The skipped lines are read once, before the first line is returned.
            for(int i = 0; i < linesToSkip; i++)
                reader.readLine();

            headerSkipped = true;
        }
        String result = reader.readLine();
        if(result == null)
            hasMoreLines = false;
        // Once the end is reached, the result stays null even if the reader later returns more
        // data.
        return hasMoreLines?result:null;
    }

}
