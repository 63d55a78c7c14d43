/*
 * Holds integer totals, an opcao value and a url string.
 */
package ralsalin.generico.model;

public class Torcida {
	public int TotalGeral;
	public int TotalTime1;
	public int TotalTime2;
	public int TotalEmpate;
	public int opcao;

	public String url;
}
