/*
 * Plain holder for one vocabulary card's four texts, with no checks, so any field stays null until
 * it is set.
 */
package com.welbelio.genesisengpractice.model;

/**
 * One word card: the word, its meaning, an example sentence and the sentence's translation.
 */
public class VocaSet {

    /**
     * The fields are package-private, so other classes in the model package can read and write
     * them without the accessors.
     */
    String eng;
    String kor;
    String sentence;
    String sentenceKor;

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

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getSentenceKor() {
        return sentenceKor;
    }

    public void setSentenceKor(String sentenceKor) {
        this.sentenceKor = sentenceKor;
    }
}
