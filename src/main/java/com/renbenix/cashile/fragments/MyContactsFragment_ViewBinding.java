/*
 * Connects the contacts recycler and search field of the layout to MyContactsFragment's fields and
 * forwards every text change in the search field to its checkSearchWord method. The constructor
 * does the wiring, and unbind undoes it once, clearing the fields and removing the listener.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class MyContactsFragment_ViewBinding implements Unbinder {
  private MyContactsFragment target;

  private View searchEditTextView;
  private TextWatcher searchEditTextWatcher;

  @UiThread
  public MyContactsFragment_ViewBinding(final MyContactsFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing from the layout; the string names the field in
    // that error message.
    target.mContactsRecycler = Utils.findRequiredViewAsType(source, R.id.contacts_recycler, "field 'mContactsRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_edit_text, "field 'mContactSearchField' and method 'checkSearchWord'");
    target.mContactSearchField = Utils.castView(view, R.id.search_edit_text, "field 'mContactSearchField'", EditText.class);
    searchEditTextView = view;
    // Only onTextChanged does any work, so checkSearchWord runs on each edit, before
    // afterTextChanged.
    searchEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.checkSearchWord();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContactsFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactsRecycler = null;
    target.mContactSearchField = null;

    ((TextView) searchEditTextView).removeTextChangedListener(searchEditTextWatcher);
    searchEditTextWatcher = null;
    searchEditTextView = null;
  }
}
