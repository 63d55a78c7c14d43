/*
 * Holds a description, Importante and IsToast flags, TipoGcm, ApplicationId and cp.
 */
package ralsalin.generico.model;

public class MensagemGcm {
	public String Descricao;
	public boolean Importante;
	public boolean IsToast;
	public TipoGcm tipoGcm;
	public String ApplicationId;
	public int cp;
}
