/*
 * Public-field holder of an athlete's name, position and Formacao string.
 */
package ralsalin.generico.model;

public class Escalacao {
	public String NomeAtleta;
	public String Posicao;
	public String Formacao;
}
