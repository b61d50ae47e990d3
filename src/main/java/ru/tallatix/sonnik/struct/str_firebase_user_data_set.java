/*
 * Holds first and last timestamps of a user record and builds maps for Firebase database writes;
 * the no-argument constructor is what Firebase needs to create instances from snapshots.
 */
package ru.tallatix.sonnik.struct;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

public class str_firebase_user_data_set {

    private long first;
    private long last;

    public str_firebase_user_data_set() {
    }

    public str_firebase_user_data_set(long first) {
        this.first = first;
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("first", this.first);
        result.put("last", this.first);

        return result;
    }

    @Exclude
    public Map<String, Object> toMapLastStar() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("last", this.first);
        return result;
    }

    public long getFirst() {
        return first;
    }

    public long getLast() {
        return last;
    }
}
