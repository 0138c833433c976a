package com.renbenix.cashile.utils.rxcontacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

/**
 * Emits the phone's contacts, read from Android's contacts provider (needs READ_CONTACTS), each
 * with its display name, phone numbers and e-mail addresses.
 */
public class RxContacts {

    public static Observable<Contact> fetch(Context context) {
        return Observable.defer(() -> Observable.from(read(context.getContentResolver()).values()));
    }

    private static Map<Long, Contact> read(ContentResolver resolver) {
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
                        ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1},
                ContactsContract.Data.MIMETYPE + " IN (?, ?)",
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE}, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact();
                    contact.displayName = cursor.getString(1);
                    contacts.put(id, contact);
                }
                String value = cursor.getString(3);
                if (value != null) {
                    if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(cursor.getString(2))) {
                        contact.phoneNumbers.add(value);
                    } else {
                        contact.emails.add(value);
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
