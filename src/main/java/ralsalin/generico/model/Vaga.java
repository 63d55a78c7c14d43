/*
 * Filled from JSON when ConfigDto.getVagas builds lists of these.
 */
package ralsalin.generico.model;

public class Vaga {
    public int Pos1;
    public int Pos2;
    public String Descricao;
    public String Cor;
}
