package com.welbelio.genesisengpractice.model;

/**
 * One sentence of a verse, in English and in Korean.
 */
public class BookSentence {

    String eng;
    String kor;

    public String getEng() {
        return eng;
    }

    public void setEng(String eng) {
        this.eng = eng;
    }

    public String getKor() {
        return kor;
    }

    public void setKor(String kor) {
        this.kor = kor;
    }
}
