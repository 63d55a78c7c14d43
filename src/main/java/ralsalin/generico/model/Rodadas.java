/*
 * Holds one Rodada entry as public fields: the Mandante and Visitante names, URLs and scores, date
 * and time strings, ids, Penalty1 and Penalty2 ints, and an OddsDto.
 */
package ralsalin.generico.model;

public class Rodadas {
	public int Rodada;
	public String UrlEscudoMandante;
	public String UrlEscudoVisitante;
	public String Data;
	public String LocalJogo;
	public String NomeMandante;
	public String NomeVisitante;
	public int P;
	public int JogoId;
	public int PlacarMandante;
	public int PlacarVisitante;
	public String UrlConfronto;
	public String DataOriginal;
	public String Hora;
	public String Grupo;
	public int Tempo;
	public int Penalty1;
	public int Penalty2;
	public String NomeCampeonato;
	public int CampeonatoId;
	public OddsDto Odds;
}
