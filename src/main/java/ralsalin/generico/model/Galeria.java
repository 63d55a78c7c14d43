/*
 * Holds a Hash string and a GaleriaDetailApp list starting empty.
 */
package ralsalin.generico.model;

import java.util.ArrayList;
import java.util.List;

public class Galeria {
	public String Hash;
	public List<GaleriaDetailApp> GaleriaDetail = new ArrayList<>();
}
