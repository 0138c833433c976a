/*
 * Shows a single list that merges the user's server-side contacts with the contacts stored on the
 * device, sorted by name and filtered by a name prefix typed into a search field. onCreateView
 * starts the server request in getContactsList, and every outcome of that request (contacts, empty
 * list or error) ends in getSimContacts, which reads device contacts, merges and filters them, and
 * installs a new adapter. Text changes in the search field re-run getSimContacts with the server
 * contacts kept in serverContacts. The list adapter calls back into inviteFriend, sendSms and
 * sendEmail, and subscriptions are cancelled in onStop and onDestroyView.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.adapters.MyContactsAdapter;
import com.renbenix.cashile.fragments.dialogs.InviteDialog;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.ContactCashile;
import com.renbenix.cashile.model.ContactsResponse;
import com.renbenix.cashile.model.Data;
import com.renbenix.cashile.utils.AuthServiceGenerator;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.Utils;
import com.renbenix.cashile.utils.rxcontacts.Contact;
import com.renbenix.cashile.utils.rxcontacts.RxContacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyContactsFragment extends Fragment {

    private static final String LOG_TAG = "MyContactsFragment";
    @BindView(R.id.contacts_recycler)
    RecyclerView mContactsRecycler;
    /**
     * Application and host activity are cached in onAttach, so every method below needs the
     * fragment to be attached.
     */
    private CashileApplication mApp;
    private CashileActivity mActivity;
    /**
     * Device contacts that do not clash with a server contact, plus all server contacts, sorted by
     * name; rebuilt on each getSimContacts call.
     */
    private ArrayList<ContactCashile> myContacts;
    /**
     * Subset of myContacts matching the current search prefix; this is the list handed to the
     * adapter.
     */
    private ArrayList<ContactCashile> filteredContacts;
    private MyContactsAdapter mContactsAdapter;
    private Unbinder mUnbinder;
    private View mFragmentView;
    /**
     * Device contacts collected by the RxContacts subscription; a fresh set is created on each
     * getSimContacts call.
     */
    private Set<ContactCashile> contacts;
    @BindView(R.id.search_edit_text)
    EditText mContactSearchField;
    private Subscription contactsSub;
    private Subscription contactsSubsctiption;
    private Subscription subInvite;
    /**
     * Server contacts; created in onCreateView and only grown by getSimContacts, so searches reuse
     * what the server returned.
     */
    private Set<ContactCashile> serverContacts;
    private InviteDialog inviteDialog;

    public MyContactsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(LOG_TAG, "onCreateView");

        // The root view is also kept in mFragmentView so getSimContacts can look up the recycler
        // later.
        View rootView = mFragmentView = inflater.inflate(R.layout.fragment_my_contacts, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText(getString(R.string.my_contacts_title_label));
        // Must exist before getContactsList, because every callback of that request ends in
        // getSimContacts, which adds to this set.
        serverContacts = new HashSet<>();
        getContactsList();

        Log.d(LOG_TAG, "onCreateView ends");

        return rootView;
    }

    /**
     * Rebuilds the visible list from scratch: contactsList is added to serverContacts, device
     * contacts are read, merged, sorted, filtered by searchRequest, and a new adapter replaces the
     * old one. The string "CONTACTS_FULL" is a sentinel meaning no filtering.
     */
    private void getSimContacts(Set<ContactCashile> contactsList, final String searchRequest) {

        Log.d(LOG_TAG, "getSimContacts");

        contacts = new HashSet<>();
        myContacts = new ArrayList<>();
        filteredContacts = new ArrayList<>();
        serverContacts.addAll(contactsList);

        // A contact's phone list is turned into text by dropping the brackets from its toString,
        // e.g. [111, 222] becomes "111, 222"; the first filter drops contacts whose text is empty.
        contactsSub = RxContacts.fetch(getContext())
                .filter(contact -> !contact.phoneNumbers.toString().replace("[", "").replace("]", "").equals("")) // remove contacts without numbers
                .filter(contact -> !contact.phoneNumbers.toString().replace("[", "").replace("]", "").equals(contact.displayName)) // remove contacts without names
                .subscribe(new Observer<Contact>() {
                    @Override
                    public void onCompleted () {
                        Log.d(LOG_TAG, "contact loaded");
                    }

                    @Override
                    public void onError (Throwable e){
                        Log.d(LOG_TAG, "contact error " + e.getMessage());
                    }

                    @Override
                    public void onNext (Contact contact){
                        Log.d(LOG_TAG, "contact onNext");

                        // Phones and emails are stored as the same bracket-free joined strings,
                        // and the status is null for device contacts.
                        contacts.add(new ContactCashile(contact.displayName,
                                contact.phoneNumbers.toString().replace("[","").replace("]",""),
                                contact.emails.toString().replace("[","").replace("]",""),
                                null));
                    }
                });

        // A device contact is dropped when its phone string contains any server contact's phone as
        // a substring, e.g. "5551234, 5559876" contains "5551234". Server contacts are then added
        // unconditionally, so the server entry wins.
        if(!serverContacts.isEmpty()) {
            boolean duplicate;
            for (ContactCashile contact :
                    contacts) {
                duplicate = false;
                for (ContactCashile cashile :
                        serverContacts) {
                    if (contact.getUserPhone().contains(cashile.getUserPhone())) {
                        duplicate = true;
                    }
                }
                if (!duplicate) {
                    myContacts.add(contact);
                }
            }
            myContacts.addAll(serverContacts);
        } else {
            myContacts.addAll(contacts);
        }

        // sort list of contacts alphabetically
        Collections.sort(myContacts, (contactOne, contactTwo) -> contactOne.getUserName().compareTo(contactTwo.getUserName()));

        if(!searchRequest.equals("CONTACTS_FULL")) {
            for (int i = 0; i < myContacts.size(); i++) {
                // Prefix match is case-sensitive: typing "an" keeps "anna" but not "Anna". Matches
                // are copied into new ContactCashile objects instead of sharing the originals.
                if (myContacts.get(i).getUserName().startsWith(searchRequest)) {
                    filteredContacts.add(new ContactCashile(myContacts.get(i).getUserName(),
                            myContacts.get(i).getUserPhone(),
                            myContacts.get(i).getUserEmail(),
                            myContacts.get(i).getStatus()));
                }
            }
        } else if(searchRequest.equals("CONTACTS_FULL")) {
            filteredContacts.addAll(myContacts);
        }

        mContactsRecycler = (RecyclerView) mFragmentView.findViewById(R.id.contacts_recycler);

        mContactsRecycler.setLayoutManager(new LinearLayoutManager(mActivity));

        // A new adapter is built on every call, including each keystroke in the search field.
        mContactsAdapter = new MyContactsAdapter(this, filteredContacts);
        mContactsRecycler.setAdapter(mContactsAdapter);
    }

    /**
     * Gives callers the host activity cached in onAttach; it is null before the fragment is
     * attached.
     */
    public CashileActivity getmActivity() {
        return mActivity;
    }

    /**
     * Runs on every text change through the generated binding; an empty field shows the full list,
     * otherwise the text is used as a name prefix.
     */
    @OnTextChanged(R.id.search_edit_text)
    public void checkSearchWord() {
        if(mContactSearchField.getText().length() >= 1) {
            //user has entered some search input
            getSimContacts(serverContacts, mContactSearchField.getText().toString());
        } else if(mContactSearchField.getText().length() == 0) {
            //user has not entered any search input
            getSimContacts(serverContacts, "CONTACTS_FULL");
        }
    }

    /**
     * Fetches the user's contacts from the server on an IO thread and delivers the result on the
     * main thread, where it is converted and passed to getSimContacts.
     */
    private void getContactsList() {

        Log.d(LOG_TAG, "getContactsList");

        // The progress dialog is shown only when Utils.dialogCheck passes for this activity and
        // fragment; the same check guards each dismissal below.
        if(Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }

        CashileAPI.Contacts contacts = MainServiceGenerator.createService(CashileAPI.Contacts.class, mActivity);
        Observable<ContactsResponse> contactsObservable = contacts.getContactsListRX(mApp.getToken());
        contactsSubsctiption = contactsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(contactsResponse -> new ArrayList<>(contactsResponse.getData()))
                .subscribe(datas -> {

                            Log.d(LOG_TAG, "getContactsList - onNext");

                            // On a non-empty response, each Data entry is converted to
                            // ContactCashile, with the server status kept, and the list is shown
                            // in full.
                            if (!datas.isEmpty()) {

                                if(Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();

                                    ArrayList<ContactCashile> contactsCashile = new ArrayList<>();

                                    for (Data contact : datas) {
                                        contactsCashile.add(new ContactCashile(contact.getName(),
                                                contact.getPhone(),
                                                contact.getEmail(),
                                                contact.getStatus()));
                                    }

                                    Set<ContactCashile> cashiles = new HashSet<>(contactsCashile);
                                    // If dialogCheck fails here, getSimContacts is not called and
                                    // the list is not rebuilt.
                                    getSimContacts(cashiles, "CONTACTS_FULL");
                                }

                            } else {
                                if(Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();
                                    // An empty server response still shows the device contacts
                                    // alone.
                                    getSimContacts(new HashSet<>(), "CONTACTS_FULL");
                                }
                            }
                        },
                        throwable -> {

                            Log.d(LOG_TAG, "getContactsList - onError");

                            // On failure the device contacts are shown whether or not dialogCheck
                            // passes, unlike the success paths; the dialog and Snackbar need the
                            // check.
                            getSimContacts(new HashSet<>(), "CONTACTS_FULL");

                            if(Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();

                                Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                                        getString(R.string.request_failure_message),
                                        Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        },
                        () -> {

                            Log.d(LOG_TAG, "getContactsList - onCompleted");

                        }
                );
    }

    /**
     * Sends the contact's name, phone and email to the server. Errors are only logged.
     */
    public void inviteFriend(com.renbenix.cashile.model.Contact contact){

        Log.d(LOG_TAG, "inviteFriend");

        // Built with AuthServiceGenerator, whereas the contacts list request uses
        // MainServiceGenerator.
        CashileAPI.Contacts contacts = AuthServiceGenerator.createService(CashileAPI.Contacts.class, mActivity);
        // Only name, phone and email are filled; every other constructor argument of Data is
        // passed as null.
        Data data = new Data(null,
                contact.getName(),
                null,
                null,
                null,
                contact.getPhone(),
                contact.getEmail(),
                null,
                null,
                null);
        Observable<ResponseBody> inviteObservable = contacts.addContactRX(mApp.getToken(), data);
        subInvite = inviteObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {

                    Log.d(LOG_TAG, "addContact - onNext");

                }, throwable -> {

                    Log.d(LOG_TAG, "addContact - onError " + throwable.getMessage());

                });
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Cancelling the server request here stops its callbacks from reaching getSimContacts and
        // the views after they are torn down; unbinding then clears the bound fields.
        CheckNull.check(contactsSubsctiption, contactsSubsctiption -> contactsSubsctiption.unsubscribe());
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        Log.d(LOG_TAG, "onStop");
        // Unsubscribing here keeps invite and device-contact callbacks from touching views
        // after the fragment stops.
        CheckNull.check(subInvite, inviteSubscription -> inviteSubscription.unsubscribe());
        CheckNull.check(contactsSub, objectsub -> objectsub.unsubscribe());
        super.onStop();
    }

    public void sendSms(String phone) {

        Log.d(LOG_TAG, "sendSms " + phone);

        // Each call replaces inviteDialog with a new dialog; an SMS invite passes no email.
        inviteDialog = new InviteDialog(mActivity,
                R.style.CashileDialogue,
                phone,
                null);
        inviteDialog.show();
    }

    public void sendEmail(String email, String phone) {

        Log.d(LOG_TAG, "sendEmail " + email);

        // An email invite passes both the email and the phone to the dialog.
        inviteDialog = new InviteDialog(mActivity,
                R.style.CashileDialogue,
                phone,
                email);
        inviteDialog.show();
    }
}
