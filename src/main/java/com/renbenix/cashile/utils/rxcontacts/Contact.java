package com.renbenix.cashile.utils.rxcontacts;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One contact of the phone's address book.
 */
public class Contact {
    public String displayName;
    public Set<String> phoneNumbers = new LinkedHashSet<>();
    public Set<String> emails = new LinkedHashSet<>();
}
