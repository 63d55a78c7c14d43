/*
 * One card event: card type, period, moment, team name and player.
 */
package ralsalin.generico.model;

public class LanceCartao {
	public String CartaoTipo;
	public String Periodo;
	public String Momento;
	public String NomeTime;
	public String Jogador;
}
