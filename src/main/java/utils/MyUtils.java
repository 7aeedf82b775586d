/*
 * Static helper that builds a java.util.Date from a string laid out like Date.toString output: the
 * month abbreviation at index 4, the day from index 8 to the next space, and the year as the last
 * four characters. The class is abstract, so it is used only through its static method.
 */
package utils;

import java.util.Calendar;
import java.util.Date;

public abstract class MyUtils {
    
    

    public static Date convertISODateToJavaDate(String isoDate) {

        // Characters 4 to 7 hold the three-letter month plus the following space, which trim
        // removes before the comparisons.
        String mes = isoDate.substring(4, 8);

        // obter o dia
        String dia = Integer.toString(Integer.valueOf(isoDate.substring(8, isoDate.indexOf(" ", 8))));

        // obter o ano
        String ano = isoDate.substring(isoDate.length() - 4);

        // An unrecognised month abbreviation leaves this January default in place.
        int mesn = Calendar.JANUARY;

        if (mes.trim().equals("Jan")) {
            mesn = Calendar.JANUARY;
        } else if (mes.trim().equals("Feb")) {
            mesn = Calendar.FEBRUARY;
        } else if (mes.trim().equals("Mar")) {
            mesn = Calendar.MARCH;
        } else if (mes.trim().equals("Apr")) {
            mesn = Calendar.APRIL;
        } else if (mes.trim().equals("May")) {
            mesn = Calendar.MAY;
        } else if (mes.trim().equals("Jun")) {
            mesn = Calendar.JUNE;
        } else if (mes.trim().equals("Jul")) {
            mesn = Calendar.JULY;
        } else if (mes.trim().equals("Aug")) {
            mesn = Calendar.AUGUST;
        } else if (mes.trim().equals("Sep")) {
            mesn = Calendar.SEPTEMBER;
        } else if (mes.trim().equals("Oct")) {
            mesn = Calendar.OCTOBER;
        } else if (mes.trim().equals("Nov")) {
            mesn = Calendar.NOVEMBER;
        } else if (mes.trim().equals("Dec")) {
            mesn = Calendar.DECEMBER;
        }

        // Starts from the current time, so the hour, minute, second and millisecond of the result
        // come from now, not from the input.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Integer.parseInt(ano));
        cal.set(Calendar.MONTH, mesn);
        cal.set(Calendar.DATE, Integer.parseInt(dia.trim()));
        return cal.getTime();
    }
}
