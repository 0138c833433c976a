/*
 * Shows a list of ContactCashile entries as contact cards and lets the user invite a contact who
 * has no status yet. onBindViewHolder fills a card from the entry at its position and chooses
 * between a status badge and an add button. The add button's listener runs isValid on the phone
 * number. A number that passes becomes a Contact, is handed to the parent fragment's inviteFriend,
 * and is then sent by SMS or by email. isValid and the listener share errorMessage, which isValid
 * writes just before the listener builds the invalid-number dialog from it.
 */
package com.renbenix.cashile.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.fragments.MyContactsFragment;
import com.renbenix.cashile.fragments.dialogs.InvalidPhoneDialog;
import com.renbenix.cashile.model.Contact;
import com.renbenix.cashile.model.ContactCashile;
import com.renbenix.cashile.model.CountryDataItem;
import com.renbenix.cashile.utils.CheckNull;

import java.util.ArrayList;

public class MyContactsAdapter extends RecyclerView.Adapter<MyContactsAdapter.MyContactViewHolder> {

    /**
     * The list passed in by the fragment, used directly without copying; every position indexes
     * into it.
     */
    private ArrayList<ContactCashile> mContactsList;
    private MyContactsFragment mParentFragment;
    private CashileApplication mApp = CashileApplication.getInstance();
    private InvalidPhoneDialog invalidPhoneDialog;
    /**
     * Reason text from the last isValid call that rejected a number; the invalid-number dialog
     * appends it to its message.
     */
    private String errorMessage;

    public MyContactsAdapter(MyContactsFragment parentFragment, ArrayList<ContactCashile> contacts) {
        this.mParentFragment = parentFragment;
        this.mContactsList = contacts;
    }

    @Override
    public MyContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_card, parent, false);

        return new MyContactViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(final MyContactViewHolder holder, final int position) {

        holder.contactName.setText(mContactsList.get(position).getUserName());
        holder.contactPhone.setText(mContactsList.get(position).getUserPhone());


        // A non-null status hides the add button and shows the status badge, whose background is
        // chosen for "pending" or "member". A null status shows the add button instead, so only
        // contacts without a status can be invited.
        CheckNull.check(mContactsList.get(position).getStatus(), (obj) -> {
            holder.contactAdd.setVisibility(View.GONE);
            holder.contactStatus.setVisibility(View.VISIBLE);
            String status = (String) obj;
            if (status.equals("pending")) {
                holder.contactStatus.setBackgroundResource(R.drawable.invited_friend);
            } else if (status.equals("member")) {
                holder.contactStatus.setBackgroundResource(R.drawable.cashile_member);
            }
        }, () -> {
            holder.contactStatus.setVisibility(View.GONE);
            holder.contactAdd.setVisibility(View.VISIBLE);
        });

        // An absent or empty email clears the email text.
        if (mContactsList.get(position).getUserEmail() != null && !mContactsList.get(position).getUserEmail().equals("")) {
            holder.contactMail.setText(mContactsList.get(position).getUserEmail());

        } else {
            holder.contactMail.setText("");
        }

        // At click time the listener reads the entry again through the position captured when the
        // row was bound.
        holder.contactAdd.setOnClickListener((View view) -> {
            String phoneValidation = isValid(mContactsList.get(position).getUserPhone());

            switch (phoneValidation) {
                case "new_number":
                    Contact newContact = new Contact();
                    newContact.setName(mContactsList.get(position).getUserName());
                    newContact.setEmail(mContactsList.get(position).getUserEmail());
                    newContact.setPhone(mContactsList.get(position).getUserPhone());

                    // The invite is registered first. It is then delivered by SMS when the contact
                    // has no email, and otherwise by email with the phone number attached.
                    mParentFragment.inviteFriend(newContact);
                    if (mContactsList.get(position).getUserEmail() == null || mContactsList.get(position).getUserEmail().equals("")) {

                        mParentFragment.sendSms(mContactsList.get(position).getUserPhone());
                    } else {
                        mParentFragment.sendEmail(mContactsList.get(position).getUserEmail(), mContactsList.get(position).getUserPhone());
                    }

                    break;
                case "invalid_number":
                    invalidPhoneDialog = new InvalidPhoneDialog(mParentFragment.getmActivity(),
                            R.style.CashileDialogue, "Invalid phone number. ".concat(errorMessage));
                    invalidPhoneDialog.show();

                    break;
                // An empty status does nothing; isValid returns one when the number has a valid
                // length but the country list has no entries.
                default:

                    break;

            }

        });
    }

    /**
     * Returns "invalid_number" or "new_number" for a phone string, and sets errorMessage on each
     * invalid path; mPhone must not be null. Lengths 6 to 13 pass the first check. Only numbers of
     * 9 characters or fewer whose country entry code equals the app's country are rewritten and
     * matched against Patterns.PHONE. Every other number in range ends as "new_number".
     */
    private String isValid(String mPhone) {
        String status = "";
        boolean isValid;
        int length = mPhone.length();

        if (length < 6 || length > 13) {
            status = "invalid_number";
            errorMessage = "Wrong number length";

        } else {
            for (CountryDataItem item : mApp.getCountryDataList().getCountriesData()) {

                // Numbers of 10 to 13 characters skip this branch and are never matched against
                // the pattern.
                if (length <= 9 && item.getCode().equals(mApp.getCountry())) {

                    // For example, with a dial code of "+44", "012345678" has 9 characters, so its
                    // leading zero is dropped and it becomes "+4412345678" before the pattern
                    // match.
                    if (mPhone.startsWith(String.valueOf(0))) {
                        mPhone = mPhone.substring(1);
                        mPhone = item.getDialCode().concat(mPhone);
                        isValid = Patterns.PHONE.matcher(mPhone).matches();

                        if (!isValid) {
                            status = "invalid_number";
                            errorMessage = "Phone number contains unacceptable symbols";
                            break;
                        } else {
                            status = "new_number";
                            break;
                        }

                    } else {

                        // Without a leading zero, the dial code is simply prefixed to the whole
                        // number.
                        mPhone = item.getDialCode().concat(mPhone);
                        isValid = Patterns.PHONE.matcher(mPhone).matches();

                        if (!isValid) {
                            status = "invalid_number";
                            errorMessage = "Phone number contains unacceptable symbols";
                            break;
                        } else {
                            status = "new_number";
                            break;
                        }
                    }
                }

                // Reached only for entries that do not end the loop, so a non-matching entry marks
                // the number new and the search goes on.
                status = "new_number";

            }

        }

        return status;
    }

    @Override
    public int getItemCount() {
        return mContactsList.size();
    }


    /**
     * Holds the views of one contact card. ButterKnife fills the annotated fields from the item
     * view on construction, and onBindViewHolder reads those fields directly.
     */
    class MyContactViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_layout)
        RelativeLayout contactItem;

        @BindView(R.id.contact_photo)
        ImageView contactPhoto;

        @BindView(R.id.contact_name)
        TextView contactName;

        @BindView(R.id.contact_phone)
        TextView contactPhone;

        @BindView(R.id.contact_email)
        TextView contactMail;

        @BindView(R.id.contact_status)
        Button contactStatus;

        @BindView(R.id.contact_add)
        ImageButton contactAdd;




        MyContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
