/*
 * Public-field holder for one standings row: name, crest URL, group and integer counts such as
 * points, games, wins, goals and Variacao.
 */
package ralsalin.generico.model;

public class Classificados {
	public String Nome;
	public String UrlEscudo;
	public String Grupo;
	public int PontosGanho;
	public int Jogos;
	public int Vitoria;
	public int Empate;
	public int Derrota;
	public int GolsPro;
	public int GolsContra;
	public int SaldoGols;
	public int Aproveitamento;
	public int Variacao;
}
