/*
 * Pairs a Time string with a UrlEscudo string, both set by the constructor.
 */
package ralsalin.generico.model;

public class TimeBrasao {

    public String Time;
    public String UrlEscudo;

    public TimeBrasao(String time, String urlEscudo) {
        this.Time = time;
        this.UrlEscudo = urlEscudo;
    }
}
