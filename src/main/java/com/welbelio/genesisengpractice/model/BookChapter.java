/*
 * Holds a chapter's verses in the order they are added; getVerse takes a zero-based list position,
 * so 0 is the first verse added and an index at or past getVerseSize throws.
 */
package com.welbelio.genesisengpractice.model;

import java.util.ArrayList;
import java.util.List;

public class BookChapter {

    List<BookVerse> verses = new ArrayList<>();

    public int getVerseSize() {
        return verses.size();
    }

    public void addVerse(BookVerse verse) {
        verses.add(verse);
    }

    public BookVerse getVerse(int verse) {
        return verses.get(verse);
    }

    public List<BookVerse> getVerses() {
        return verses;
    }

    public void setVerses(List<BookVerse> verses) {
        this.verses = verses;
    }
}
