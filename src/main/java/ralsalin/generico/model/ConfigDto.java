/*
 * Holds app configuration values and derives two things from them. One is a round name looked up
 * by index, which falls back to "1". The other is a list of Vaga entries that Gson parses from the
 * private JsonVagas string. getVagas reads that string through getJsonVagas, which turns null into
 * "", so the parser never receives null.
 */
package ralsalin.generico.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConfigDto {
	public boolean Parcial;
	public int Vagas;
	public int VagasCair;
	private String JsonVagas;
	public String Hash;
	public String NomeTwitter;

    public final String[] NomesRodada = new String[]{

    };

	/**
	 * A negative index is clamped to 0. An index past the array, or an empty array, yields "1".
	 * While NomesRodada is empty, every call returns "1".
	 */
	public String getNomeRodada(int index){
		if (index < 0) {
			index = 0;
		}

		try {
			if (NomesRodada.length == 0 || index >= NomesRodada.length) {
				return "1";
			} else {
				return NomesRodada[index];
			}
		} catch (Exception e){
			Log.d("ConfigDto", "Falha getNomeRodada: " + index);
			return "1";
		}
	}

    /**
     * Gson returns null for an empty string, and any parse exception is swallowed, so callers
     * always get a list, possibly empty, and never null.
     */
    public List<Vaga> getVagas(){
		Gson gson = new Gson();
		Type foundListType = new TypeToken<List<Vaga>>(){}.getType();
        List<Vaga> vagas = null;
        try {
            vagas = gson.fromJson(getJsonVagas(), foundListType);
        } catch (Exception e){}

        if (vagas == null){
            vagas = new ArrayList<>();
        }

        return vagas;
    }

	public int getNumRodadas(){
		return NomesRodada.length;
	}

	public String getJsonVagas() {
        if (JsonVagas == null) return "";
		return JsonVagas;
	}

}
