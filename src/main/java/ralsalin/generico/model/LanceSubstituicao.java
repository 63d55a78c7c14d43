/*
 * One substitution: period, moment, team name, Jogador and Por strings.
 */
package ralsalin.generico.model;

public class LanceSubstituicao {
	public String Periodo;
	public String Momento;
	public String NomeTime;
	public String Jogador;
	public String Por;
}
