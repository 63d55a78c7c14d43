/*
 * Public-field holder of crest, team, photo, player, position and long Qtde.
 */
package ralsalin.generico.model;

public class CartolaMaisEscalados {
	public String Escudo;
	public String Time;
	public String Foto;
	public String Jogador;
	public String Posicao;
	public long Qtde;
}
