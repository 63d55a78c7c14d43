/*
 * Bundles lists of Rodadas, Classificados and Artilheiros with ConfigDto and ConfigParamDto
 * entries.
 */
package ralsalin.generico.model;

import java.util.List;

public class BrasileiraoTudo {
	public List<Rodadas> RodadaLista;
	public List<Classificados> ClassificacaoLista;
	public List<Artilheiros> ArtilheiroLista;
	public ConfigDto ConfigApp;
	public List<ConfigParamDto> ConfigParam;
}
