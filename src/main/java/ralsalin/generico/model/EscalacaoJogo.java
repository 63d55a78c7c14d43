/*
 * Holds two lists of Escalacao entries, one Mandante and one Visitante.
 */
package ralsalin.generico.model;

import java.util.List;

public class EscalacaoJogo {
	public List<Escalacao> Mandante;
	public List<Escalacao> Visitante;
}
