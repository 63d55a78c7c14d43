/*
 * Holds one Chave and Valor string pair as public fields.
 */
package ralsalin.generico.model;

public class ConfigParamDto {
	public String Chave;
	public String Valor;
}
