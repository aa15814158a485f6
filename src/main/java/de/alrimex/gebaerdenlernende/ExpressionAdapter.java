/*
 * Turns a flat list of expression texts into rows with letter section headers and serves them to
 * an AdapterView through BaseAdapter. The static factory builds the full row list once. The
 * adapter then shows either that list or a favourites-only copy, and switches whenever the
 * Favourites object it listens to reports a change. Each switch runs through the Filter: the new
 * list replaces filteredItems, the map from expression index to row is rebuilt from it, and the
 * views are refreshed. Each row carries the expression's index in the original list, which callers
 * also get as the item id.
 */
package de.alrimex.gebaerdenlernende;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class ExpressionAdapter extends BaseAdapter implements Filterable, Favourites.StateChangedListener {
    private static final String FAVOURITES_PASS =
        "FAVOURITES_PASS"; // Arbitrary pass identifier as input to filter
    private static final String ALL_PASS =
        "ALL_PASS"; // Arbitrary pass identifier as input to filter

    public static final int InvalidViewPosition = -1;

    public static final long SectionId = 100000000; // Arbitrary, assuming this won't collide with
    // all available expressions
    public static final long InvalidExpressionId =
        -1; // This assumes we never have negative expression ids

    private static String LOG_TAG = "GL_ExpressionAdapter";

    /**
     * A non-empty text gets a header in front of it when its folded first letter differs from the
     * last letter header; the capital umlauts Ä, Ö and Ü fold to A, O and U. All texts that start
     * with a digit share one "Zahlen" header, added at the first digit. Headers follow input
     * order, so an unsorted list repeats letters. For example, ["1 Euro", "Apfel", "Äpfel", "Bus"]
     * gives Zahlen, 1 Euro, A, Apfel, Äpfel, B, Bus. Items keep their input index i even when
     * empty texts are skipped.
     */
    public static ExpressionAdapter CreateSectionedExpressionAdapter(
            Context context,
            ArrayList<String> expressions,
            IndicatorFactory indicatorFactory,
            Favourites favourites) {
        ArrayList<Item> items = new ArrayList<>();

        boolean numberSectionHandled = false;
        char currSectionCharacter = (char) 0;
        final int n = expressions.size();
        for (int i = 0; i < n; i++) {
            String text = expressions.get(i);
            if (text.isEmpty()) {
                continue;
            }

            char c = text.toUpperCase().charAt(0);
            if (c == '\u00c4') {
                c = 'A';
            } else if (c == '\u00d6') {
                c = 'O';
            } else if (c == '\u00dc') {
                c = 'U';
            }

            if (Character.isDigit(c)) {
                if (!numberSectionHandled) {
                    items.add(new SectionItem("Zahlen"));
                }
                numberSectionHandled = true;
            } else if (c != currSectionCharacter) {
                items.add(new SectionItem(Character.toString(c)));
                currSectionCharacter = c;
            }

            items.add(new ExpressionItem(text, i, indicatorFactory.getIndicator()));
        }

        return new ExpressionAdapter(context, items, favourites);
    }

    private ExpressionAdapter(Context context, ArrayList<Item> list, Favourites favourites) {
        this.context = context;
        this.originalItems = list;
        this.filteredItems = list;
        this.favourites = favourites;
        // The adapter registers without an initial callback, so it starts on the full list even if
        // favourites are already active.
        favourites.addStateChangedListener(this, false);

        this.expressionIdxToViewPosition = new HashMap<>();
        updateExpressionIdxToViewPositionMapping();
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions return -1 instead of throwing. Every header row shares SectionId,
        // and expression rows use their source-list index as the id.
        if ((position < 0) || (filteredItems.size() <= position)) {
            LogD.Expect(LOG_TAG, "getItemId(): position out of bounds", 0, filteredItems.size() - 1,
                    position);
            return InvalidExpressionId;
        }

        Item item = filteredItems.get(position);
        if (item.isSection()) {
            return SectionId;
        }

        return item.getExpressionIdx();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final Item item = filteredItems.get(position);
        if (item.isSection()) {
            View rowView = inflater.inflate(R.layout.list_sectionrow, parent, false);
            TextView textView = rowView.findViewById(R.id.sectionRowTextView);
            textView.setText(item.getText());

            return rowView;
        }

        View rowView = inflater.inflate(R.layout.list_expressionrow, parent, false);
        TextView textView = rowView.findViewById(R.id.expressionRowTextView);
        textView.setText(item.getText());

        // Without an indicator the row shows only text. The icon view is found by the id the
        // indicator supplies.
        final Indicator indicator = item.getIndicator();
        if (indicator == null) {
            return rowView;
        }

        final int expressionIdx = item.getExpressionIdx();
        final ImageView imageView = rowView.findViewById(indicator.getImageViewId());
        if (imageView == null) {
            Log.w(LOG_TAG, "Image view vor indicator not found: " + Integer.toString(indicator.getImageViewId()));
            return rowView;
        }

        if (!indicator.isVisible(expressionIdx)) {
            imageView.setVisibility(View.GONE);
            return rowView;
        }

        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(indicator.getDrawableResourceId(expressionIdx));
        imageView.setAlpha(indicator.getAlpha(expressionIdx));

        final boolean isClickable = indicator.isClickable(expressionIdx);
        imageView.setClickable(isClickable);
        imageView.setFocusable(isClickable);
        // The click handler refreshes the drawable and alpha in place after the indicator updates
        // its state, so the row changes without a full notifyDataSetChanged.
        if (isClickable) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    indicator.handleIndicatorClick(expressionIdx);
                    imageView.setImageResource(indicator.getDrawableResourceId(expressionIdx));
                    imageView.setAlpha(indicator.getAlpha(expressionIdx));
                }
            });
        }

        return rowView;
    }

    @Override
    public Filter getFilter() {
        // performFiltering runs on a worker thread and publishResults on the UI thread, which is
        // why the list swap, remap and notify happen there. One filter serves every call, so
        // requests run one after another and their results publish in order.
        if (filter != null) {
            return filter;
        }
        filter = new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<Item> filteredList = new ArrayList<>();

                // Any other constraint, ALL_PASS included, copies the full list.
                boolean only_favourites = constraint.equals(FAVOURITES_PASS);
                if (only_favourites) {
                    for (Item item : originalItems) {
                        int expressionIdx = item.getExpressionIdx();
                        boolean isFavorite = favourites.contains(expressionIdx);
                        if (isFavorite) {
                            filteredList.add(item);
                        }
                    }

                    // The caption header is built after counting and inserted at position 0, so
                    // the count leaves it out. With three favourites the caption gets "3" and the
                    // list holds four rows.
                    String numberStr = Integer.toString(filteredList.size());
                    String nbr_favs_string = String.format(context.getString(R.string.favourites_section_caption), numberStr);
                    filteredList.add(0, new SectionItem(nbr_favs_string));
                } else {
                    filteredList.addAll(originalItems);
                }

                results.count = filteredList.size();
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // The list is replaced and never edited, so originalItems stays intact. The map is
                // rebuilt before notifying so that position lookups made during the redraw match
                // the new rows.
                filteredItems = (ArrayList<Item>) results.values;
                updateExpressionIdxToViewPositionMapping();
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    @Override
    public void onFavouritesStateChanged(int type) {
        // The change type is ignored: item, active and editable changes all cause a refilter, and
        // the active flag picks the pass.
        String filter_by = ALL_PASS;
        if (favourites.isActive()) {
            filter_by = FAVOURITES_PASS;
        }

        getFilter().filter(filter_by);
    }

    /**
     * Returns -1 for expressions not in the current view, such as non-favourites while the
     * favourites pass is shown. Otherwise it returns the row index with headers counted, so the
     * first favourite sits at row 1, behind the caption.
     */
    public int getViewPositionByExpressionIdx(int expressionIdx) {
        if (!expressionIdxToViewPosition.containsKey(expressionIdx)) {
            return InvalidViewPosition;
        }

        return expressionIdxToViewPosition.get(expressionIdx);
    }

    /**
     * Maps each expression row's source-list index to its row in filteredItems and skips headers.
     * If an index repeats, the later row wins.
     */
    private void updateExpressionIdxToViewPositionMapping() {
        expressionIdxToViewPosition.clear();

        final int n = filteredItems.size();
        for (int i = 0; i < n; i++) {
            Item item = filteredItems.get(i);
            if (item.isSection()) {
                continue;
            }

            expressionIdxToViewPosition.put(item.getExpressionIdx(), i);
        }
    }

    private Map<Integer, Integer> expressionIdxToViewPosition;
    private final ArrayList<Item> originalItems;
    /**
     * Starts as the same list object as originalItems and is swapped for a new list by each
     * published filter result.
     */
    private ArrayList<Item> filteredItems;
    private Context context;
    private Favourites favourites;
    private Filter filter;
}
