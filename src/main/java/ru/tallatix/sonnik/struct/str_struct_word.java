package ru.tallatix.sonnik.struct;

/**
 * A dictionary word as DatabaseHandler reads it: the row id, the word and its language code.
 */
public class str_struct_word {

    private int id;
    private String word;
    private String lang;

    public str_struct_word(int id, String word, String lang) {
        this.id = id;
        this.word = word;
        this.lang = lang;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getLang() {
        return lang;
    }
}
