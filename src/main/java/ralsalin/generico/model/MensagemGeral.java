/*
 * Message holder whose strings start empty rather than null, with IdChannel starting as "padrao";
 * the three boolean flags start false.
 */
package ralsalin.generico.model;

public class MensagemGeral {
	public String Msg = "";
	public String Titulo = "";
	public String cp = "";
	public String vs = "";
	public String Token = "";
	public String Aplicacao = "";
	public String TimeFavorito = "";
	public boolean Importante;
	public boolean IsDialog;
	public boolean IsDialogWait;
	public String IdChannel = "padrao";
}
