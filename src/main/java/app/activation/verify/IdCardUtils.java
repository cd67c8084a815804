package app.activation.verify;

import java.util.Calendar;

// checks a national ID number: 18 characters (17 digits and a check digit, 0-9 or X) or the old 15 digits,
// with a real birth date that is not in the future; returns "" when valid, else what is wrong
public class IdCardUtils {
    public static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    public static final String CHECK_CODES = "10X98765432";

    public static String validateIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{15}|\\d{17}[0-9Xx]")) {
            return "ID number must be 15 digits, or 17 digits and a check digit";
        }
        String birth = idCard.length() == 15 ? "19" + idCard.substring(6, 12) : idCard.substring(6, 14);
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        Calendar date = Calendar.getInstance();
        date.setLenient(false);
        date.clear();
        date.set(year, month - 1, day);
        try {
            date.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return "ID number has no valid birth date";
        }
        if (year < 1900 || date.after(Calendar.getInstance())) {
            return "ID number has no valid birth date";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "ID number check digit is wrong";
            }
        }
        return "";
    }
}
