/*
 * Parses one chapter's text asset line by line into a BookChapter of BookVerses, each holding
 * BookSentences. The result is returned even when opening or reading the asset throws, and then
 * holds whatever verses were built before the failure.
 */
package com.welbelio.genesisengpractice;

import android.content.Context;

import com.welbelio.genesisengpractice.model.BookChapter;
import com.welbelio.genesisengpractice.model.BookSentence;
import com.welbelio.genesisengpractice.model.BookVerse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Loads a chapter from assets/genesis/&lt;chapter&gt;.txt: verses are separated by one blank line,
 * and each sentence of a verse is two lines, English then Korean.
 */
public class BookReader {

	public BookChapter readBook(Context context, int chapter) {
		BookChapter bookChapter = new BookChapter();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context
					.getAssets().open("genesis/" + chapter + ".txt")));
			BookVerse verse = new BookVerse();
			String eng;
			while ((eng = reader.readLine()) != null) {
				// Any whitespace-only line closes the current verse. Two blank lines in a row
				// therefore add an empty verse.
				if (eng.trim().equals("")) {
					bookChapter.addVerse(verse);
					verse = new BookVerse();
					continue;
				}
				BookSentence sentence = new BookSentence();
				sentence.setEng(eng);
				// The Korean line is read without checking it. An English line at the very end of
				// the file gets a null Korean text, and a blank line here is taken as text rather
				// than as a separator.
				sentence.setKor(reader.readLine());
				verse.addSentence(sentence);
			}
			// This adds the last verse, which has no blank line after it. If the file does end in
			// a blank line, the verse added here is empty.
			bookChapter.addVerse(verse);
		} catch (IOException e) {
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
		return bookChapter;
	}
}
