/*
 * Holds an Ativo flag and an int TempoLeitura.
 */
package ralsalin.generico.model;

public class TaskPlacarJogo {
	public boolean Ativo;
	public int TempoLeitura;
}
