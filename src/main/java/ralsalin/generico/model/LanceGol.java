/*
 * One goal event: period, moment, team, author and Contra flag.
 */
package ralsalin.generico.model;

public class LanceGol {
	public boolean Contra;
	public String Periodo;
	public String Momento;
	public String NomeTime;
	public String Autor;
}
