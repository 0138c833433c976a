/*
 * Connects TransactionsFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and attaches listeners that pass spinner
 * selections and icon taps to the fragment's methods. It also keeps the three views that have
 * listeners in its own fields, so unbind can remove those listeners after the fragment's fields
 * are cleared. unbind may run only once; a second call throws.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class TransactionsFragment_ViewBinding implements Unbinder
{
    private TransactionsFragment target;
    private View view2131821241;
    private View view2131821320;
    private View view2131821322;

    @UiThread
    public TransactionsFragment_ViewBinding(final TransactionsFragment target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field and
        // method that needed it, for the error message.
        view = Utils.findRequiredView(source, R.id.currency_spinner, "field 'mCurrencySpinner' and method 'currencySelected'");
        target.mCurrencySpinner = Utils.castView(view, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
        view2131821241 = view;
        ((AdapterView<?>)view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override public void onNothingSelected(AdapterView<?> p0) {}
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3)
            {
                target.currencySelected(p2);

            }
        });
        target.mCredits = Utils.findRequiredViewAsType(source, R.id.credits, "field 'mCredits'", TextView.class);
        target.mContactsRecycler = Utils.findRequiredViewAsType(source, R.id.transactions_recycler, "field 'mContactsRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.earnings_icon, "method 'actionEarnings'");
        view2131821320 = view;
        // DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself, so
        // a burst of taps runs actionEarnings once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.actionEarnings();

            }
        });
        view = Utils.findRequiredView(source, R.id.summary_icon, "method 'actionSummary'");
        view2131821322 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.actionSummary();

            }
        });
        // The two icons bound as click targets above are looked up again as ImageView and stored
        // in mListTabs in a fixed order: earnings first, then summary.
        target.mListTabs = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.earnings_icon, "field 'mListTabs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.summary_icon, "field 'mListTabs'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TransactionsFragment target = this.target;
        // After the first unbind, target is null, so any later call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCurrencySpinner = null;
        target.mCredits = null;
        target.mContactsRecycler = null;
        target.mListTabs = null;

        ((AdapterView<?>) view2131821241).setOnItemSelectedListener(null);
        view2131821241 = null;
        view2131821320.setOnClickListener(null);
        view2131821320 = null;
        view2131821322.setOnClickListener(null);
        view2131821322 = null;
    }
}
