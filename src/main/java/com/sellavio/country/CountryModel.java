/*
 * Holds one country entry for a list, with a number copy stripped for matching.
 */
package com.sellavio.country;

import android.graphics.drawable.Drawable;

public class CountryModel
{
    public String countryName;
    public String countryNumber, simpleCountryNumber;
    public String countrySortKey;
    public Drawable contactPhoto;
    
    public CountryModel(String countryName, String countryNumber, String countrySortKey)
    {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;
        // Removes every hyphen and whitespace character, so "+1-684 " becomes "+1684"; it stays
        // null when countryNumber is null.
        if(countryNumber != null)
            this.simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
    }
    
}
