package com.renbenix.cashile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of GET friend/: the user's contacts.
 */
public class ContactsResponse {
    private List<Data> data = new ArrayList<>();

    public List<Data> getData() {
        return data;
    }
}
