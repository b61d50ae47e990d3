/*
 * Holds one HTTP request parameter, either text or a file's bytes with a content type; type
 * records which constructor built it so a sender knows how to read value.
 */
package ru.tallatix.sonnik.struct;

public class str_http_params {

    public static final int TYPE_STRING = 0;
    public static final int TYPE_FILE = 1;

    public static final String CONTENT_TYPE_STRING = "";
    public static final String CONTENT_TYPE_IMAGE = "image/jpeg";

    private String name;
    /**
     * A String when type is TYPE_STRING and a byte[] when it is TYPE_FILE; callers cast according
     * to getType.
     */
    private Object value;
    private int type;
    private String contentType;

    public str_http_params(String name, String value) {
        this.name = name;
        this.value = value;
        // contentType stays null for text parameters.
        this.type = TYPE_STRING;
    }

    public str_http_params(String name, byte[] value, String contentType) {
        this.name = name;
        this.value = value;
        this.type = TYPE_FILE;
        this.contentType = contentType;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getContentType() {
        return contentType;
    }

    public static int getTypeFile() {
        return TYPE_FILE;
    }


}
