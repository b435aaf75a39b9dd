/*
 * Holds one int, effectiveTime, from an SMS response, with a getter.
 */
package com.eltevik.ddfm.bean;

public class SmsResponseBean
{
    public int effectiveTime;
    
    public int getEffectiveTime()
    {
        return this.effectiveTime;
    }
}
