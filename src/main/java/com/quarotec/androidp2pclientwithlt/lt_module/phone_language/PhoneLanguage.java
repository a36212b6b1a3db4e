/*
 * Maps the default locale's language to an integer code through a fixed switch.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.phone_language;

import java.util.Locale;

public class PhoneLanguage {

    /**
     * Returns the code for the default locale's language; for example a locale of en_US gives
     * language en and returns 2, while any language absent from the switch keeps -1.
     */
    public static Integer getPhoneLang()
    {
        // Lower-cased so the match against the lower-case case labels does not depend on letter
        // case.
        String lang = Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());

        // -1 for languages without a code
        Integer toReturn = -1;

        switch (lang) {
            case "en":
                toReturn = 2;
                break;
            case "zh":
                toReturn = 1;
                break;
            case "ru":
                toReturn = 4;
                break;
            case "pl":
                toReturn = 5;
                break;
            case "it":
                toReturn = 6;
                break;
            case "nl":
                toReturn = 7;
                break;
            case "sh":
                toReturn = 8;
                break;
            case "pt":
                toReturn = 9;
                break;
            case "ja":
                toReturn = 10;
                break;
            case "fa":
                toReturn = 11;
                break;
        }

        return toReturn;
    }
}
