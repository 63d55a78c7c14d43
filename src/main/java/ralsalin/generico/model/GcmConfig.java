/*
 * Pairs a list of ServerGcm entries with one MensagemGcm message.
 */
package ralsalin.generico.model;

import java.util.List;

public class GcmConfig {
	public List<ServerGcm> ServerGcmList;
	public MensagemGcm MensagemControle;
}
