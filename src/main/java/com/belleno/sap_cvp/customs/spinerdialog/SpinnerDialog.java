/*
 * Shows a searchable list inside an AlertDialog and reports the chosen row, or a cancel, to an
 * OnSpinerItemClick callback. A constructor stores the title, close label, animation style and
 * lists. bindOnSpinerListener must be called before the user taps a row or Cancel, because both
 * handlers call the listener. showSpinerDialog turns passing_item into Filter_Model rows and hands
 * them to the inner adapter. Each edit of the search box filters the full row list again and gives
 * the result to the adapter. A row tap reads the row's original index back from its hidden text
 * view, reports it and closes the dialog. RecyclerItemClickListener is a separate touch helper
 * that turns single taps and long presses on a RecyclerView into position callbacks.
 */
package com.belleno.sap_cvp.customs.spinerdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.models.Filter_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Separate simple spinner dialog
 */

public class SpinnerDialog {

    /**
     * An Activity rather than a plain Context, because showSpinerDialog needs its
     * getLayoutInflater().
     */
    Activity context;
    /**
     * closeTitle stays "Close" unless a constructor that takes closeTitle is used.
     */
    String dTitle, closeTitle = "Close";

    /**
     * Replaced on each showSpinerDialog call, so every click handler dismisses the dialog that was
     * built most recently.
     */
    AlertDialog alertDialog;

    ArrayList<String> items;
    /**
     * Source of the rows that are shown. Every constructor except the six-argument one sets it to
     * the same list object as items.
     */
    ArrayList<String> passing_item;
    /**
     * Window animation resource for the dialog; it stays 0 when a constructor without style is
     * used.
     */
    int style;

    OnSpinerItemClick onSpinerItemClick;

    /**
     * Assigned only in showSpinerDialog, from the inflated dialog_layout.
     */
    @NonNull
    RecyclerView recyclerView;

    /**
     * Full, unfiltered row list; the search filter always reads from this, so deleting typed
     * characters brings rows back.
     */
    List<Filter_Model> filterList = new ArrayList<>();
    Filter_List_Recycler_Adapter adapter,recyclerAdapter;
    int pos;
    ListView listView;

    /**
     * This is a constructor for non-animated spinner dialog
     * @param context Activity(Context)
     * @param items ArrayList of items to show in spinner
     * @param dTitle Title of the dialog
     */

    public SpinnerDialog(@NonNull Activity context, @NonNull ArrayList<String> items, @NonNull String dTitle) {
        this.items = items;
        // The same list object as items, not a copy, so a change made through either field is seen
        // through the other.
        this.passing_item = items;
        this.context = context;
        this.dTitle = dTitle;
    }

    /**
     * This is also a constructor for animated spinner dialog
     * @param context Activity(Context)
     * @param items ArrayList of items to show in spinner
     * @param dTitle Title of the dialog
     * @param style Animation Style of dialog
     */
    public SpinnerDialog(Activity context, ArrayList<String> items, String dTitle, int style) {
        this.items = items;
        this.passing_item = items;
        this.context = context;
        this.dTitle = dTitle;
        this.style = style;
    }

    /**
     * This One is for optional parameter of close title
     * @param context Activity(Context)
     * @param items ArrayList of items to show in spinner
     * @param dTitle Title of the dialog
     * @param style Animation Style of dialog
     * @param closeTitle String value to set close button title
     */

    public SpinnerDialog(Activity context, ArrayList<String> items, String dTitle, int style, String closeTitle,ArrayList<String> passing_item) {
        // The only constructor that lets the shown rows (passing_item) be a different list from
        // items.
        this.items = items;
        this.context = context;
        this.dTitle = dTitle;
        this.style = style;
        this.closeTitle = closeTitle;
        this.passing_item = passing_item;
    }

    /**
     * This One is for optional parameter of close title
     * @param context Activity(Context)
     * @param items ArrayList of items to show in spinner
     * @param dTitle Title of the dialog
     * @param closeTitle String value to set close button title
     */

    public SpinnerDialog(Activity context, ArrayList<String> items, String dTitle, String closeTitle) {
        this.items = items;
        this.passing_item = items;
        this.context = context;
        this.dTitle = dTitle;
        this.closeTitle = closeTitle;
    }

