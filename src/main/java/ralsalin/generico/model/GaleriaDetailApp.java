/*
 * Holds app name, description, package, image string and raw image bytes.
 */
package ralsalin.generico.model;

public class GaleriaDetailApp {
	public String App;
	public String Descricao;
	public String Package;
	public String Imagem;
	public byte[] ImagemByte;
}
