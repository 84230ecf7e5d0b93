/*
 * The constructor sets all three spellings to empty strings, so none is null.
 */
package com.sellavio.country;

public class CountrySortToken
{
    public String simpleSpell;
    public String wholeSpell;
    public String chName;
    
    public CountrySortToken()
    {
        this.simpleSpell = "";
        this.wholeSpell = "";
        this.chName = "";
    }
}
