/*
 * A plain holder with no logic: each field is written through its setter and read back unchanged.
 * Each row carries its Arabic text, a transliteration and five translations side by side.
 */
package com.renlenix.four.qul.entity;

/**
 * One row of the four_qul table: a Bismillah row or an aya of one surah.
 */
public class QulObject {

    /**
     * Has a setter but no getter, so the row id is stored here and never read back through this
     * class.
     */
    private int _id;
    private int surrahID;
    /**
     * Numbers that were never set read 0 and texts read null, so a column that is not copied in
     * comes back as null text.
     */
    private int surrahAyaIndex;
    private String ayaArabic;
    private String ayaTransliteration;
    /**
     * There is one field per language; this class does not choose which one a screen shows.
     */
    private String ayaTransEnglish;
    private String ayaTransHindi;
    private String ayaTransIndo;
    private String ayaTransMalay;
    private String ayaTransUrdu;

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getSurrahID() {
        return surrahID;
    }

    public void setSurrahID(int surrahID) {
        this.surrahID = surrahID;
    }

    public int getSurrahAyaIndex() {
        return surrahAyaIndex;
    }

    public void setSurrahAyaIndex(int surrahAyaIndex) {
        this.surrahAyaIndex = surrahAyaIndex;
    }

    public String getAyaArabic() {
        return ayaArabic;
    }

    public void setAyaArabic(String ayaArabic) {
        this.ayaArabic = ayaArabic;
    }

    public String getAyaTransliteration() {
        return ayaTransliteration;
    }

    public void setAyaTransliteration(String ayaTransliteration) {
        this.ayaTransliteration = ayaTransliteration;
    }

    public String getAyaTransEnglish() {
        return ayaTransEnglish;
    }

    public void setAyaTransEnglish(String ayaTransEnglish) {
        this.ayaTransEnglish = ayaTransEnglish;
    }

    public String getAyaTransHindi() {
        return ayaTransHindi;
    }

    public void setAyaTransHindi(String ayaTransHindi) {
        this.ayaTransHindi = ayaTransHindi;
    }

    public String getAyaTransIndo() {
        return ayaTransIndo;
    }

    public void setAyaTransIndo(String ayaTransIndo) {
        this.ayaTransIndo = ayaTransIndo;
    }

    public String getAyaTransMalay() {
        return ayaTransMalay;
    }

    public void setAyaTransMalay(String ayaTransMalay) {
        this.ayaTransMalay = ayaTransMalay;
    }

    public String getAyaTransUrdu() {
        return ayaTransUrdu;
    }

    public void setAyaTransUrdu(String ayaTransUrdu) {
        this.ayaTransUrdu = ayaTransUrdu;
    }
}
