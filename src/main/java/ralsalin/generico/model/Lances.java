/*
 * Groups a match's goal, card and substitution lists with its OddsDto.
 */
package ralsalin.generico.model;

import java.util.List;

public class Lances {
	public List<LanceGol> LanceGolDTO;
	public List<LanceCartao> LanceCartaoDTO;
	public List<LanceSubstituicao> LanceSubstituicaoDTO;
	public OddsDto Odds;
}
