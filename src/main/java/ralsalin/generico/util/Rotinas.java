package ralsalin.generico.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ralsalin.generico.constants.Constantes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Rotinas {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static String md5(String input) {
        return Arquivo.md5(input);
    }

    /**
     * dataHora is server time, horas hours behind UTC. Without usarTimeZone the result is in the
     * device's time zone; with it, dataHora is only shifted by horas (the user's difference).
     */
    public static String converteUTC(String dataHora, SimpleDateFormat fmtOrigem, SimpleDateFormat fmtDestino,
                                     boolean usarTimeZone, long horas) {
        SimpleDateFormat origem = (SimpleDateFormat) fmtOrigem.clone();
        SimpleDateFormat destino = (SimpleDateFormat) fmtDestino.clone();
        origem.setTimeZone(Constantes.TZ);
        destino.setTimeZone(usarTimeZone ? Constantes.TZ : TimeZone.getDefault());
        try {
            Date data = origem.parse(dataHora);
            return destino.format(new Date(data.getTime() + horas * 3600000L));
        } catch (ParseException e) {
            return dataHora;
        }
    }
}
