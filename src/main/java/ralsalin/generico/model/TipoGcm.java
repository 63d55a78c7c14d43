/*
 * The two kinds stored in MensagemGcm.tipoGcm: OUTROS and AVISO_JOGO.
 */
package ralsalin.generico.model;

public enum TipoGcm {
    OUTROS,
    AVISO_JOGO
}
