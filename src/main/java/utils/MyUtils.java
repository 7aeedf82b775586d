package utils;

import java.util.Calendar;
import java.util.Date;

public abstract class MyUtils {
    
    

    /**
     * Expects Date.toString-style input such as "Tue Mar 05 10:00:00 WET 2024": month at positions
     * 4 to 7, day from 8 to the next space, year as the last four characters.
     */
    public static Date convertISODateToJavaDate(String isoDate) {

        String mes = isoDate.substring(4, 8);

        // obter o dia
        String dia = Integer.toString(Integer.valueOf(isoDate.substring(8, isoDate.indexOf(" ", 8))));

        // obter o ano
        String ano = isoDate.toString().substring(isoDate.length() - 4);

        // An unrecognised month name falls through as January.
        int mesn = 0;

        if (mes.trim().equals("Jan")) {
            mesn = 0;
        } else if (mes.trim().equals("Feb")) {
            mesn = 1;
        } else if (mes.trim().equals("Mar")) {
            mesn = 2;
        } else if (mes.trim().equals("Apr")) {
            mesn = 3;
        } else if (mes.trim().equals("May")) {
            mesn = 4;
        } else if (mes.trim().equals("Jun")) {
            mesn = 5;
        } else if (mes.trim().equals("Jul")) {
            mesn = 6;
        } else if (mes.trim().equals("Aug")) {
            mesn = 7;
        } else if (mes.trim().equals("Sep")) {
            mesn = 8;
        } else if (mes.trim().equals("Oct")) {
            mesn = 9;
        } else if (mes.trim().equals("Nov")) {
            mesn = 10;
        } else if (mes.trim().equals("Dec")) {
            mesn = 11;
        }

        // Starts from the current instant, so the time of day of the result is the time of the
        // call, not midnight.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Integer.parseInt(ano));
        cal.set(Calendar.MONTH, mesn);
        cal.set(Calendar.DATE, Integer.parseInt(dia.trim()));
        return cal.getTime();
    }
}
