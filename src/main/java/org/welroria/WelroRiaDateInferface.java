/*
 * One method turns a Date into text; the table classes call it only for dates that are set when
 * building JSON for the back office.
 */
package org.welroria;

import java.util.Date;

/**
 * Turns a Date into the text form a JSON value of the generated beans carries
 * (implemented by com.galmelor.poslib.sync.JSONParser). The name keeps its original spelling.
 */
public interface WelroRiaDateInferface {
	public String parse(Date date);
}
