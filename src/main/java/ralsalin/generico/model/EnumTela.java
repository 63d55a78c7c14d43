/*
 * Lists the three constants Nenhuma, Rodada and Hoje.
 */
package ralsalin.generico.model;

public enum EnumTela {
    Nenhuma,
    Rodada,
    Hoje
}
