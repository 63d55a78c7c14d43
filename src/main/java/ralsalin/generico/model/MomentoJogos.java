/*
 * Holds UrlConfronto plus int Momento, P and both teams' scores.
 */
package ralsalin.generico.model;

public class MomentoJogos {
	public String UrlConfronto;
	public int Momento;
	public int P;
	public int PlacarMandante;
	public int PlacarVisitante;
}
