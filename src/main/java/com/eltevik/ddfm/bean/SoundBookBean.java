/*
 * Holds five strings (introduction, fCrdate, id, name, picture) and two int counters, fPlayNum and
 * fSoundNum, each exposed through a one-line getter.
 */
package com.eltevik.ddfm.bean;

public class SoundBookBean
{
    public String fBriefIntroduction;
    public String fCrdate;
    public String fId;
    public String fName;
    public String fPicture;
    public int fPlayNum;
    public int fSoundNum;

    public String getFBriefIntroduction() {return fBriefIntroduction;}

    public String getFCrdate() {return fCrdate;}

    public String getFId() {return fId;}

    public String getFName() {return fName;}

    public String getFPicture() {return fPicture;}

    public int getFPlayNum() {return fPlayNum;}

    public int getFSoundNum() {return fSoundNum;}
}
