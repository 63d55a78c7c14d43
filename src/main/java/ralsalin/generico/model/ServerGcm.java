/*
 * Holds one server base URL string in UrlBase.
 */
package ralsalin.generico.model;

public class ServerGcm {
	public String UrlBase;
}
