/*
 * Holds an API reply about apps: a response code, an SQL error text and an array of app entries
 * exposed as a list.
 */
package ru.tallatix.sonnik.struct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class str_api_apps {

    private int response;
    private String error_sql;
    private str_struct_app[] apps;

    public str_api_apps(int response) {
        this.response = response;
    }

    public int getResponse() {
        return response;
    }

    public String getError_sql() {
        return error_sql;
    }

    /**
     * Returns a new modifiable LinkedList on every call, or an empty ArrayList when apps is null,
     * so callers never get null and changing the result leaves the array untouched.
     */
    public List<str_struct_app> getApps() {
        if (apps == null) {
            return new ArrayList<>();
        }
        return new LinkedList<str_struct_app>
                (Arrays.asList(apps));
    }
}
