/*
 * Reads a bundled asset as UTF-8 text, and maps null or the literal text "null" to an empty
 * string.
 */
package ralsalin.generico.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonParse {
    private static final String TAG = "JsonParse";

    /**
     * Lines are joined with '\n' and no newline follows the last one, so "a\r\nb\n" comes back as
     * "a\nb". Returns null if the asset cannot be opened or read. The reader is closed in finally
     * on both paths.
     */
    public static String loadAssetTextAsString(Context context, String name) {
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = context.getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            String str;
            boolean isFirst = true;
            while ( (str = in.readLine()) != null ) {
                if (isFirst)
                    isFirst = false;
                else
                    buf.append('\n');
                buf.append(str);
            }

            return buf.toString();
        } catch (IOException e) {
            Log.e(TAG, "Error opening asset " + name);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing asset " + name);
                }
            }
        }

        return null;
    }

    /**
     * Both null and the four-character text "null" become "". Any other value, including
     * whitespace, is returned unchanged.
     */
    public static String setEmptyIfNull(String valor){
		if (valor == null){
			valor = "";
		}
		if (valor.equals("null")){
			valor = "";
		}
		if (valor.isEmpty()){
			valor = "";
		}
		return valor;
	}
}
