package ralsalin.generico.model;

import java.util.List;

/**
 * Holds an Ok flag and two string lists, Msg and Srv.
 */
public class TarefaApp {
	public boolean Ok;
	public List<String> Msg;
	public List<String> Srv;
}
