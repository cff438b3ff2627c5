/*
 * Holds a verse's sentences in the order addSentence is called; getSentences returns the list
 * itself, so changes made through it show up in the verse.
 */
package com.welbelio.genesisengpractice.model;

import java.util.ArrayList;
import java.util.List;

public class BookVerse {

    List<BookSentence> sentences = new ArrayList<BookSentence>();

    public List<BookSentence> getSentences() {
        return sentences;
    }

    public void setSentences(List<BookSentence> sentences) {
        this.sentences = sentences;
    }

    public void addSentence(BookSentence s)
    {
        sentences.add(s);
    }
}
