/*
 * One row of the word list, either a section header or a word; each constructor sets one field and
 * leaves the other null.
 */
package ru.tallatix.sonnik.struct;

public class str_struct_words_list {


    private str_struct_word word;
    private String header;

    public str_struct_words_list(String header) {
        this.header = header;
    }

    public str_struct_words_list(str_struct_word word) {
        this.word = word;
    }

    /**
     * A row counts as a header exactly when header is non-null, so a header built with null text
     * reads as a word row whose word is null.
     */
    public boolean isHeader() {
        return header != null;
    }

    public str_struct_word getWord() {
        return word;
    }

    public String getHeader() {
        return header;
    }
}