    /**
     * Method to bind onItemclick
     * @param onSpinerItemClick bind interface method
     */
    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick) {
        // Must be bound before showSpinerDialog's Cancel button or rows are tapped, since both
        // call this listener directly.
        this.onSpinerItemClick = onSpinerItemClick;
    }

    /**
     * Method to show spinner dialog
     */
    public void showSpinerDialog() {
        AlertDialog.Builder alertDialog_Builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflated with a null root because the AlertDialog supplies the parent once setView is
        // called.
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.dialog_layout, null);

        TextView closeTv = v.findViewById(R.id.close);
        TextView cancel = v.findViewById(R.id.cancel);
        TextView titleTv = v.findViewById(R.id.spinerTitle);


        closeTv.setText(closeTitle);
        titleTv.setText(dTitle);
        final EditText searchBox = v.findViewById(R.id.searchBox);
        // filterList is a field, so without clearing it a second call would append a duplicate set
        // of rows.
        filterList.clear();

        // Rows come from passing_item, which the constructors without it set to items. Each keeps its
        // index as text so a filtered row still reports its place in the full list: for
        // ["A","B","C"], searching "c" shows one row that reports position 2.
        for(int j = 0 ; j < passing_item.size() ; j++){
            String s = passing_item.get(j);
            filterList.add(new Filter_Model(s,String.valueOf(j)));
        }
        recyclerView = (RecyclerView) v.findViewById(R.id.list);
        // At first the adapter holds the very same list object as filterList; setFilter later
        // swaps in a copy.
        adapter = new Filter_List_Recycler_Adapter(filterList, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        alertDialog_Builder.setView(v);

        alertDialog = alertDialog_Builder.create();
        // The window exists only after create(), so the animation style can be applied here and
        // not on the builder.
        alertDialog.getWindow().getAttributes().windowAnimations = style;
        // Back press or an outside tap closes the dialog without calling onSpinerItemClick, since
        // no cancel listener is set.
        alertDialog.setCancelable(true);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports an empty item, position 0 and the tag "cancel", so the caller can tell
                // it apart from a "selected" row.
                onSpinerItemClick.onClick("", 0,"cancel");
                alertDialog.dismiss();
            }
        });

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //------------autocomplete listener-----------
                Log.e("Before Filter",""+passing_item.size());

                // Filters the full filterList, not the adapter's current list, so each keystroke
                // starts from all rows. Empty text keeps every row, because contains("") is true.
                List<Filter_Model> filtered = arrayFilter(filterList, searchBox.getText().toString());
                Log.e("After filtered",""+filtered.size());

                // setFilter copies the matches into a new list, so filterList itself is never
                // shortened.
                adapter.setFilter(filtered);
            }
        });

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike Cancel, the close button dismisses without calling the listener.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

      /**
       * Case-insensitive substring match that keeps the input order. For example, "AB" matches
       * "Cab" because "cab" contains "ab". Lowercasing uses the default locale.
       */
      private List<Filter_Model> arrayFilter(List<Filter_Model> DataSet, String newText) {
        List<Filter_Model> filteredlist = new ArrayList<>();
        for (Filter_Model model : DataSet) {
            final String text = model.getText().toLowerCase();
            if (text.contains(newText.toLowerCase())) {
                filteredlist.add(model);
            }
        }
        return filteredlist;
    }


    //---------RecyclerAdapter---------

    public class Filter_List_Recycler_Adapter extends RecyclerView.Adapter<Filter_List_ViewHolder_Adapter>{

        Context context;
        /**
         * Placeholder that the constructor always replaces.
         */
        List<Filter_Model> list= Collections.emptyList();

        public Filter_List_Recycler_Adapter(List<Filter_Model> list, Context context) {


            // Holds the caller's list object; setFilter later points this field at a new list.
            this.list=list;
            this.context = context;

        }

        @NonNull
        @Override
        public Filter_List_ViewHolder_Adapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_list_row, parent, false);
            return new Filter_List_ViewHolder_Adapter(itemView );
        }
        @Override
        public void onBindViewHolder(@NonNull final Filter_List_ViewHolder_Adapter holder, final int position) {

            holder.val.setText(list.get(position).getText());

            // The hidden pos view carries the row's index in the full list as text, for example
            // "2".
            holder.pos.setText(list.get(position).getPos());

            // Set again on every bind, replacing the listener left on a recycled holder by its
            // previous row.
            holder.rel_clk.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    // Reads the index stored in the row rather than the adapter position, so a
                    // filtered row still reports its original place.
                    String position_s = holder.pos.getText().toString().trim();
                    String value = holder.val.getText().toString().trim();

                    // Integer.valueOf parses the trimmed index text, for example "2" becomes 2.
                    onSpinerItemClick.onClick(value, Integer.valueOf(position_s),"selected");
                    alertDialog.dismiss();

                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        //-----For AutoComplete-----------

        public void setFilter(List<Filter_Model> models) {
            // A fresh list, so filling it never modifies filterList, which the adapter held at
            // first.
            list = new ArrayList<>();
            list.addAll(models);
            // Redraws every row, because the whole list may have changed.
            notifyDataSetChanged();
        }
    }

    public class Filter_List_ViewHolder_Adapter  extends RecyclerView.ViewHolder{

        /**
         * val shows the row text; pos holds the index string that the click handler reads back.
         */
        public TextView val,pos;
        public CardView click;
        public RelativeLayout rel_clk;

        public Filter_List_ViewHolder_Adapter(View view) {
            super(view);

            val = view.findViewById(R.id.text_val);
            pos = view.findViewById(R.id.pos_val);
            click = view.findViewById(R.id.cardView);
            // rel_clk is the view whose click selects the row.
            rel_clk = view.findViewById(R.id.relative);

        }
    }

    /**
     * Converts raw touches on a RecyclerView into onItemClick and onLongItemClick calls carrying
     * the child's adapter position.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        private OnItemClickListener mListener;
        GestureDetector mGestureDetector;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            mListener = listener;
            // The gesture detector decides whether a touch sequence was a single tap or a long
            // press.
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes mGestureDetector.onTouchEvent report true on the
                    // finger-up of a tap, which is when onInterceptTouchEvent fires onItemClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Finds the row under the long-press point; if there is none, no callback is
                    // made.
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null && mListener != null) {
                        mListener.onLongItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent (RecyclerView recyclerView, MotionEvent motionEvent){
            View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // Intercepts only a finished tap over a child; other events return false so that
            // scrolling and the rows' own handlers still get them.
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(motionEvent)) {
                // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                // adapter is updating.
                mListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                return true;
            }
            return false;
        }
        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {}

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
            void onLongItemClick(View view, int position);
        }
    }
}
