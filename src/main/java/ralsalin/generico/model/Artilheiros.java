/*
 * Public-field holder of a name, team, crest URL and goal count.
 */
package ralsalin.generico.model;

public class Artilheiros {
	public String Nome;
	public String Time;
	public String UrlEscudo;
	public int Gols;
}
