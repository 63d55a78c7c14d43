/*
 * Holds a list of OddsCota entries and a Stake string.
 */
package ralsalin.generico.model;

import java.util.List;

public class OddsDto {
	public List<OddsCota> Cotas;
	public String Stake;
}
