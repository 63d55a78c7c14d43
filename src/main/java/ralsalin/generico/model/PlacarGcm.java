/*
 * Holds Url, both scores, Tempo and Periodo, all as strings.
 */
package ralsalin.generico.model;

public class PlacarGcm {
	public String Url;
	public String Placar1;
	public String Placar2;
	public String Tempo;
	public String Periodo;
}
