/*
 * Holds one verse as a plain mutable bean: the surah and verse numbers, the Arabic text and ten
 * translations, each in its own field with its own setter. Nothing is validated or copied, so
 * whatever a setter gets is what the matching getter returns. A caller picks the language to show
 * by choosing which getter to call. A language that was never set reads back as null, not as an
 * empty string.
 */
package com.lanleno.myprayer.models.quran;

/**
 * A verse of Quran.db: its Arabic text and its translations.
 */
public class Verses {

    /**
     * Both numbers stay 0 until set, because int fields default to 0. No setter checks the range
     * of the number it is given.
     */
    private int surahNumber;
    private int ayahNumber;
    /**
     * Each content field holds the verse in one language and is independent of the others. Filling
     * the English field therefore leaves the French one null until setFrenchContent is called.
     */
    private String arabicContent;
    private String englishContent;
    private String frenchContent;
    private String turkishContent;
    private String urduContent;
    private String persianContent;
    private String malayContent;
    private String indonesianContent;
    private String dutchContent;
    private String norwegianContent;
    private String swedishContent;

    public void setSurahNumber(int surahNumber) {

        this.surahNumber = surahNumber;
    }

    public int getAyahNumber() {

        return ayahNumber;
    }

    public void setAyahNumber(int ayahNumber) {

        this.ayahNumber = ayahNumber;
    }

    public String getArabicContent() {

        return arabicContent;
    }

    public void setArabicContent(String arabicContent) {

        this.arabicContent = arabicContent;
    }

    public String getEnglishContent() {

        return englishContent;
    }

    public void setEnglishContent(String englishContent) {

        this.englishContent = englishContent;
    }

    public String getFrenchContent() {

        return frenchContent;
    }

    public void setFrenchContent(String frenchContent) {

        this.frenchContent = frenchContent;
    }

    public String getTurkishContent() {

        return turkishContent;
    }

    public void setTurkishContent(String turkishContent) {

        this.turkishContent = turkishContent;
    }

    public String getUrduContent() {

        return urduContent;
    }

    public void setUrduContent(String urduContent) {

        this.urduContent = urduContent;
    }

    public String getPersianContent() {

        return persianContent;
    }

    public void setPersianContent(String persianContent) {

        this.persianContent = persianContent;
    }

    public String getMalayContent() {

        return malayContent;
    }

    public void setMalayContent(String malayContent) {

        this.malayContent = malayContent;
    }

    public String getIndonesianContent() {

        return indonesianContent;
    }

    public void setIndonesianContent(String indonesianContent) {

        this.indonesianContent = indonesianContent;
    }

    public String getDutchContent() {

        return dutchContent;
    }

    public void setDutchContent(String dutchContent) {

        this.dutchContent = dutchContent;
    }

    public String getNorwegianContent() {

        return norwegianContent;
    }

    public void setNorwegianContent(String norwegianContent) {

        this.norwegianContent = norwegianContent;
    }

    public String getSwedishContent() {

        return swedishContent;
    }

    public void setSwedishContent(String swedishContent) {

        this.swedishContent = swedishContent;
    }
}
