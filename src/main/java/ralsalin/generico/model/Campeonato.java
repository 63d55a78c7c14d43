/*
 * Public-field holder of an id, name, group and int TempoReal.
 */
package ralsalin.generico.model;

public class Campeonato {
	public int Id;
	public String Nome;
	public String Grupo;
	public int TempoReal;
}
