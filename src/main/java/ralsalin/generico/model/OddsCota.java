/*
 * Holds three strings, Param, Cota and ResultId, all as text.
 */
package ralsalin.generico.model;

public class OddsCota {
	public String Param;
	public String Cota;
	public String ResultId;
}
